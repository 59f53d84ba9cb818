/*
 * Lists photo-frame categories in a vertical RecyclerView and turns a tap into one of two actions.
 * A locked item opens the store detail page for its openPackageName; any other item goes to the
 * host as a FRAME_CATEGORY_CLICK message. newInstance stores the host activity, list and listener
 * in fields, and onActivityCreated builds the adapter once the layout from onCreateView exists.
 */
package g3.phototexteditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife

import g3.phototexteditor.R
import g3.phototexteditor.activity.PhotoFrameActivity
import g3.phototexteditor.adapter.FrameCategoryReskinAdapter
import g3.phototexteditor.enums.Redirect
import g3.phototexteditor.interfaces.ICommunicateActivity

import kotlinx.android.synthetic.main.fragment_frame_category.*

import lib.mylibutils.model.PhotoFrames

import zensaria.util.UtilLib

class FrameCategoryFragment : BaseFragment() {
    private var mListener: ICommunicateActivity? = null
    private var arrData: List<PhotoFrames>? = null
    private var photoFrameActivity: PhotoFrameActivity? = null

    var adapter: FrameCategoryReskinAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_frame_category, container, false)
        ButterKnife.bind(this, view)

        return view
    }


    /**
     * With a null or empty list no adapter is set, and the list keeps whatever visibility the
     * layout gives it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arrData != null && arrData!!.isNotEmpty()) {
            fillListCategory()
        }
    }

    /**
     * Uses synthetic view access, so it only works after onCreateView. photoFrameActivity must be
     * non-null here or the !! throws.
     */
    private fun fillListCategory() {
        val llManager = LinearLayoutManager(context)
        llManager.orientation = LinearLayoutManager.VERTICAL

        list_frame_category.layoutManager = LinearLayoutManager(context)

        adapter = FrameCategoryReskinAdapter(photoFrameActivity!!, arrData!!,
            { position: Int, item: PhotoFrames ->
                if (mListener != null) {
                    if (item.isLock) {
                        UtilLib.getInstance()
                            .showDetailApp(photoFrameActivity, item.openPackageName)
                    } else {
                        // Unlocked items go to the host with their adapter position, so a tap on
                        // the third row sends position 2.
                        mListener!!.onPassDataToActivity(
                            Redirect.FRAME_CATEGORY_CLICK,
                            item,
                            position
                        )
                    }
                }
            })

        list_frame_category.adapter = adapter
        list_frame_category.visibility = View.VISIBLE
    }


    companion object {

        /**
         * Lets Java callers use FrameCategoryFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(
            photoFrameActivity: PhotoFrameActivity?,
            arr: List<PhotoFrames>,
            listener: ICommunicateActivity?
        ): FrameCategoryFragment {
            val frag = FrameCategoryFragment()
            frag.arrData = arr
            frag.mListener = listener
            frag.photoFrameActivity = photoFrameActivity
            return frag
        }
    }
}
