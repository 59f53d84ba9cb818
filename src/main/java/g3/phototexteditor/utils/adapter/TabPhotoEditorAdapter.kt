/*
 * Binds editor tool tabs into a RecyclerView and tracks which tab is highlighted. positionItem is
 * the highlighted index and positionS the previous one, so a selection rebinds only those two
 * rows. In frame mode without a bitmap, only the frame tabs stay styled and clickable, and taps on
 * any other tab call onFrameNull. Taps reach onItemClick, and tabs whose key is in a fixed list
 * also become highlighted, while any other key clears the highlight.
 */
package g3.phototexteditor.utils.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import g3.phototexteditor.R
import g3.phototexteditor.utils.entities.PhotoTabItem

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_photo_tab.view.*

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin

class TabPhotoEditorAdapter(private val listPhotoTab: ArrayList<PhotoTabItem>,
                            private val onItemClick: (item: PhotoTabItem, position: Int) -> Unit,
                            private val onFrameNull: () -> Unit
) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by checkTypePhoto and checkBitmapFrame; together these two flags decide whether
     * non-frame tabs are greyed out and blocked.
     */
    private  var isTypeFrame=false
    private  var isBitmapShow=false


    /**
     * A value of -1 means no tab; positionItem -1 leaves every row unhighlighted in setClickColor.
     */
    private var positionS=-1
    private var positionItem=-1

    fun setDefaultPosition(){
        positionItem=-1
        notifyDataSetChanged()
    }

    /**
     * Clears the highlight without notifying the adapter, so rows show the change only when they
     * are next bound.
     */
    fun setDefaultPositionItem(){
        positionItem=-1
    }


    /**
     * Acts like a tap on the first tab but skips the frame-mode gate in clickItem, and it requires
     * a non-empty list. Its key list is shorter than the one in setOnClick: a BORDER first tab
     * clears the highlight here but would be highlighted on a real tap.
     */
    fun setOnClickCollage(){
        val item =listPhotoTab[0]
        onItemClick(listPhotoTab[0],0)
        if(item.keyItem == "PHOTO_MEIDA" || item.keyItem == "PHOTO_REMOVE_BG" || item.keyItem == "STICKER"
            || item.keyItem == "TEXT" || item.keyItem == "PHOTO_FRAME" || item.keyItem == "PHOTO_CREATE_FRAME"
            ||item.keyItem== "PHOTO_COLLAGE" || item.keyItem == "FILTER" ||  item.keyItem == "OVERLAY"){
            selectItemColor(0)
        }else{
            setDefaultPosition()
        }

    }


    /**
     * Saves the old index before overwriting it so both rows are redrawn; moving from 2 to 5
     * rebinds rows 5 and 2.
     */
    fun selectItemColor(position: Int) {
        positionS = positionItem
        positionItem = position
        notifyItemChanged(positionItem)
        notifyItemChanged(positionS)
    }


    /**
     * Rebinds all rows because the greyed-out state of every tab depends on this flag.
     */
    fun checkTypePhoto (b: Boolean){
        isTypeFrame=b
        notifyDataSetChanged()
    }

    fun checkBitmapFrame(b: Boolean){
        isBitmapShow=b
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_photo_tab, parent, false)
        return TabEditorHolder(v)
    }

    override fun getItemCount(): Int {
        return listPhotoTab.size
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item =listPhotoTab[position]
        if(holder is TabEditorHolder){
            holder.container(item,position)
        }
    }



    inner class TabEditorHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * Loads drawableSelect first; setClickColor swaps in item.drawable when this row is
         * highlighted. A blocked tab loses its highlight background and uses the dialog click
         * colour.
         */
        fun container(item: PhotoTabItem, position: Int) {
            Glide.with(itemView.context).load(item.drawableSelect).into(itemView.imgIconEditor)
            itemView.txtTitleEditor.text = item.title
            listener(item, position)
           if (isTypeFrame){
               if (isBitmapShow){
                   setClickColor(position,item)
               }else{
                   if (item.keyItem == "PHOTO_FRAME" || item.keyItem == "PHOTO_CREATE_FRAME" ){
                       setClickColor(position,item)
                   }else{
                       itemView.rlBgViewItem.visibility= View.GONE
                       itemView.txtTitleEditor.setTextColor(itemView.context.resources.getColor(R.color.color_dialog_click))
                   }
               }
           }else{
               setClickColor(position,item)
           }
        }

        /**
         * A row is highlighted only when its position equals positionItem. Every other row is
         * fully reset, so a recycled holder never keeps an earlier highlight.
         */
        private fun setClickColor(position: Int, item: PhotoTabItem) {
            if (positionItem==position){
                itemView.txtTitleEditor.setTextColor(itemView.context.resources.getColor(R.color.color_512967))
                itemView.rlBgViewItem.visibility= View.VISIBLE
                Glide.with(itemView.context).load(item.drawable).into(itemView.imgIconEditor)
            }else{
                itemView.rlBgViewItem.visibility= View.GONE
                itemView.txtTitleEditor.setTextColor(itemView.context.resources.getColor(R.color.color_85919B))
                itemView.imgIconEditor.setImageDrawable(itemView.context.getDrawable(item.drawableSelect))
            }

        }


        /**
         * The listener is reattached on each bind, so a holder reused for another row reports that
         * row's item and position.
         */
        private fun listener(item: PhotoTabItem, position: Int) {
            UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(itemView, object :
                OnCustomClickListener {
                override fun OnCustomClick(v: View?, event: MotionEvent?) {
                   clickItem(item,position)
                }
            })
        }

        /**
         * Applies the same gate as container, so a tab that looks disabled also rejects taps:
         * frame mode without a bitmap lets only PHOTO_FRAME and PHOTO_CREATE_FRAME through.
         */
        fun clickItem(item: PhotoTabItem, position: Int) {
            if (isTypeFrame){
                if (isBitmapShow){
                    setOnClick(item,position)
                }else{
                    if (item.keyItem == "PHOTO_FRAME" || item.keyItem == "PHOTO_CREATE_FRAME" ){
                        setOnClick(item,position)
                    }else{
                        onFrameNull.invoke()
                    }

                }
            }else{
                setOnClick(item,position)
            }
        }

        /**
         * onItemClick runs before the highlight changes. Keys outside this list clear the
         * highlight and rebind every row.
         */
        private fun setOnClick(item: PhotoTabItem, position: Int) {
            onItemClick(item,position)
            if(item.keyItem == "PHOTO_MEIDA"
                || item.keyItem == "PHOTO_REMOVE_BG" || item.keyItem == "BORDER"
                || item.keyItem == "PHOTO_BACKGROUND" || item.keyItem == "STICKER"
                || item.keyItem == "TEXT" || item.keyItem == "PHOTO_FRAME"
                ||item.keyItem== "PHOTO_COLLAGE" || item.keyItem == "FILTER"
                ||  item.keyItem == "OVERLAY"  || item.keyItem == "Cartoon"
                || item.keyItem == "PHOTO_SKETCH"  || item.keyItem == "PHOTO_GLITCH"
                || item.keyItem == "PHOTO_ADJ" || item.keyItem == "PHOTO_CREATE_FRAME"){
               selectItemColor(position)
            }else{
                setDefaultPosition()
            }

        }


    }
}
