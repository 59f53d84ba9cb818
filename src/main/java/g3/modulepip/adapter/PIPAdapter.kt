/*
 * Lists PIP frames, with position 0 reserved for a "random" tile and other positions showing a
 * thumbnail loaded from pip_link_icon. Each bind also hides the download icon when the frame's
 * pip_link_origin is in the "folderPIP" list stored in Hawk. It draws the selection border from
 * mPositionSelected and a progress bar from mPositionShowLoading. showLoadingInPosition and
 * resetPositionLoading both move the selection and re-bind only the old and new selected rows; the
 * first also shows the spinner on the new row, and the second clears it. Clicks go to the
 * onPIPClick lambda, and the random tile passes a random index instead of 0.
 */
package g3.modulepip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import g3.modulepip.R
import g3.modulepip.entities.PIPDataPIP
import g3.modulepip.utils.PIPUtilsApp
import g3.modulepip.utils.PIPUtilsView
import java.util.Random
import kotlinx.android.extensions.LayoutContainer

class PIPAdapter(private val mListPip: ArrayList<PIPDataPIP>,private val onPIPClick: ((position: Int) -> Unit)) :
    RecyclerView.Adapter<PIPAdapter.FolderViewHolder>() {

    /**
     * -1 means no row shows the progress bar, since adapter positions start at 0.
     */
    var mPositionShowLoading = -1
    /**
     * Starts at 1, the first real frame, because position 0 is the random tile.
     */
    var mPositionSelected = 1
    var mOldPositionSelected = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.pip_item_pip, parent, false)
        return FolderViewHolder(view)
    }

    override fun getItemCount(): Int = mListPip.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bindView(mListPip, position)
    }

    /**
     * Example: selected 3, call with 7: the spinner index becomes -1, mOldPositionSelected becomes
     * 3, and rows 3 and 7 are re-bound so the border moves from 3 to 7.
     */
    fun resetPositionLoading(position: Int) {
        mPositionShowLoading = -1
        mOldPositionSelected = mPositionSelected
        mPositionSelected = position
        notifyItemChanged(mOldPositionSelected)
        notifyItemChanged(mPositionSelected)
    }

    /**
     * Same selection move as resetPositionLoading, but the new row also shows the progress bar
     * when it is re-bound.
     */
    fun showLoadingInPosition(position: Int) {
        mPositionShowLoading = position
        mOldPositionSelected = mPositionSelected
        mPositionSelected = position
        notifyItemChanged(mOldPositionSelected)
        notifyItemChanged(mPositionSelected)
    }

    inner class FolderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun bindView(list: ArrayList<PIPDataPIP>, position: Int) {
            val item = list[position]
            if (position == 0){
                itemView.findViewById<RelativeLayout>(R.id.pip_item_pip_layout_random).visibility = View.VISIBLE
            } else {
                // Frames at position 1000 or above show the watch-video overlay until
                // isWatchVideoComplete reports true; the !! throws if it returns null.
                if (position >= 1000){
                    val check = PIPUtilsApp.isWatchVideoComplete()!!
                    if (!check){
                        itemView.findViewById<RelativeLayout>(R.id.pip_item_pip_layout_watch_video).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.pip_item_pip_layout_watch_video).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.pip_item_pip_layout_watch_video).visibility = View.GONE
                }
                itemView.findViewById<RelativeLayout>(R.id.pip_item_pip_layout_random).visibility = View.GONE
                PIPUtilsView.loadImage(itemView.context, item.pip_link_icon,itemView.findViewById(R.id.pip_item_pip_img_thumb))
            }

            // Hits Hawk storage on every bind, because loadedPIPOrigin reads the stored list each
            // time.
            if (loadedPIPOrigin(item.pip_link_origin)){
                itemView.findViewById<ImageView>(R.id.pip_item_pip_img_download).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.pip_item_pip_img_download).visibility = View.VISIBLE
            }

            if (mPositionShowLoading == position) {
                itemView.findViewById<ProgressBar>(R.id.pip_item_pip_img_progress).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ProgressBar>(R.id.pip_item_pip_img_progress).visibility = View.GONE
            }

            if (mPositionSelected == position) {
                itemView.findViewById<View>(R.id.pip_item_pip_layout_border).background = itemView.context.resources.getDrawable(R.drawable.pip_border_image_ff8585)
            } else {
                itemView.findViewById<View>(R.id.pip_item_pip_layout_border).background = itemView.context.resources.getDrawable(R.drawable.pip_border_image_white)
            }
            // The listener captures this bind's position and plays the scale animation before
            // reporting the click.
            itemView.setOnClickListener{
                PIPUtilsView.scale(itemView)
                if (position == 0){
                    // The random tile never reports 0; it reports the index chosen by
                    // randomVisible.
                    val position = randomVisible()
                    onPIPClick(position)
                } else {
                    onPIPClick(position)
                }
            }
        }

        private fun randomVisible(): Int{
            // nextInt(30) yields 0..29, so adding 1 gives a frame index from 1 to 30.
            var position = Random().nextInt(30) + 1
            if (position >= 1000){
                val check = PIPUtilsApp.isWatchVideoComplete()!!
                if (!check){
                    position = randomVisible()
                }
            }
            return position
        }

        /**
         * Linear scan with exact string equality over the stored list, which defaults to an empty
         * list, so a missing key or empty list returns false and the download icon is shown.
         */
        private fun loadedPIPOrigin(link: String): Boolean{
            val listOldPIP = arrayListOf<String>()
            listOldPIP.clear()
            val list = Hawk.get("folderPIP", ArrayList<String>())
            val size = list.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (link.equals(list[i])) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
