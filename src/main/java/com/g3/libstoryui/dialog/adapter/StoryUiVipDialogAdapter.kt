/*
 * Shows a grid of template thumbnails, one per DataPhotoObject in the list. The picture URL is
 * built from the cached template object's start link, root folder and token, around the item's
 * category, folder and thumbnail name, and is loaded with Glide. Each holder's image is sized
 * once, when the holder is created, not on every bind.
 */
package com.g3.libstoryui.dialog.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.g3.libstoryui.R
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView

class StoryUiVipDialogAdapter(val data: List<DataPhotoObject>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced with a fresh, empty RequestOptions each time a holder is created, and applied to
     * every load.
     */
    private var options = RequestOptions()

    private var folderName: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.storyui_vip_dialog_item_story, parent, false)
        val holder = StoryUiVipDialogViewHolder(view)
        options = RequestOptions()

        setItemSize(holder)
        return holder
    }


    inner class StoryUiVipDialogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: PorterShapeImageView? = view.findViewById(R.id.storyuiDialogItemmageView)

        fun bind(position: Int, dataObject: DataPhotoObject) {
            // "%2F" is a percent-encoded slash, so the segments form one encoded object path. For
            // example, category "love", folder "f1" and thumbnail "a.png" give linkStart +
            // rootFolder + "%2Flove%2Ff1%2Fa.png" + token.
            val linkImage =
                TemplateStoryCacheData.templateStoryObject.linkStart + TemplateStoryCacheData.templateStoryObject.rootFolder +
                        "%2F" + dataObject.category + "%2F" + dataObject.folderName + "%2F" +
                        dataObject.thumbnailImage + TemplateStoryCacheData.templateStoryObject.token
            // When the layout has no view with this id, imageView is null and nothing is loaded.
            imageView?.let {
                Glide.with(itemView.context).load(linkImage).apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(GenericTransitionOptions.with(R.anim.alpha_animation))
                    .into(it)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only StoryUiVipDialogViewHolder is ever created, so this check always passes.
        if (holder is StoryUiVipDialogAdapter.StoryUiVipDialogViewHolder) {
            val obj = data[position]
            holder.bind(position, obj)
        }
    }

    override fun getItemCount(): Int = data.size

    // Each item takes a quarter of the screen width with a 4:5 aspect ratio
    private fun setItemSize(holder: StoryUiVipDialogViewHolder) {
        // Uses the whole device's screen width, not the parent's width. On a 1080 px wide screen,
        // w = 270, giving 270 × 337 px after truncating 337.5.
        val w = Resources.getSystem().displayMetrics.widthPixels / 4f
        // Throws if the item layout has no image view with the expected id.
        holder.imageView!!.layoutParams.width = w.toInt()
        holder.imageView!!.layoutParams.height = (w * (5f / 4f)).toInt()
    }
}
