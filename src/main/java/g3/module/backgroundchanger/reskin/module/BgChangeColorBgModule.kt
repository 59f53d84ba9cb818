/*
 * Builds the color picker for the background changer: a horizontal row of tab titles and a
 * ViewPager with one page per color group. The list holds two groups: solid colors taken from
 * KELLY_COLORS, and random two-color gradients. Calling viewConfig wires the views, builds the
 * data, hands it to the title adapter, then builds one page fragment per group. Swiping a page or
 * tapping a title shows the matching page, marks the matching title and fills the new page's
 * fragment with its group. The previous page's fragment, tracked in positionDefault, has onDestroy
 * called on it.
 */
package g3.module.backgroundchanger.reskin.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2
import g3.module.backgroundchanger.reskin.adapter.BGChangeTitleHorizontalColorAdapter
import g3.module.backgroundchanger.reskin.adapter.OnTitleColorSelectListener
import g3.module.backgroundchanger.reskin.adapter.ViewPageAdapter
import g3.module.backgroundchanger.reskin.callback.IBgChangeColorEvent
import g3.module.backgroundchanger.reskin.fragment.BgChangeColorTabFragment
import g3.module.backgroundchanger.reskin.fragment.ItemPhotoColorFragment
import g3.module.backgroundchanger.reskin.model.BgChangeColorModel
import g3.module.backgroundchanger.reskin.model.ColorItemModel
import java.util.ArrayList
import java.util.Random

/**
 * Owned by BgChangeColorTabFragment, whose child fragment manager holds the page fragments, so the
 * pages live as long as that fragment does.
 */
class BgChangeColorBgModule(private val context: Context, private val bgChangeColorTabFragment: BgChangeColorTabFragment) {

    private lateinit var rvStaticTitle : RecyclerView
    private var titleAdapter: BGChangeTitleHorizontalColorAdapter? = null
    private lateinit var vpStaticPhoto : ViewPager
    private var myViewPageStateAdapter: ViewPageAdapter? = null
    /**
     * Index-aligned with both the title adapter and the pager pages: 0 is the solid group, 1 is
     * the gradient group.
     */
    private var listData: MutableList<BgChangeColorModel>? = null
    private var titlePositionSelected = 0
    /**
     * Index of the page whose fragment currently holds data; read before each switch so that
     * page's fragment can be torn down, then overwritten with the new index.
     */
    var positionDefault = 0
    /**
     * Stays null until setCallBack is called; title taps then skip the notification.
     */
    private var iWallpaperStaticEvent: IBgChangeColorEvent? = null

    /**
     * Order matters: the lateinit views must be set first, and initView must create titleAdapter
     * before initData passes data to it, or the titles stay empty.
     */
    fun viewConfig(_rvTitle : RecyclerView,_vpStaticPhoto : ViewPager){
        rvStaticTitle = _rvTitle
        vpStaticPhoto = _vpStaticPhoto
        initView()
        initData()
        onRecycleViewEvent()
    }

    private fun initView() {
        titleAdapter = BGChangeTitleHorizontalColorAdapter(context)
        rvStaticTitle.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvStaticTitle.adapter = titleAdapter
    }

    private fun addItemSticker(listData: List<BgChangeColorModel>?) {
        // With only two groups, a limit of 2 keeps both pages alive after the first layout.
        vpStaticPhoto.offscreenPageLimit = 2
        val fragmentManager = bgChangeColorTabFragment.childFragmentManager
        myViewPageStateAdapter = ViewPageAdapter(fragmentManager)

        // Throws if the list is null; an empty list leaves the pager without an adapter, but the
        // page listener is still added.
        if (listData!!.size > 0) {
            listData.forEachIndexed { index, data ->
                if (listData.get(index) != null) {
                    data.colorList.forEach { colorItem ->
                        context.let {
                            // Casts the context to FragmentActivity, so this throws
                            // ClassCastException when the module is built with any other context.
                            BackgroundChangerPresenterV2.getInstance(it as FragmentActivity)?.checkItemIsLiked(
                                BGChangeType.TYPE_COLOR.ordinal, colorItem)
                        }
                    }
                }
                myViewPageStateAdapter!!.addFragment(ItemPhotoColorFragment.newInstance(listData[index]), "")
                // The adapter is attached only after the last fragment is added. Page 0 is filled
                // by hand because no page-selected event fires for the first page.
                if (listData.size - 1 == index) {
                    vpStaticPhoto.adapter = myViewPageStateAdapter
                    (myViewPageStateAdapter!!.getItem(0) as ItemPhotoColorFragment).addListPhoto(listData[0])
                }
            }
        }
        scrollViewpager()
    }
    fun initData() {
        loadDataColor(context)
    }

    private fun loadDataColor(context: Context) {
        listData = ArrayList()
        var list: MutableList<ColorItemModel> = ArrayList()
        // Makes one solid item per KELLY_COLORS entry, so repeated entries appear twice in the
        // solid tab.
        for (color in KELLY_COLORS) {
            var item = ColorItemModel(color, 0, color, 0, null, null, false).apply{type="SINGLE_COLOR"}
            list.add(item)
        }
        var model = BgChangeColorModel(context.getString(R.string.txt_bgchange_single_color_vi),context.getString(R.string.txt_bgchange_single_color_en), "SINGLE_COLOR", list)

        listData!!.add(model)

        list = ArrayList()
        // The gradient group gets the same count as KELLY_COLORS, 46 items.
        for (i in 0..KELLY_COLORS.size - 1) {
            val rnd = Random()
            // nextInt(256) returns 0..255 for each channel, with alpha fixed at 255. The gradients
            // are opaque and are drawn anew on every load.
            val start = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
            val end = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
            val colorItem = ColorItemModel(start, end).apply{type = "GRADIENT_COLOR";gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM}
            list.add(colorItem)
        }
        model = BgChangeColorModel(context.getString(R.string.txt_bgchange_gradient_color_vi), context.getString(R.string.txt_bgchange_gradient_color_en), "GRADIENT_COLOR", list)


        listData!!.add(model)
        // Titles receive the same list as the pages, which keeps the tab and page indexes matched.
        titleAdapter?.setData(listData!!)
        addItemSticker(listData)
    }
    private fun scrollViewpager() {
        vpStaticPhoto.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: swiping from page 0 to page 1 calls onDestroy on fragment 0, fills fragment
            // 1 with listData[1], marks title 1 and sets positionDefault to 1.
            override fun onPageSelected(position: Int) {
                (myViewPageStateAdapter!!.getItem(positionDefault) as ItemPhotoColorFragment).onDestroy()
                (myViewPageStateAdapter!!.getItem(position) as ItemPhotoColorFragment).addListPhoto(listData!![position])
                titleAdapter?.setCurrentPosition(position)
                positionDefault = position
                rvStaticTitle.scrollToPosition(position)
            }
        })
    }

    private fun onRecycleViewEvent() {
        titleAdapter?.setOnTitleSelectListener(object : OnTitleColorSelectListener {
            // Does the same work as a swipe and also notifies the callback. positionDefault is
            // updated only after setCurrentItem, so at that point it still points to the old page.
            override fun onSelectTitle(item: BgChangeColorModel, position: Int) {
                titleAdapter?.setCurrentPosition(position)
                iWallpaperStaticEvent?.onTitleItemListener(item)
                titlePositionSelected = position

                (myViewPageStateAdapter!!.getItem(positionDefault) as ItemPhotoColorFragment).onDestroy()
                (myViewPageStateAdapter!!.getItem(position) as ItemPhotoColorFragment).addListPhoto(
                    listData!![position]
                )
                vpStaticPhoto.setCurrentItem(position)
                positionDefault = position
            }
        })
    }

    /**
     * This is an instance property, so the 46 hex strings are parsed again for each module
     * instance.
     */
    val KELLY_COLORS = arrayOf(
        Color.parseColor("#95bedc"),
        Color.parseColor("#c2d1e6"),
        Color.parseColor("#fe793e"),
        Color.parseColor("#fb4c1f"),
        Color.parseColor("#fbc6d0"),
        Color.parseColor("#f9df57"),
        Color.parseColor("#fdf3b5"),
        Color.parseColor("#c33124"),
        Color.parseColor("#c53d17"),
        Color.parseColor("#fd9a7d"),
        Color.parseColor("#eec597"),
        Color.parseColor("#fcb501"),
        Color.parseColor("#dc6d02"),
        Color.parseColor("#f0c67c"),
        Color.parseColor("#bcc8ba"),
        Color.parseColor("#546747"),
        Color.parseColor("#2b331e"),
        Color.parseColor("#ffafbe"),
        Color.parseColor("#ff99f5"),
        Color.parseColor("#e499f4"),
        Color.parseColor("#c5b39f"),
        Color.parseColor("#cbb796"),
        Color.parseColor("#f8a73e"),
        Color.parseColor("#dc5c01"),
        Color.parseColor("#d58d77"),
        Color.parseColor("#a55348"),
        Color.parseColor("#73250e"),
        Color.parseColor("#29090a"),
        Color.parseColor("#6e9a43"),
        Color.parseColor("#bbd073"),
        Color.parseColor("#d5e1ed"),
        Color.parseColor("#3d9690"),
        Color.parseColor("#023026"),
        Color.parseColor("#ba83c4"),
        Color.parseColor("#917898"),
        Color.parseColor("#bcb9ce"),
        Color.parseColor("#d6ddef"),
        Color.parseColor("#bcc8ba"),
        Color.parseColor("#fddca6"),
        Color.parseColor("#f9b73d"),
        Color.parseColor("#fe793e"),
        Color.parseColor("#fb4c1f"),
        Color.parseColor("#fbc6d0"),
        Color.parseColor("#c2d1e6"),
        Color.parseColor("#95bedc"),
        Color.parseColor("#ea9ded"),
    )


    companion object {
        const val BG_CHANGE_EFFECT_OBJECT = "BG_CHANGE_EFFECT_OBJECT"
    }


    /**
     * The callback is read only when a title is tapped, so it can be set before or after
     * viewConfig.
     */
    fun setCallBack(callBack: IBgChangeColorEvent) {
        this.iWallpaperStaticEvent = callBack
    }


}
