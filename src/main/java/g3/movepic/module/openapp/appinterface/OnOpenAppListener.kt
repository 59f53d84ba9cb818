package g3.movepic.module.openapp.appinterface

/**
 * Actions of the open-app screen that the host app answers: the privacy policy link, the support
 * link, and the save button of the last page with the folder typed there ("" when left empty) and
 * the chosen save mode (ConstantOpenApp.SAVE_ALWAYS or SAVE_MAYBE).
 */
interface OnOpenAppListener {
    fun onPolicy()
    fun onSupport()
    fun onSaveClick(folder: String, type: String)
}
