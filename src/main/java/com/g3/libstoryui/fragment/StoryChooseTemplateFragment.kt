/*
 * Hosts the template list inside StoryListTemplateActivity and hands the real work to a
 * StoryChooseTemplateModule. onAttach stores the host activity. onViewCreated then wires the back
 * button, builds the module from the activity's ad layouts and views, and registers a home
 * callback. That callback only logs a my-story click and passes template selection on to the
 * activity's own module callback. After that, the bottom ad container's visibility and height are
 * set from the StoryViewManager ad type. When the view is destroyed, the activity is told to
 * refresh its favourites.
 */
package com.g3.libstoryui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.g3.libstoryui.R
import com.g3.libstoryui.activity.StoryListTemplateActivity
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.manager.StoryViewManager
import com.g3.libstoryui.module.StoryChooseTemplateModule
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject

class StoryChooseTemplateFragment : Fragment() {
    /**
     * Set in onAttach. Most uses apply !!, so those calls are only valid while the fragment is
     * attached.
     */
    private var parentActivity: StoryListTemplateActivity? = null

    private var listTemplateModuleStory: StoryChooseTemplateModule? = null

    companion object {
        fun newInstance(): StoryChooseTemplateFragment {
            return StoryChooseTemplateFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.choose_template_fragment_story, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // connectView runs first, and both steps rely on parentActivity already being set by
        // onAttach.
        connectView()
        onEvent()
    }

    private fun onEvent() {
        // The view is non-null here because this is called from onViewCreated. The !! throws if
        // the layout has no back button.
        view?.findViewById<ImageView>(R.id.btnBackStory)!!.setOnClickListener {
            parentActivity!!.onBackPressed()
        }
    }

    private fun connectView() {
        // Both ad layouts are passed in before viewConfig runs, and the show-ads flag comes from
        // the activity. The !! on that flag throws if the activity is gone.
        listTemplateModuleStory = StoryChooseTemplateModule(parentActivity!!)
        listTemplateModuleStory?.setLayoutAdsListTemplate(
            parentActivity?.layoutAdsStory,
            parentActivity?.layoutLoadingAdsStory
        )
        listTemplateModuleStory?.setLayoutAdsBottomTemplate(parentActivity!!.layoutAdsBottomStory)
        listTemplateModuleStory?.isShowAdsStory = parentActivity?.isShowAdsStory!!

        listTemplateModuleStory?.let { listModuleStory ->
            val title = parentActivity!!.findViewById<TextView>(R.id.txtTitleTemplateStory)
            // These views are looked up through the activity, not the fragment's view. Any id that
            // isn't found arrives in viewConfig as null.
            val rvList = parentActivity!!.findViewById<RecyclerView>(R.id.rvTemplateStory)
            val showEmptyFavouriteStory =
                parentActivity!!.findViewById<TextView>(R.id.showEmptyFavouriteStory)
            val storyUiHeaderAds =
                parentActivity!!.findViewById<ViewGroup>(R.id.storyui_ads_favorite_header)
            val storyUiBottomAds =
                parentActivity!!.findViewById<ViewGroup>(R.id.storyui_ads_favorite_bottom_choose)

            listModuleStory.viewConfig(
                title,
                rvList,
                showEmptyFavouriteStory,
                storyUiHeaderAds,
                storyUiBottomAds
            )
        }

        // Of all these overrides, only onMyStoryClick and onSelect do anything. Every other event
        // from the module is ignored here.
        listTemplateModuleStory?.setCallBackHome(object : IStoryHomeContentListener {
            override fun onMyStoryClick(view: View) {
                Log.d("TTT", "onMyStoryClick")
            }

            override fun onLoadTopFeatureApp(viewGroup: ViewGroup) {
            }

            override fun onLoadTopNativeAds(viewGroup: ViewGroup) {
            }

            override fun onFramesClick(view: View) {
            }

            override fun onPhotoEditorClick(view: View) {
            }

            override fun onCreateStoryClick(view: View) {
            }

            override fun onPIPClick(view: View) {
            }

            override fun onCollageClick(view: View) {
            }

            override fun onSelect(
                position: Int,
                dataObject: DataPhotoObject,
                photoObject: PhotoObject,
                afterClick: (() -> Unit)
            ) {
                Log.d(
                    "TTT",
                    "Position: $position" + ", dataObject: ${dataObject}" + ", photoObject: ${photoObject}"
                )
                // The selection is handed to the activity's module callback. If that module or its
                // callback is null, the selection is dropped and afterClick never runs.
                parentActivity!!.storyListTemplateModule?.getCallbackHome()?.onSelect(
                    position,
                    dataObject,
                    photoObject,
                    afterClick
                )
            }

            // Show-all requests are ignored on this screen.
            override fun onSelectShowAll(
                listPhotoStory: List<DataPhotoObject>,
                folderName: String,
                photoObject: PhotoObject
            ) {
            }

            override fun onLoadTopApp(viewGroup: ViewGroup) {
            }
        })

        addAdsBottom()
    }
    private fun addAdsBottom() {
        // The list ad type hides the bottom container and the bottom type shows it. Any other type
        // leaves its visibility as it is.
        if (StoryViewManager.getInstance(context).getTypeAds() == StoryViewManager.TYPE_ADS_LIST) {
            view?.findViewById<FrameLayout>(R.id.storyui_ads_favorite_bottom_choose)?.let {
                it.visibility = View.GONE
            }
        } else if (StoryViewManager.getInstance(context).getTypeAds() == StoryViewManager.TYPE_ADS_BOTTOM) {
            view?.findViewById<FrameLayout>(R.id.storyui_ads_favorite_bottom_choose)?.let {
                it.visibility = View.VISIBLE
            }
        }
        // In bottom mode, the height changes to WRAP_CONTENT only when the container exists and
        // the manager has no bottom layout. Otherwise, in bottom mode, the height set in the
        // layout file stays. For every other type, the height always becomes WRAP_CONTENT.
        if (StoryViewManager.getInstance(context).getTypeAds() == StoryViewManager.TYPE_ADS_BOTTOM) {
            if (view?.findViewById<FrameLayout>(R.id.storyui_ads_favorite_bottom_choose) != null
                && StoryViewManager.getInstance(context).getLayoutAdsBottom() == null
            ) {
                view?.findViewById<FrameLayout>(R.id.storyui_ads_favorite_bottom_choose)?.layoutParams?.let {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        } else {
            view?.findViewById<FrameLayout>(R.id.storyui_ads_favorite_bottom_choose)?.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other activity.
        parentActivity = context as StoryListTemplateActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever this view is torn down, for example when going back, so the activity can
        // reload its favourites.
        parentActivity?.updateDataFavorite()
    }
}
