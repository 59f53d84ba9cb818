/*
 * Shows a strip of style thumbnails from a list of CartoonUrlObject. Binding only copies the
 * item's URLs onto the holder and sets the tick's visibility. The Glide load of urlThumb starts
 * when the view attaches to the window and is cleared when it detaches. Taps report the position
 * and the original URL to onHorizontalStyleItemListener. The selection is nullable, and null means
 * no row shows its tick.
 */
package g3.module.cartoonmodule.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.cartoonmodule.R
import g3.module.cartoonmodule.`object`.CartoonUrlObject

class CartoonStyleItemAdapter(private val context: Context) : RecyclerView.Adapter<CartoonStyleItemHolder>() {

    var onHorizontalStyleItemListener: OnHorizontalStyleItemListener? = null
    private val listStyle = ArrayList<CartoonUrlObject>()
    /**
     * Null means nothing is selected; otherwise it is the index in listStyle whose btnPickStyle
     * tick is visible.
     */
    private var currentPosition: Int? = null
    private var options = RequestOptions()
    private var isDisableTick = false

    /**
     * Both dimensions are resolved to pixels once, when the adapter is constructed.
     */
    private val dimen10sdp = context.resources.getDimension(R.dimen._10sdp)
    private val dimen3sdp = context.resources.getDimension(R.dimen._3sdp)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartoonStyleItemHolder {
        // The options are rebuilt each time a holder is created. The same default drawable is used
        // while loading, for a null URL, and on error.
        options = RequestOptions()
            .placeholder(R.drawable.cartoon_ic_piclist_default)
            .fallback(R.drawable.cartoon_ic_piclist_default)
            .error(R.drawable.cartoon_ic_piclist_default)
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_cartoon_style_item, parent, false)
        return CartoonStyleItemHolder(v)
    }


    override fun getItemCount(): Int {
        return listStyle.size
    }

    /**
     * Clears the pending or finished request on imgStyle so that a view scrolled off screen does
     * not receive a late image; any exception is only printed.
     */
    override fun onViewDetachedFromWindow(holder: CartoonStyleItemHolder) {
        super.onViewDetachedFromWindow(holder)
        try {
            val view = holder.itemView.findViewById<RoundedImageView>(R.id.imgStyle)
            Glide.with(holder.itemView.context).clear(view)
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Reloads every time the view attaches, using the urlThumb that onBindViewHolder stored. A
     * request for the same URL overridden to 1 pixel is shown first, and the full image then fades
     * in with alpha_animation.
     */
    override fun onViewAttachedToWindow(holder: CartoonStyleItemHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            Glide.with(holder.itemView.context)
                .load(holder.urlThumb)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.alpha_animation))
                .thumbnail(Glide.with(holder.itemView.context).load(holder.urlThumb).apply(RequestOptions().override(1)))
                .into(holder.imgStyle)
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: CartoonStyleItemHolder, position: Int) {
        val item = listStyle[position]
        // The URLs are kept on the holder because the image is loaded later, in
        // onViewAttachedToWindow.
        holder.urlOrigin = item.urlOrigin
        holder.urlThumb = item.urlThumb
        updatePositionSelected(holder, position)
        holder.itemStyle.setOnClickListener {
            Log.d("LINK_STYLE", "link=${holder.urlOrigin}")
            // The listener receives urlOrigin, not the thumbnail URL, along with the position
            // captured at bind time.
            onHorizontalStyleItemListener?.onSelectStyle(position, holder.urlOrigin)
        }
    }

    private fun setMarginExtensionFunction(v: View, startPoint: Int, topPoint: Int, endPoint: Int, bottomPoint: Int) {
        // The cast throws if the view's layout params are not margin params.
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(startPoint, topPoint, endPoint, bottomPoint)
        v.layoutParams = p
    }

    private fun checkStartEndView(holder: CartoonStyleItemHolder, style: CartoonUrlObject) {
        if (style.startStyle) {
            holder.imgStyle.setCornerRadius(dimen10sdp, 0.0f, dimen10sdp, 0.0f)
            holder.btnPickStyle.setBackgroundDrawable(holder.itemView.context
                .resources.getDrawable(R.drawable.cartoon_border_line_start))
        } else if (style.endStyle) {
            setMarginExtensionFunction(holder.itemStyle, 0 ,0, dimen10sdp.toInt(), 0)
            holder.imgStyle.setCornerRadius(0.0f, dimen10sdp, 0.0f, dimen10sdp)
            holder.btnPickStyle.setBackgroundDrawable(holder.itemView.context
                .resources.getDrawable(R.drawable.cartoon_border_line_end))
        } else {
            holder.btnPickStyle.setBackgroundDrawable(holder.itemView.context
                .resources.getDrawable(R.drawable.cartoon_border_line_center))
        }
    }

    private fun updatePositionSelected(holder: CartoonStyleItemHolder, position: Int) {
        // The tick shows only when a selection exists and equals this row. For example, with
        // currentPosition 2, row 2 is VISIBLE and every other row is GONE; with null, all rows are
        // GONE.
        if (currentPosition != null) {
            if (currentPosition != position) {
                holder.btnPickStyle.visibility = View.GONE
            } else {
                holder.btnPickStyle.visibility = View.VISIBLE
            }
        } else {
            holder.btnPickStyle.visibility = View.GONE
        }
    }

    /**
     * Replaces the contents with the entries of the given list and rebinds everything;
     * currentPosition is left as it was.
     */
    fun setData(_listStyle: List<CartoonUrlObject>) {
        listStyle.clear()
        listStyle.addAll(_listStyle)
        notifyDataSetChanged()
    }
    /**
     * Null clears the selection and rebinds every row. A non-null value rebinds the previously
     * selected row, if there is one, and then the new row; for example, going from 1 to 4 redraws
     * rows 1 and 4.
     */
    fun setCurrentPosition(currentPosition: Int?) {
        if (currentPosition == null) {
            this.currentPosition = currentPosition
            notifyDataSetChanged()
        } else {
            if (this.currentPosition != null) {
                notifyItemChanged(this.currentPosition!!)
            }
            this.currentPosition = currentPosition
            notifyItemChanged(this.currentPosition!!)
        }
    }
    /**
     * Has the same effect as setCurrentPosition(null): every tick is hidden.
     */
    fun disableTick() {
        currentPosition = null
        notifyDataSetChanged()
    }

}
