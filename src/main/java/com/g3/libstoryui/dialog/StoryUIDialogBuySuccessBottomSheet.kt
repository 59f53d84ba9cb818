/*
 * Shows the purchase confirmation sheet, whose OK button closes it. Every caller of getInstance
 * shares one fragment, created on first use and kept afterwards, and showDialogBottomSheet shows
 * that shared fragment.
 */
package com.g3.libstoryui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.g3.libstoryui.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Tells the user a purchase went through. */
class StoryUIDialogBuySuccessBottomSheet : BottomSheetDialogFragment() {
    companion object {
        private var instance: StoryUIDialogBuySuccessBottomSheet? = null

        @JvmStatic
        fun getInstance(): StoryUIDialogBuySuccessBottomSheet {
            if (instance == null) {
                instance = StoryUIDialogBuySuccessBottomSheet()
            }
            return instance!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.storyui_dialog_buy_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing while allowing state loss keeps a tap after the state is saved from throwing.
        view.findViewById<View>(R.id.storyuiBtnBuySuccessOk).setOnClickListener { dismissAllowingStateLoss() }
    }

    /** Shown once at a time: a second call while it is up does nothing. */
    fun showDialogBottomSheet(fragmentManager: FragmentManager, tag: String) {
        // Showing a fragment that is already added would make the fragment transaction throw,
        // hence this check.
        if (isAdded) return
        show(fragmentManager, tag)
    }
}
