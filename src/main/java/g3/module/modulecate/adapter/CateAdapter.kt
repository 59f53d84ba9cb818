/*
 * Shows categories as tappable title chips in a RecyclerView and highlights one of them. Each row
 * shows the model's name_en. A tap passes the model and its position to onSelectCate but does not
 * move the highlight itself. The highlight follows pos, which starts at 0 and changes only through
 * setPositionNew, so the caller decides the selection and pushes it back in.
 */
package g3.module.modulecate.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import g3.module.modulecate.R
import g3.module.modulecate.model.ImageModel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_item_cate.view.*

class CateAdapter (
    val mListImage: ArrayList<ImageModel>,
    private val onSelectCate: (model: ImageModel, position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class CateHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        @SuppressLint("ResourceAsColor", "SetTextI18n")
        fun containerCate(item: ImageModel, position: Int) {
            // The title is read from the list by position, while the click passes the item
            // argument; when called from onBindViewHolder both are the same entry.
            val model = mListImage[position]
            containerView.uiCateTvTitleCate.text = model.name_en

            containerView.setOnClickListener {
                onSelectCate(item, position)
            }
            // Both branches set the text color and the background, so a recycled row that was
            // highlighted is reset when it is bound at another position.
            if (pos == position){
                containerView.uiCateTvTitleCate.setTextColor(itemView.resources.getColor(R.color.white))
                containerView.uiCateBackground.setBackgroundResource(R.drawable.video_bg_round_text_view_cate)
            }else{
                containerView.uiCateBackground.setBackgroundResource(R.drawable.video_bg_round_text_view_cate_trans)
                containerView.uiCateTvTitleCate.setTextColor(itemView.resources.getColor(R.color.color_AAC2C9))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_cate, parent, false)
        return CateHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model: ImageModel = mListImage[position]
        if (holder is CateHolder)
        {
            holder.containerCate(model, position)
        }
    }

    override fun getItemCount(): Int {
        return mListImage.size
    }

    var pos = 0
    fun setPositionNew(position: Int) {
        pos = position
        // A full refresh is used because both the old and the new highlighted rows must rebind.
        // For example, moving pos from 0 to 3 repaints rows 0 and 3 along with all the others.
        notifyDataSetChanged()
    }
}
