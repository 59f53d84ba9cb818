/*
 * Builds and drives a two-column grid of story templates, using the list, folder name, title and
 * total count held in StoryListTemplateModule's shared fields. viewConfig must run first: it binds
 * the views, writes the title and calls setupRVChooseTemplate. That method fills the adapter and
 * chooses favourite mode by comparing the folder name with a string resource. It also wires
 * adapter callbacks that update the empty label and the title count, and passes template selection
 * on to callBackHome. Ad views arrive through the setters and are moved into the header or
 * inserted into the list while scrolling.
 */
package com.g3.libstoryui.module

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.libstoryui.R
import com.g3.libstoryui.activity.StoryListTemplateActivity
import com.g3.libstoryui.adapter.StoryChooseTemplateAdapter
import com.g3.libstoryui.callback.IStoryChooseTemplateListener
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.manager.StoryViewManager
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import kotlin.Unit

/**
 * Keeps the activity so it can read the activity's isShowAdsStory flag and its shared
 * layoutAdsSmall view, and use it as a Context.
 */
class StoryChooseTemplateModule(private val context: StoryListTemplateActivity) {
    /**
     * These lateinit views are assigned only in viewConfig, so calling addAdsFavorite or the setup
     * before viewConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var txtTitleTemplateStory: TextView
    private lateinit var rvTemplateStory: RecyclerView
    private lateinit var storyChooseTemplateAdapter: StoryChooseTemplateAdapter
    private lateinit var showEmptyFavouriteStory: TextView
    private lateinit var storyui_ads_favorite_header: ViewGroup
    private lateinit var storyui_ads_favorite_bottom_choose: ViewGroup
    /**
     * Stays null until setCallBackHome runs; while null, a template selection is logged but
     * reaches no one.
     */
    private var callBackHome: IStoryHomeContentListener? = null

    /**
     * Read once in setupRVChooseTemplate, so changing it after viewConfig does not add or remove
     * the scroll listener.
     */
    var isShowAdsStory = true

    /**
     * layoutAds and layoutLoadingAds are read inside onScrolled, so setting them after viewConfig
     * still works as long as it happens before the user scrolls.
     */
    var layoutAds: View? = null
    var layoutAdsBottom: View? = null

    var layoutLoadingAds: View? = null

    fun setLayoutAdsListTemplate(mainLayoutBanner: View?, mainLayoutLoadingBanner: View?) {
        this.layoutAds = mainLayoutBanner
        this.layoutLoadingAds = mainLayoutLoadingBanner
    }
    fun setLayoutAdsBottomTemplate(mainLayoutBanner: View?) {
        this.layoutAdsBottom = mainLayoutBanner
    }

    /**
     * With titleTemplate "Love" and totalTemplate 12, the title becomes "Love (12)"; the adapter
     * callbacks rewrite it later using the live list size.
     */
    fun viewConfig(
        _txtTitleTemplateStory: TextView,
        _rvTemplateStory: RecyclerView,
        _showEmptyFavouriteStory: TextView,
        _storyui_ads_favorite_header: ViewGroup,
        _storyui_ads_favorite_bottom: ViewGroup
    ) {
        txtTitleTemplateStory = _txtTitleTemplateStory
        rvTemplateStory = _rvTemplateStory
        showEmptyFavouriteStory = _showEmptyFavouriteStory
        storyui_ads_favorite_header = _storyui_ads_favorite_header
        storyui_ads_favorite_bottom_choose = _storyui_ads_favorite_bottom

        txtTitleTemplateStory.text = StoryListTemplateModule.titleTemplate
            .plus(
                " ("
            )
            .plus(
                StoryListTemplateModule.totalTemplate).plus(
                ")")

        // recyclerview set up here
        setupRVChooseTemplate()
    }

    /**
     * Moves the activity's shared layoutAdsSmall into the favourite header, or with false only
     * detaches it from wherever it sits. A View can have just one parent, so it is removed from
     * its current parent first, otherwise addView would throw IllegalStateException. Nothing
     * happens when the activity's isShowAdsStory is false.
     */
    fun addAdsFavorite(isShowAds:Boolean){
        if(context.isShowAdsStory){
            if(isShowAds){
                // The header is cleared first so that repeated calls do not stack several ad
                // views.
                if(storyui_ads_favorite_header.childCount > 0){
                    storyui_ads_favorite_header.removeAllViews()
                }
                if(context.layoutAdsSmall != null){
                    if(context.layoutAdsSmall!!.parent != null){
                        (context.layoutAdsSmall!!.parent as ViewGroup).removeView(context.layoutAdsSmall)
                    }
                    storyui_ads_favorite_header.addView(context.layoutAdsSmall)
                }
            }else{
                if(context.layoutAdsSmall != null){
                    if(context.layoutAdsSmall!!.parent != null){
                        try{
                            (context.layoutAdsSmall!!.parent as ViewGroup).removeView(context.layoutAdsSmall)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * The order of steps matters: the layout manager and adapter are attached before setData, and
     * spanSizeLookup is installed on the same GridLayoutManager created here.
     */
    private fun setupRVChooseTemplate() {
        storyChooseTemplateAdapter = StoryChooseTemplateAdapter(context)
        var isFav = false
        rvTemplateStory.setHasFixedSize(true)
        rvTemplateStory.layoutManager = GridLayoutManager(
            context,
            2
        )
        rvTemplateStory.adapter = storyChooseTemplateAdapter
        // Favourite mode is chosen only when the folder name equals the localized favourite
        // string. newListPhotoStory must be non-null, or the !! below throws NullPointerException.
        if (StoryListTemplateModule.newFolderName == context.getString(R.string.storyui_favourite)) {

            isFav = true
            addAdsFavorite(isFav)

            storyChooseTemplateAdapter.setData(
                StoryListTemplateModule.newListPhotoStory!!,
                StoryListTemplateModule.newFolderName,
                StoryListTemplateModule.newPhotoObject,
                true
            )
        } else {
            addAdsFavorite(false)
            storyChooseTemplateAdapter.setData(
                StoryListTemplateModule.newListPhotoStory!!,
                StoryListTemplateModule.newFolderName,
                StoryListTemplateModule.newPhotoObject, false
            )
        }
        storyChooseTemplateAdapter.setCallBackChooseTemplate(object :
            IStoryChooseTemplateListener {
            // The empty label is shown only for a list of size 0 and is hidden for any other size.
            override fun showEmptyListFavourite(listTemplateStory: List<DataPhotoObject>) {
                if(listTemplateStory.size == 0){
                    showEmptyFavouriteStory.visibility = View.VISIBLE
                }else{
                    showEmptyFavouriteStory.visibility = View.GONE
                }
            }

            // Both branches produce the same "title (n)" format, so an empty list shows "(0)".
            override fun onTitleChange(listTemplateStory: List<DataPhotoObject>) {
                if (listTemplateStory.isEmpty()) {
                    txtTitleTemplateStory.text =
                        StoryListTemplateModule.titleTemplate
                            .plus(
                                " ("
                            )
                            .plus(
                                0).plus(
                                ")")
                } else {
                    txtTitleTemplateStory.text =
                        StoryListTemplateModule.titleTemplate
                            .plus(
                                " ("
                            )
                            .plus(
                                listTemplateStory.size).plus(
                                ")")
                }
            }
        })
        // Only onSelect does anything here: it passes selection on to callBackHome. The other
        // overrides are empty, and onSelectShowAll only logs.
        storyChooseTemplateAdapter.setCallBackHome(object : IStoryHomeContentListener{
            override fun onCreateStoryClick(view: View) {
            }

            override fun onFramesClick(view: View) {
            }

            override fun onPIPClick(view: View) {
            }

            override fun onMyStoryClick(view: View) {
            }
            override fun onLoadTopApp(viewGroup: ViewGroup) {
            }
            override fun onLoadTopFeatureApp(viewGroup: ViewGroup) {
            }
            override fun onLoadTopNativeAds(viewGroup: ViewGroup) {
            }
            override fun onPhotoEditorClick(view: View) {
            }
            override fun onCollageClick(view: View) {
            }
            override fun onSelect(
                position: Int,
                dataObject: DataPhotoObject,
                photoObject: PhotoObject, afterClick: () -> Unit
            ) {
                Log.v("sdsdsadasdasdasdsa123","onSelect!")
                callBackHome?.onSelect(
                    position,
                    dataObject,
                    photoObject, afterClick
                )
            }
            override fun onSelectShowAll(
                listPhotoStory: List<DataPhotoObject>,
                folderName: String,
                photoObject: PhotoObject
            ) {
                Log.v("sdsdsadasdasdasdsa123","Click!")
            }
        })
        // Span sizes come from the adapter, so in this 2-span grid a position for which the
        // adapter returns 2 fills a whole row, and a position with 1 takes half a row.
        val manager =
            rvTemplateStory.layoutManager as GridLayoutManager?
        manager!!.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return (rvTemplateStory.adapter as StoryChooseTemplateAdapter?)!!.getSpanSize(
                        position
                    )
                }
            }
        // Ads are inserted lazily only outside favourite mode, when this module's flag is true and
        // StoryViewManager reports TYPE_ADS_LIST.
        if (!isFav && isShowAdsStory && StoryViewManager.getInstance(context).typeAds == StoryViewManager.TYPE_ADS_LIST) {
            rvTemplateStory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val adapter = (rvTemplateStory.adapter as StoryChooseTemplateAdapter?)!!
                    // Insertion is tried only while the adapter reports hasAddAds false, so scroll
                    // events after a successful insertion do nothing here.
                    if (!adapter.hasAddAds()) {
                        val manager = recyclerView.layoutManager as GridLayoutManager?
                        val totalItemNumber = adapter.totalItemNumber
                        val lastVisibleItemPosition = manager!!.findLastVisibleItemPosition()
                        // This is last minus first visible position. For example, with positions 0
                        // to 5 visible it gives 5, one less than the number of visible items.
                        val numberOfAdsBanner = lastVisibleItemPosition - manager.findFirstVisibleItemPosition()
                        if(layoutAds != null){
                            adapter.setAdsLayout(context, layoutAds!!)
                        }
                        // addAdsTodAdapter runs only when a loading layout exists. Without one,
                        // setAdsLayout is still applied, but nothing is inserted and the check
                        // repeats on the next scroll.
                        if(layoutLoadingAds != null){
                            adapter.setLoadingAds(context, layoutLoadingAds!!)
                            adapter.addAdsTodAdapter(totalItemNumber, numberOfAdsBanner)
                        }


                    }
                }
            })
        }
    }

    /**
     * Replaces any earlier listener, because only one callBackHome is held.
     */
    fun  setCallBackHome(
        callBack:IStoryHomeContentListener
    ){
        callBackHome = callBack

    }
}
