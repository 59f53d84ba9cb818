/*
 * A bottom-sheet form of the exit prompt that reuses the pip_dialog_notify layout with
 * AppBottomSheetDialogTheme. Once the view exists, onActivityCreated fills the "notify_exit"
 * texts, wires the buttons and asks InstanceConnectLibWithAds to load a native ad into llAdsBack.
 * Yes calls dialogClick(true) and then closes. No closes and then calls dialogClick(false). Cancel
 * only closes. Unlike PIPNotifyDialog, nothing here hands an ad view back.
 */
package g3.modulepip.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.modulepip.R
import g3.modulepip.event.PIPPermissionSetting
import org.greenrobot.eventbus.EventBus

class PipBottomSheetFragmentBack : BottomSheetDialogFragment() {
    private var notifyListener: NotifyListener? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.pip_dialog_notify, container, false)
        return view
    }

    /**
     * Runs after onCreateView has returned the view, so view is set here. setTitle and listener
     * use view!! and would throw if run before that.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        containerNotify("notify_exit")
        // The nullable lookup means a missing llAdsBack passes null to loadAdsNative instead of
        // throwing here.
        InstanceConnectLibWithAds.loadAdsNative(view?.findViewById<LinearLayout?>(R.id.llAdsBack), InstanceConnectLibWithAds.native180)
    }

    private fun containerNotify(notifyState: String) {
        checkState(notifyState)
    }

    private fun checkState(notifyState: String) {
        if (notifyState == "notify_permission") {
            setTitle(R.string.pip_dialog_exit,
                    R.string.pip_title_permission,
                    R.string.pip_not_now,
                    R.string.pip_try_again,
                    R.string.pip_empty)
        } else if (notifyState == "notify_exit") {
            setTitle(R.string.pip_dialog_exit,
                    R.string.pip_dialog_title_save,
                    R.string.pip_dialog_no,
                    R.string.pip_dialog_yes,
                    R.string.pip_cancel)
        }
        listener(notifyState)
    }

    private fun setTitle(title: Int, message: Int, no: Int, yes: Int, cancel: Int) {
        // context!! throws if the fragment is not attached, so this must only run while it is
        // attached, as it does from onActivityCreated.
        view?.findViewById<TextView>(R.id.pip_drip_txtTitle)!!.text = context!!.getString(title)
        view?.findViewById<TextView>(R.id.pip_drip_txtMessage)!!.text = context!!.getString(message)
        view?.findViewById<TextView>(R.id.pip_drip_txtNo)!!.text = context!!.getString(no)
        view?.findViewById<TextView>(R.id.pip_drip_txtSaveDialog)!!.text = context!!.getString(yes)
        view?.findViewById<TextView>(R.id.pip_drip_txtCancel)!!.text = context!!.getString(cancel)
    }

    private fun listener(notifyState: String) {
        val back = this
        // The handlers read back.notifyListener at tap time, so a listener set after
        // onActivityCreated is still used.
        view?.findViewById<TextView>(R.id.pip_drip_txtSaveDialog)!!.setOnClickListener {
            if (notifyState == "notify_permission") {
                EventBus.getDefault().post(PIPPermissionSetting(true))
                back.dismiss()
            } else if (notifyState == "notify_exit") {
                back.notifyListener?.dialogClick(true)
                back.dismiss()
            }
        }
        view?.findViewById<TextView>(R.id.pip_drip_txtNo)!!.setOnClickListener {
            if (notifyState == "notify_permission") {
                EventBus.getDefault().post(PIPPermissionSetting(false))
                back.dismiss()
            } else if (notifyState == "notify_exit") {
                back.dismiss()
                back.notifyListener?.dialogClick(false)
            }
        }
        view?.findViewById<TextView>(R.id.pip_drip_txtCancel)!!.setOnClickListener {
            back.dismiss()
        }
    }

    /**
     * The listener is a plain field that is not saved in a Bundle, so a fragment recreated by the
     * system has none until this is called again.
     */
    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }

    interface NotifyListener {
        fun dialogClick(confirmed: Boolean)
    }

}
