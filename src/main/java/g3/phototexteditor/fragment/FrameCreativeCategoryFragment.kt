/*
 * Shows creative-frame categories in a two-column grid and routes taps the same way as the plain
 * frame list. Locked entries open the store detail page for openPackageName, and the others go to
 * the host as FRAME_CATEGORY_CLICK. newInstance fills the fields, and onActivityCreated builds the
 * adapter after the layout is inflated. setSelectCate lets the host pick a category by index
 * without a tap.
 */
package g3.phototexteditor.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.ButterKnife

import g3.phototexteditor.R
import g3.phototexteditor.activity.PhotoCreativeActivity
import g3.phototexteditor.adapter.FrameCreativeCategoryReskinAdapter
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame
import g3.phototexteditor.enums.Redirect
import g3.phototexteditor.interfaces.ICommunicateActivity

import kotlinx.android.synthetic.main.fragment_frame_category.*

import lib.myfirebase.MyFirebase

import zensaria.util.UtilLib

class FrameCreativeCategoryFragment : BaseFragment() {
    private var mListener: ICommunicateActivity? = null
    private var arrData: List<ListPhotoFrame>? = null
    private var photoFrameActivity: PhotoCreativeActivity? = null

    var adapter: FrameCreativeCategoryReskinAdapter? = null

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
     * Nothing is bound when the list is null or empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arrData != null && arrData!!.isNotEmpty()) {
            fillListCategory()
        }
    }

    private fun fillListCategory() {
        val llManager = LinearLayoutManager(context)
        llManager.orientation = LinearLayoutManager.VERTICAL

        // With two columns, item 5 (index 4) sits in the third row, left column.
        list_frame_category.layoutManager =
            GridLayoutManager(context, 2)

        adapter = FrameCreativeCategoryReskinAdapter(photoFrameActivity!!, arrData!!,
            { position: Int, item: ListPhotoFrame ->
                if (mListener != null) {
                    if (item.lock) {
                        Log.d("fillListCategory", "showDetailApp")
                        UtilLib.getInstance()
                            .showDetailApp(photoFrameActivity, item.openPackageName)
                    } else {
                        Log.d("fillListCategory", "onPassDataToActivity")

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

    /**
     * Skips the lock check and sends the item straight to the host, then logs an analytics event
     * named from the folder: CreativeFrames_ followed by the folder value. mListener and arrData
     * must be set and position must be inside the list, or the !! or the index access throws.
     */
    fun setSelectCate(position: Int) {
        mListener!!.onPassDataToActivity(
            Redirect.FRAME_CATEGORY_CLICK,
            arrData!![position],
            position
        )

        // The event needs a context, so it is sent only while the fragment is attached. The host
        // call above runs either way.
        activity?.let {
            MyFirebase.sendEvent(it, "CreativeFrames_" + arrData!![position].folder)
        }

    }


    companion object {

        @JvmStatic
        fun newInstance(
            photoFrameActivity: PhotoCreativeActivity?,
            arr: List<ListPhotoFrame>,
            listener: ICommunicateActivity?
        ): FrameCreativeCategoryFragment {
            val frag = FrameCreativeCategoryFragment()
            frag.arrData = arr
            frag.mListener = listener
            frag.photoFrameActivity = photoFrameActivity
            return frag
        }
    }
}
