/*
 * Each shape row gets a Glide thumbnail of its mask image. A tap loads the same link again as a
 * decoded bitmap and passes it on.
 */
package g3.module.g3libfilter.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataShapeFilter

/** The shape masks; a tap loads the shape's image and hands it to onMaskClick. */
class MaskFilterPhotoAdapter(
    private val listShape: ArrayList<DataShapeFilter>,
    private val onMaskClick: (Bitmap) -> Unit
) : RecyclerView.Adapter<MaskFilterPhotoAdapter.MaskHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaskHolder {
        return MaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mask_filter, parent, false))
    }

    override fun getItemCount() = listShape.size

    override fun onBindViewHolder(holder: MaskHolder, position: Int) {
        val item = listShape[position]
        // root_folder is appended as it is, so it must end with a slash for "1.png" to join on as
        // a file name.
        val link = item.startLink + item.root_folder + "1.png"
        val image = holder.itemView.findViewById<ImageView>(R.id.imgMaskFilter)
        Glide.with(holder.itemView.context).load(link).into(image)
        holder.itemView.setOnClickListener {
            // A separate asBitmap request gives a decoded image, not the row's drawable. It is not
            // tied to the row, so each tap starts its own load and may call back once.
            Glide.with(holder.itemView.context).asBitmap().load(link).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Runs on the main thread once Glide delivers; a failed load never reaches it.
                    onMaskClick(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    class MaskHolder(view: View) : RecyclerView.ViewHolder(view)
}
