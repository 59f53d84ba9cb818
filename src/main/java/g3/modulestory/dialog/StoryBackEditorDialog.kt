/*
 * Full-screen transparent dialog that asks whether to save before leaving the editor. It shows a
 * badge chosen from the photo object's type and can host an optional ad view. The constructor
 * inflates the layout, wires the three buttons and sets the badge. showAds inserts an ad view;
 * dismiss detaches it and returns it through onViewAds. Button results reach the caller only after
 * notifyClickListener has set a listener.
 */
package g3.modulestory.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.g3.libstoryui.network.DataPhotoObject
import g3.modulestory.R

class StoryBackEditorDialog(context: Context, mDataPhotoObject: DataPhotoObject?) : Dialog(context) {

    private var notifyListener: NotifyListener? = null
    /**
     * Kept so dismiss can detach the ad and return it; it stays null if showAds was never called.
     */
    private var viewAds: View? = null

    interface NotifyListener {
        fun dialogClick(save: Boolean)
        fun onViewAds(viewAds: View)
    }


    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window feature is requested before setContentView, as Android requires features to
        // be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.story_dialog_back_editor)
        // Set after the content view so the dialog fills the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        listener()
        checkTypeViewSave(mDataPhotoObject)
    }

    /**
     * A null object or null type leaves the badge as the layout defines it. Any type other than 0
     * makes it visible, but only 1 and 2 change its image; for example, type 2 shows the VIP icon.
     */
    private fun checkTypeViewSave(mDataPhotoObject: DataPhotoObject?) {
        val type = mDataPhotoObject?.type
        if (type != null) {
            // type 0 shows no badge, 2 shows the VIP badge, 1 shows the watch-video badge
            if (type == 0) {
                findViewById<ImageView>(R.id.story_main_dialog_ic_save_type)?.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.story_main_dialog_ic_save_type)?.visibility = View.VISIBLE
                if (2 == type) {
                    findViewById<ImageView>(R.id.story_main_dialog_ic_save_type)?.setImageResource(R.drawable.story_ic_vip_tiny)
                }

                if (1 == type) {
                    findViewById<ImageView>(R.id.story_main_dialog_ic_save_type)?.setImageResource(R.drawable.story_ic_watchvideo_type)
                }
            }
        }
    }

    fun showAds(viewAds: View) {
        this.viewAds = viewAds
        // Android's addView throws if viewAds already has a parent, which is why dismiss removes
        // it.
        findViewById<LinearLayout>(R.id.llAdsView).addView(viewAds)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismiss after showAds, whether it comes from a button or from elsewhere,
        // and passes the same view back to the listener.
        viewAds?.let {
            findViewById<LinearLayout>(R.id.llAdsView)?.removeAllViews()
            notifyListener?.onViewAds(it)
            Log.d("LOCVP", "vonDismiss")
        }
    }

    private fun listener() {
        // Save notifies before dismissing, No dismisses before notifying, and Cancel only
        // dismisses without calling dialogClick.
        findViewById<TextView>(R.id.story_dialog_back_editor_btn_save).setOnClickListener {
            notifyListener?.dialogClick(true)
            dismiss()
        }

        findViewById<TextView>(R.id.story_dialog_back_editor_btn_no).setOnClickListener {
            dismiss()
            notifyListener?.dialogClick(false)
        }

        findViewById<TextView>(R.id.story_dialog_back_editor_btn_cancel).setOnClickListener { dismiss() }
    }

    fun notifyClickListener(m: NotifyListener) {
        this.notifyListener = m
    }
}
