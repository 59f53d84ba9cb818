/*
 * Themed dialog reused for two prompts, a permission retry and a save-on-exit question, picked by
 * the string given to containerNotify. The constructor only inflates the layout. containerNotify
 * then sets the five texts and wires the buttons, and returns the dialog for chaining. Permission
 * answers are posted on EventBus as StoryPermissionSetting, while exit answers go to
 * NotifyListener. containerNotify must run before the buttons respond at all.
 */
package g3.modulestory.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.TextView
import g3.modulestory.R
import g3.modulestory.data.StoryPermissionSetting
import org.greenrobot.eventbus.EventBus

class StoryNotifyDialog(context: Context) : Dialog(context, R.style.StoryThemeDialog) {

    private var notifyListener: NotifyListener? = null

    interface NotifyListener {
        fun dialogClick(save: Boolean)
    }

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.story_dialog_notify)
    }

    /**
     * Without this call the texts stay as the layout sets them and no button has a click handler.
     * Returning this allows StoryNotifyDialog(ctx).containerNotify("notify_exit").show().
     */
    fun containerNotify(notifyState: String): StoryNotifyDialog {
        checkState(notifyState)
        return this
    }

    private fun checkState(notifyState: String) {
        // An unrecognized state sets no texts but still wires the buttons; then only Cancel does
        // anything.
        if ("notify_permission" == notifyState) {
            setTitle(R.string.story_dialog_exit, R.string.story_title_permission, R.string.story_not_now, R.string.story_try_again, R.string.story_empty)
        } else if ("notify_exit" == notifyState) {
            setTitle(R.string.story_dialog_exit, R.string.story_dialog_title_save, R.string.story_dialog_no, R.string.story_dialog_yes, R.string.story_cancel)

        }
        listener(notifyState)
    }

    /**
     * The five string IDs map in order to title, message, No, Yes and Cancel.
     */
    private fun setTitle(title: Int, message: Int, no: Int, yes: Int, cancel: Int) {
        findViewById<TextView>(R.id.story_drip_txtTitle).text = context.getString(title)
        findViewById<TextView>(R.id.story_drip_txtMessage).text = context.getString(message)
        findViewById<TextView>(R.id.story_drip_txtNo).text = context.getString(no)
        findViewById<TextView>(R.id.story_drip_txtSaveDialog).text = context.getString(yes)
        findViewById<TextView>(R.id.story_drip_txtCancel).text = context.getString(cancel)
    }

    private fun listener(notifyState: String) {
        findViewById<TextView>(R.id.story_drip_txtSaveDialog).setOnClickListener {
            // Permission posts true on EventBus; exit calls the listener before dismissing.
            if ("notify_permission" == notifyState) {
                EventBus.getDefault().post(StoryPermissionSetting(true))
                dismiss()
            } else if ("notify_exit" == notifyState) {
                notifyListener?.dialogClick(true)
                dismiss()
            }
        }

        findViewById<TextView>(R.id.story_drip_txtNo).setOnClickListener {
            // Permission posts false on EventBus; exit dismisses before calling the listener.
            if ("notify_permission" == notifyState) {
                EventBus.getDefault().post(StoryPermissionSetting(false))
                dismiss()
            } else if ("notify_exit" == notifyState) {
                dismiss()
                notifyListener?.dialogClick(false)
            }
        }

        // Cancel dismisses with no event and no callback in either state.
        findViewById<TextView>(R.id.story_drip_txtCancel).setOnClickListener { dismiss() }
    }

    /**
     * Used only by the exit prompt; permission answers go through EventBus whether or not a
     * listener is set.
     */
    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }
}
