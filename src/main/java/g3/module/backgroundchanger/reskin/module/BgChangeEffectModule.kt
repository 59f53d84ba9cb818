/*
 * Builds a tabbed effect browser: a horizontal title list above a ViewPager that holds one
 * ItemPhotoEffectFragment per category. viewConfig must be called first. It stores both views,
 * sets up the title adapter, starts the category load through CallMSDF and attaches the title
 * click listener. When a non-empty category list arrives, the title adapter gets it and the pager
 * gets one page per category, with only the first page filled at once. Page swipes and title
 * clicks share positionDefault: each clears the previously filled page's photos, fills the newly
 * selected page and keeps the title highlight in step with the pager.
 */
package g3.module.backgroundchanger.reskin.module

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.dustscratchfilter.entities.DataSuccess
import g3.dustscratchfilter.remote.CallMSDF
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2
import g3.module.backgroundchanger.reskin.adapter.BGChangeTitleHorizontalAdapter
import g3.module.backgroundchanger.reskin.adapter.OnTitleSelectListener
import g3.module.backgroundchanger.reskin.adapter.ViewPageAdapter
import g3.module.backgroundchanger.reskin.callback.IBgChangeEffectEvent
import g3.module.backgroundchanger.reskin.fragment.BgChangeEffectTabFragment
import g3.module.backgroundchanger.reskin.fragment.ItemPhotoEffectFragment
import io.reactivex.disposables.CompositeDisposable

class BgChangeEffectModule constructor(
    private val context: Context,
    private val bgChangeEffectTabFragment: BgChangeEffectTabFragment
) {
    /**
     * Optional listener for title clicks, set through setStaticWallpaperCallback and skipped while
     * null.
     */
    private var iWallpaperStaticEvent: IBgChangeEffectEvent? = null
    private var myViewPageStateAdapter: ViewPageAdapter? = null
    /**
     * Category list that both pager pages and titles index into by position; it is empty after
     * initData and is replaced only by a non-empty loaded list.
     */
    internal var listCateStaticWallpaper: List<DataSuccess>? = null
    private lateinit var rvStaticTitle: RecyclerView
    private lateinit var vpStaticPhoto: ViewPager
    private var titlePositionSelected: Int = 0
    /**
     * Last position handled by fixShowTabTitle, used to tell forward movement from backward.
     */
    private var positionState = 0
    internal var titleAdapter: BGChangeTitleHorizontalAdapter? = null
    /**
     * Index of the page whose photos are currently loaded; that page gets onDestroy before another
     * page is filled.
     */
    var positionDefault: Int = 0

    companion object {
        const val BG_CHANGE_EFFECT_OBJECT = "BG_CHANGE_EFFECT_OBJECT"

        const val AUTO_FILTER_BASE_API = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/"
        const val AUTO_FILTER_PARAMETER =
            "API%2Fautofilter.json?alt=media&token=YOUR_ACCESS_TOKEN"
        /**
         * These two names are passed to CallMSDF as its cache folder and cache-time keys.
         */
        const val AUTO_FILTER_CACHE_FOLDER = "BGCHANGE_AUTO_FILTER_CACHE_FOLDER"
        const val AUTO_FILTER_FOLDER_CACHE_TIME = "BGCHANGE_AUTO_FILTER_FOLDER_CACHE_TIME"
    }

    /**
     * The lateinit views must be assigned before initView and onRecycleViewEvent run, because both
     * use rvStaticTitle.
     */
    fun viewConfig(_rvTitle: RecyclerView, _vpStaticPhoto: ViewPager) {
        rvStaticTitle = _rvTitle
        vpStaticPhoto = _vpStaticPhoto
        initView()
        initData()
        onRecycleViewEvent()
    }

    private fun initView() {
        titleAdapter = BGChangeTitleHorizontalAdapter(context)
        rvStaticTitle.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvStaticTitle.adapter = titleAdapter
    }

    fun initData() {
        listCateStaticWallpaper = ArrayList()

        loadData(context)
    }

    internal fun addItemSticker(listData: List<DataSuccess>?) {
        // Keeps two pages on each side of the current one alive.
        vpStaticPhoto.offscreenPageLimit = 2
        myViewPageStateAdapter = ViewPageAdapter(bgChangeEffectTabFragment.childFragmentManager)
        // listData must be non-null, because the non-null assertion throws on null.
        for (i in 0 until listData!!.size) {
            listData[i]?.let { data ->
                data.array_url.forEach {
                    // For every URL in every category, the presenter checks the liked state for
                    // the overlay type; the context is cast to FragmentActivity for this.
                    this.context?.let { cxt ->
                        (cxt as FragmentActivity)?.let { activity ->
                            BackgroundChangerPresenterV2.getInstance(activity)?.let { presenter ->
                                presenter.checkItemIsLiked(
                                    BGChangeType.TYPE_OVERLAY.ordinal,
                                    it
                                )
                            }
                        }
                    }
                }
            }

            myViewPageStateAdapter!!.addFragment(ItemPhotoEffectFragment.newInstance(listData[i]), "")

            // The adapter is attached only after the last fragment is added, and only page 0 gets
            // its photos here; other pages are filled when selected. An empty list attaches
            // nothing.
            if (listData.size - 1 == i) {
                vpStaticPhoto.adapter = myViewPageStateAdapter
                (myViewPageStateAdapter!!.getItem(0) as ItemPhotoEffectFragment).addListPhoto(listData[0])
            }
        }
        // Each call to addItemSticker registers one more page listener.
        scrollViewpager()
    }

    private fun scrollViewpager() {
        vpStaticPhoto.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: moving from page 0 to page 2 calls onDestroy on page 0, fills page 2 with
            // category 2, highlights title 2 and sets positionDefault to 2.
            override fun onPageSelected(position: Int) {
                (myViewPageStateAdapter!!.getItem(positionDefault) as ItemPhotoEffectFragment).onDestroy()
                (myViewPageStateAdapter!!.getItem(position) as ItemPhotoEffectFragment).addListPhoto(listCateStaticWallpaper!![position])
                titleAdapter?.setCurrentPosition(position)
                positionDefault = position

                fixShowTabTitle(position, listCateStaticWallpaper!!, rvStaticTitle)
            }
        })
    }

    // Scrolls the title list so a neighbouring title stays visible in the direction of movement.
    fun <T> fixShowTabTitle(position: Int, data: List<T>, recyclerView: RecyclerView) {
        // Example with 5 titles: a forward move to 2 scrolls to 3, because 2 < 3; a forward move
        // to 3 or 4 scrolls to that position. A backward move to 3 scrolls to 2, and to 1 or 0
        // scrolls to 0. An equal position takes the backward branch.
        if (position > positionState) {
            //next
            if (position < data.size - 2) {
                recyclerView.scrollToPosition(
                    position + 1
                )
            } else {
                recyclerView.scrollToPosition(position)
            }
        } else {
            //back
            if (position > 1) {
                recyclerView.scrollToPosition(position - 1)
            } else {
                recyclerView.scrollToPosition(0)
            }
        }
        positionState = position
    }

    private fun onRecycleViewEvent() {
        titleAdapter?.setOnTitleSelectListener(object : OnTitleSelectListener {
            override fun onSelectTitle(item: DataSuccess, position: Int) {
                titleAdapter?.setCurrentPosition(position)

                if (iWallpaperStaticEvent != null) {
                    iWallpaperStaticEvent!!.onTitleItemListener(item)
                }
                titlePositionSelected = position
                // Setting the pager to the page it already shows does not trigger onPageSelected,
                // so a click on the current title refreshes that page here.
                if (vpStaticPhoto.currentItem == position) {
                    (myViewPageStateAdapter!!.getItem(positionDefault) as ItemPhotoEffectFragment).onDestroy()
                    (myViewPageStateAdapter!!.getItem(position) as ItemPhotoEffectFragment).addListPhoto(listCateStaticWallpaper!![position])
                }

                vpStaticPhoto.currentItem = position
                positionDefault = position
            }
        })
    }

    /**
     * The endpoint is the content_server string resource plus a path, with AUTO_FILTER_PARAMETER
     * as the query. The context must be an Activity, or the cast inside the callback fails.
     */
    fun loadData(context: Context) {
        val callMsdf = CallMSDF(
            context.getString(g3.module.backgroundchanger.R.string.content_server) + "v0/b/YOUR_STORAGE_BUCKET/o/", AUTO_FILTER_PARAMETER,
            AUTO_FILTER_CACHE_FOLDER, AUTO_FILTER_FOLDER_CACHE_TIME, context,
            CompositeDisposable()
        ) { listSuccess ->
            (context as Activity).runOnUiThread {
                context.runOnUiThread {
                    // An empty result leaves the titles and the pager unchanged.
                    if (listSuccess.isNotEmpty()) {
                        listCateStaticWallpaper = listSuccess
                        listCateStaticWallpaper?.let { titleAdapter?.setData(it) }
                        addItemSticker(listCateStaticWallpaper)
                    }
                }
            }
        }
        // Starts the load; the list reaches the callback above later, on the UI thread.
        callMsdf.checkCache()
    }

    /**
     * Title clicks move the pager whether or not this is set; the callback only adds the
     * onTitleItemListener notification.
     */
    fun setStaticWallpaperCallback(callBack: IBgChangeEffectEvent) {
        this.iWallpaperStaticEvent = callBack
    }
}
