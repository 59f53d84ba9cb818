/*
 * Shows a dialog with three tappable rows and passes each tap to a caller-supplied
 * DialogFrameListener. The constructor sets the layout, setFrameListener stores the callback, and
 * createDialog wires the rows. Each tap calls the matching callback and then closes the dialog.
 */
package g3.module.hometextonphoto.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout

import g3.module.hometextonphoto.R

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther

/**
 * Uses the ThemeDialog style. The layout is inflated as soon as the dialog is built, so
 * findViewById works from then on.
 */
class DialogFrame(
    context: Context
) :
    Dialog(context, R.style.ThemeDialog) {
    /**
     * Stays null until setFrameListener is called. Taps then only close the dialog, because each
     * call is null-safe.
     */
    private var dialogFrameListener: DialogFrameListener?=null
    interface DialogFrameListener {
        fun onFrameClick()
        fun onCretiveFrameClick()
        fun onStoryClick()
    }

    /**
     * The window background is made transparent so that only the layout's own drawables show
     * around the content.
     */
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_frame_all_text)
    }

    /**
     * Must be called before the dialog is shown, or the rows get no handlers. It returns this so
     * the call can be chained before show().
     */
    fun createDialog(): DialogFrame {
        listener()
        return this
    }

    /**
     * Only hides the row. Its handler stays attached, but a row with GONE visibility takes no
     * touches.
     */
    fun setGoneStory() {
        this.findViewById<LinearLayout>(R.id.storyFrameText).visibility = View.GONE
    }

    private fun listener() {
        this.findViewById<LinearLayout>(R.id.llFrame).setOnCustomTouchViewScaleNotOther(object :
            OnCustomClickListener {
            // The listener field is read at tap time, so a callback set after createDialog still
            // receives the tap.
            override fun OnCustomClick(view: View, event: MotionEvent) {
                dialogFrameListener?.onFrameClick()
                dismiss()
            }
        })
        this.findViewById<LinearLayout>(R.id.cretiveFrame).setOnCustomTouchViewScaleNotOther(object :
            OnCustomClickListener {
            override fun OnCustomClick(view: View, event: MotionEvent) {
                dialogFrameListener?.onCretiveFrameClick()
                dismiss()
            }
        })
        this.findViewById<LinearLayout>(R.id.storyFrameText)
            .setOnCustomTouchViewScaleNotOther(object :
                OnCustomClickListener {
                override fun OnCustomClick(view: View, event: MotionEvent) {
                    dialogFrameListener?.onStoryClick()
                    dismiss()
                }
            })
    }

    /**
     * Replaces any earlier callback. Only one listener is held at a time.
     */
    fun setFrameListener(callback: DialogFrameListener) {
            dialogFrameListener=callback
    }

}
