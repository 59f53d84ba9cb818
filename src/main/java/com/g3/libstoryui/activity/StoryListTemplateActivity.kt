/*
 * Screen that lists story templates. In onCreate, connectView creates a StoryListTemplateModule
 * and gives it the RecyclerView, root, progress bar and frame, and the public setters pass tab
 * selection and favourite refreshes on to that module. The bottom ad container is filled with the
 * view shared by StoryViewManager when its ad type is TYPE_ADS_BOTTOM. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. In between, each StoryUIUpdateItemEvent
 * unlocks one category's templates and saves them to TemplateStoryCacheData.
 */
package com.g3.libstoryui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.g3.libstoryui.BaseActivityStory
import com.g3.libstoryui.R
import com.g3.libstoryui.adapter.StoryListTemplateAdapter
import com.g3.libstoryui.event.StoryUIUpdateItemEvent
import com.g3.libstoryui.manager.StoryViewManager
import com.g3.libstoryui.module.StoryListTemplateModule
import com.g3.libstoryui.utils.TemplateStoryCacheData
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class StoryListTemplateActivity : BaseActivityStory() {
    /**
     * The setter is protected, so outside code sets this through setLayoutAdsListTemplate.
     */
    var layoutAds: View? = null
        protected set
    var layoutAdsBottom: View? = null
    var layoutLoadingAds: View? = null
        protected set
    var layoutAdsSmall: View? = null

    var storyListTemplateModule: StoryListTemplateModule? = null

    /**
     * Starts as true and changes only through setShowAds.
     */
    var isShowAdsStory: Boolean = true


    open fun setLayoutAdsListTemplate(layoutAds: View?, layoutLoadingAds: View?) {
        this.layoutAds = layoutAds
        this.layoutLoadingAds = layoutLoadingAds
    }
    /**
     * native ads star story
     * @param layoutAdsSmall this  layout [View]
     */
    open fun setLayoutAdsNativeSmallistTemplate(layoutAdsSmall: View?) {
        this.layoutAdsSmall = layoutAdsSmall
    }
    /**
     * setLayoutAdsBottomTemplate
     * @param layoutAdsBottom this  layout [View]
     */
    open fun setLayoutAdsBottomTemplate(layoutAdsBottom: View?) {
        this.layoutAdsBottom = layoutAdsBottom
    }

    /**
     * Read-only views of the ad layout fields above.
     */
    val layoutAdsStory: View?
        get() = layoutAds

    val layoutAdsBottomStory: View?
        get() = layoutAdsBottom

    val layoutLoadingAdsStory: View?
        get() = layoutLoadingAds

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, and drops the module so no event is handled after
        // destruction.
        EventBus.getDefault().unregister(this)
        storyListTemplateModule = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The connectView call and the view lookups below all rely on the views inflated here.
        setContentView(getLayoutResourceId())
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        connectView()
        // The safe call lets layouts without a back button work.
        findViewById<ImageView>(R.id.btnBackStory)?.setOnClickListener {
            onBackPressed()
        }
        addBottomAds()
        // The same bottom container also receives a native ad through InstanceConnectLibWithAds
        // using native180.
        InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select), InstanceConnectLibWithAds.native180)
    }

    private fun addBottomAds(){
        // Any other ad type only sets the container height to wrap_content.
        if (StoryViewManager.getInstance(this).typeAds == StoryViewManager.TYPE_ADS_BOTTOM) {
            if (findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select) != null) {
                // Any existing children are removed so the container holds a single ad view.
                if (findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select).childCount > 0) {
                    findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select).removeAllViews()
                }
                if (StoryViewManager.getInstance(this).layoutAdsBottom != null) {
                    // The ad view is shared through StoryViewManager and can have only one parent,
                    // so it is detached from any previous parent before addView. Otherwise addView
                    // throws IllegalStateException.
                    if (StoryViewManager.getInstance(this).layoutAdsBottom!!.parent != null) {
                        (StoryViewManager.getInstance(this).layoutAdsBottom!!.parent as ViewGroup).removeView(
                            StoryViewManager.getInstance(this).layoutAdsBottom!!
                        )
                    }
                    findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select).addView(
                        StoryViewManager.getInstance(this).layoutAdsBottom!!
                    )
                } else {
                    // With no shared ad view, the container shrinks to wrap_content.
                    findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select)?.layoutParams.let {
                        it?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.storyui_ads_favorite_bottom_select)?.layoutParams.let {
                it?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

    }
    private fun connectView() {
        // These casts throw if an id is missing or holds a different view type.
        storyListTemplateModule = StoryListTemplateModule(this)
        storyListTemplateModule?.viewConfig(
            findViewById<View>(R.id.rvListTemplate) as RecyclerView,
            findViewById<View>(R.id.root) as RelativeLayout,
            findViewById<View>(R.id.pgLoadData) as ProgressBar,
            findViewById<View>(R.id.frmListTemplateStory) as FrameLayout
        )
    }


    fun setSelectTab(position: Int) {
        storyListTemplateModule?.selectItemPositionStory(position)
    }

    fun setSelectTabItem(position: Int) {
        storyListTemplateModule?.selectItemPositionStoryItem(position)
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_list_template_story

    fun updateDataFavorite() {
        storyListTemplateModule?.updateDataFavourite()
    }

    fun setShowAds(isShowAds: Boolean) {
        this.isShowAdsStory = isShowAds
    }

    @Subscribe
    fun onEvent(event: StoryUIUpdateItemEvent) {
        val d = event.dataPhotoObject
        val photoObject = event.photoObject
        val type = event.type

        // Events without both a photo object and a data object are ignored.
        if (photoObject != null && d != null) {
            Log.d(TAG, "Update List di nao")
            try {
                // A missing or different adapter makes this cast throw, and the catch below
                // swallows the error.
                val adapter = storyListTemplateModule?.rvListTemplate?.adapter as StoryListTemplateAdapter
                val listTemp = adapter.data
                if (!listTemp.isNullOrEmpty()) {
                    for (template in listTemp) {
                        // In the template whose folder matches the event's category, the template
                        // and all its photos are set to type 0. Event type 1 saves it as
                        // video-watched, type 2 saves it as in-app, and any other type changes
                        // only the in-memory list.
                        if (template.folderName == d.category) {
                            template.type = 0
                            template.listDataPhoto.let {
                                it?.forEach { d1 ->
                                    d1.type = 0
                                }
                            }
                            if (type == 1) {
                                TemplateStoryCacheData.saveToVideoWatched(template)

                            } else if (2 == type) {
                                TemplateStoryCacheData.saveToInApp(template)

                            }
                        }
                        // In the favourite folder, only photos from the event's category are
                        // reset. For a category "A", a favourite photo of category "A" becomes
                        // type 0, while one of category "B" keeps its type.
                        if (template.folderName == getString(R.string.storyui_favourite)) {
                            template.listDataPhoto.let {
                                it?.forEach { dPhoto ->
                                    if (dPhoto.category == d.category) {
                                        dPhoto.type = 0

                                    }
                                }
                            }

                            if (type == 1) {
                                TemplateStoryCacheData.saveToVideoWatched(template)
                            } else if (2 == type) {
                                TemplateStoryCacheData.saveToInApp(template)
                            }
                        }
                    }
                    // The list is refreshed once, after every template has been updated.
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TAG = "StoryListTemplateActivity: "
    }
}
