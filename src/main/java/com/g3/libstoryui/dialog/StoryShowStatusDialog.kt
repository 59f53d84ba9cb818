package com.g3.libstoryui.dialog

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A snackbar on root; isLong keeps it up longer. */
class StoryShowStatusDialog {
    fun showSnack(context: Context, root: View, message: String, isLong: Boolean) {
        Snackbar.make(root, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
    }
}
