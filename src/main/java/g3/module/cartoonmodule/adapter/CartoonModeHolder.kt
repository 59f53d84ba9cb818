/*
 * Holds a mode row's container and title, found once per inflated view, so CartoonModeAdapter can
 * restyle them on each bind.
 */
package g3.module.cartoonmodule.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import g3.module.cartoonmodule.R

class CartoonModeHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleItem: LinearLayout
    val txtTitle: TextView

    init {
        titleItem = view.findViewById(R.id.titleItem)
        txtTitle = view.findViewById(R.id.txtTitle)
    }
}
