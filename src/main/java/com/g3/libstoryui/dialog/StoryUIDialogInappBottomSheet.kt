/*
 * A bottom sheet built from the category passed in. It shows the title in the device language
 * (nameVi for Vietnamese, else nameEn), a horizontal StoryUiVipDialogAdapter row of the category's
 * templates, and the two actions. The caller supplies clickNotNow and clickBuy and decides what
 * each does.
 */
package com.g3.libstoryui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.libstoryui.R
import com.g3.libstoryui.dialog.adapter.StoryUiVipDialogAdapter
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

/**
 * Offers a locked (in-app) category: its templates in a row, its price when the store gave one,
 * "Not now" and "Buy". Each button closes the sheet and then calls its action.
 */
class StoryUIDialogInappBottomSheet(
    val dataObject: DataPhotoObject,
    val photoObject: PhotoObject,
    val position: Int,
    val clickNotNow: () -> Unit,
    val clickBuy: () -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.storyui_dialog_inapp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = if (Locale.getDefault().language == "vi") photoObject.nameVi else photoObject.nameEn
        view.findViewById<TextView>(R.id.storyuiDialogInappTitle).text = name
        // skuDetail is transient and null until the store answers, and in serialized or cloned
        // copies; in those cases the price view keeps its layout text.
        photoObject.skuDetail?.let {
            view.findViewById<TextView>(R.id.storyuiDialogInappPrice).text = it.price
        }
        val rv = view.findViewById<RecyclerView>(R.id.storyuiDialogInappList)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A category with no template list shows an empty row.
        rv.adapter = StoryUiVipDialogAdapter(photoObject.listDataPhoto ?: emptyList())
        view.findViewById<View>(R.id.storyuiDialogInappNotNow).setOnClickListener {
            // On both buttons, closing is requested before the action runs.
            dismissAllowingStateLoss()
            clickNotNow()
        }
        view.findViewById<View>(R.id.storyuiDialogInappBuy).setOnClickListener {
            dismissAllowingStateLoss()
            clickBuy()
        }
    }
}
