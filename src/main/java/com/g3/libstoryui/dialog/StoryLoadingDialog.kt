/*
 * Builds a title-less dialog with a transparent window over story_dialog_loading; the caller shows
 * and dismisses it.
 */
package com.g3.libstoryui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.g3.libstoryui.R

/** A plain, non-cancellable loading dialog shown while the template list loads. */
class StoryLoadingDialog {
    fun loadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity)
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.story_dialog_loading)
        dialog.setCancelable(false)
        return dialog
    }
}
