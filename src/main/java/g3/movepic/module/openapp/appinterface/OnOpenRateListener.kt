package g3.movepic.module.openapp.appinterface

/**
 * Buttons of the rate screen: rate, next (onFinish), and a feedback message.
 */
interface OnOpenRateListener {
    fun onRate()
    fun onFinish()
    fun onFeedback(message: String)
}
