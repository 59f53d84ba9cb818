/*
 * Shows a plain dialog with two frame options; each forwards the choice to a DialogFrameListener
 * and then closes the dialog. createDialog() must be called after construction to attach the touch
 * handlers. setFrameListener may come before or after it, because the handlers read the listener
 * field only when a touch fires.
 */
package g3.phototexteditor.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import g3.phototexteditor.R
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class DialogCreFrame(context: Context) : Dialog(context, R.style.ThemeDialog) {
    private var dialogFrameListener: DialogFrameListener? = null
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_frame_all)
    }

    fun createDialog(): DialogCreFrame {
        listener()
        return this
    }
    private fun listener(){
        // If no listener is set, a touch just closes the dialog without any callback.
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.llFrame)!!,object: OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                if (  dialogFrameListener != null){
                    dialogFrameListener?.onFrameClick()
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss()
            }
        })


        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.cretiveFrame)!!,object:OnCustomClickListener{
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                if (dialogFrameListener != null) {
                    dialogFrameListener?.onCretiveFrameClick()
                }
                dismiss()
            }

        })

    }

    fun setFrameListener(callback: DialogFrameListener) {
        dialogFrameListener = callback
    }


    interface DialogFrameListener {
        fun onCretiveFrameClick()
        fun onFrameClick()
        fun onStoryClick()
    }
}
