/*
 * Holds one style cell's views, plus the thumbnail and full-image URLs of the style it is showing,
 * so click handling can read them from the holder.
 */
package g3.module.cartoonmodule.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import g3.module.cartoonmodule.R

class CartoonStyleItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var urlOrigin: String = ""
    var urlThumb: String = ""
    val itemStyle: View = view.findViewById(R.id.itemStyle)
    val imgStyle: RoundedImageView = view.findViewById(R.id.imgStyle)
    val btnPickStyle: View = view.findViewById(R.id.btnPickStyle)
}
