/*
 * Runs the background changer's home screen, where five bottom bar items are tied to five tab
 * fragments in a lockable view pager. The tabs are at index 0 effect, 1 blur, 2 change background,
 * 3 emoji and 4 color. The host must call viewConfig to hand over the views before it calls
 * initData. initData wires the bar clicks, builds the bar list, attaches the pager adapter and
 * opens the tab chosen by the presenter's category index. A bar click only moves the pager, and
 * the pager's page-selected listener then updates the highlight and notifies the optional
 * callback. lastTab carries the highlighted index from one selection to the next.
 */
package g3.module.backgroundchanger.reskin.module

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.backgroundchanger.reskin.BGChangeActivityV2
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2
import g3.module.backgroundchanger.reskin.adapter.BGChangeHomeFragmentAdapter
import g3.module.backgroundchanger.reskin.callback.IBGChangeBottomNavCallback
import g3.module.backgroundchanger.reskin.customview.BgChangeBottomBarItem
import g3.module.backgroundchanger.reskin.customview.LockableViewPager
import g3.module.backgroundchanger.reskin.fragment.BgChangeBlurTabFragment
import g3.module.backgroundchanger.reskin.fragment.BgChangeChangeBgTabFragment
import g3.module.backgroundchanger.reskin.fragment.BgChangeColorTabFragment
import g3.module.backgroundchanger.reskin.fragment.BgChangeEffectTabFragment
import g3.module.backgroundchanger.reskin.fragment.BgChangeEmojiTabFragment

/**
 * context must be a BGChangeActivityV2, because setupViewPager casts it to reach its fragment
 * manager and any other Context type makes that cast throw.
 */
class BGChangeV2HomeModule(private val context: Context) {

    /**
     * These lateinit views are unset until viewConfig runs, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootHome: RelativeLayout
    private lateinit var txtTitle: TextView
    private lateinit var vpHome: LockableViewPager

    private lateinit var bgEffectBar: BgChangeBottomBarItem
    private lateinit var bgBlurBar: BgChangeBottomBarItem
    private lateinit var bgChangeBar: BgChangeBottomBarItem
    private lateinit var bgEmojiBar: BgChangeBottomBarItem
    private lateinit var bgColorBar: BgChangeBottomBarItem

    /**
     * Holds the index of the bar item currently highlighted, so bottomBarSelected knows which item
     * to deactivate before it activates the next one.
     */
    private var lastTab = 0

    /**
     * Stays null until initView fills it, and bottomBarSelected dereferences it with !!, so
     * initView must run before any tab is selected.
     */
    private var listBgChangeBottomBarItem: ArrayList<BgChangeBottomBarItem>? = null

    /**
     * The fragments are created along with the module. The setters below only change what the
     * pager shows if they are called before setupViewPager hands these instances to the adapter.
     */
    private var bgChangeEffectTabFragment = BgChangeEffectTabFragment.newInstance(
        "BgChangeEffectTabFragment"
    )
    private var bgChangeBlurTabFragment = BgChangeBlurTabFragment.newInstance(
        "BgChangeBlurTabFragment"
    )
    private var bgChangeChangeBgTabFragment = BgChangeChangeBgTabFragment.newInstance(
        "BgChangeChangeBgTabFragment"
    )
    private var bgChangeEmojiTabFragment = BgChangeEmojiTabFragment.newInstance(
        "BgChangeEmojiTabFragment"
    )
    private var bgChangeColorTabFragment = BgChangeColorTabFragment.newInstance(
        "BgChangeColorTabFragment"
    )

    /**
     * When this is null, tab changes only update the bar visuals. It must be set before
     * showHomeScreen to receive the onTabChange for the first tab.
     */
    private var bottomListener: IBGChangeBottomNavCallback? = null

    fun getBgChangeBlurTabFragment(): BgChangeBlurTabFragment {
        return bgChangeBlurTabFragment
    }

    fun setBgChangeBlurTabFragment(bgChangeBlurTabFragment: BgChangeBlurTabFragment) {
        this.bgChangeBlurTabFragment = bgChangeBlurTabFragment
    }

    fun getBgChangeChangeBgTabFragment(): BgChangeChangeBgTabFragment {
        return bgChangeChangeBgTabFragment
    }

    fun setBgChangeChangeBgTabFragment(bgChangeChangeBgTabFragment: BgChangeChangeBgTabFragment) {
        this.bgChangeChangeBgTabFragment = bgChangeChangeBgTabFragment
    }

    fun getBgChangeEmojiTabFragment(): BgChangeEmojiTabFragment {
        return bgChangeEmojiTabFragment
    }

    fun setBgChangeEmojiTabFragment(bgChangeEmojiTabFragment: BgChangeEmojiTabFragment) {
        this.bgChangeEmojiTabFragment = bgChangeEmojiTabFragment
    }

    fun getBgChangeColorTabFragment(): BgChangeColorTabFragment {
        return bgChangeColorTabFragment
    }

    fun setBgChangeColorTabFragment(bgChangeColorTabFragment: BgChangeColorTabFragment) {
        this.bgChangeColorTabFragment = bgChangeColorTabFragment
    }

    fun viewConfig(
        _rootHome: RelativeLayout,
        _txtTitle: TextView,
        _vpHome: LockableViewPager,
        _bgEffectBar: BgChangeBottomBarItem,
        _bgBlurBar: BgChangeBottomBarItem,
        _bgChangeBar: BgChangeBottomBarItem,
        _bgEmojiBar: BgChangeBottomBarItem,
        _bgColorBar: BgChangeBottomBarItem
    ) {
        rootHome = _rootHome
        txtTitle = _txtTitle
        vpHome = _vpHome

        bgEffectBar = _bgEffectBar
        bgBlurBar = _bgBlurBar
        bgChangeBar = _bgChangeBar
        bgEmojiBar = _bgEmojiBar
        bgColorBar = _bgColorBar
    }

    fun initData() {
        Log.d("TTT", "initData called")
        showHomeScreen()
    }

    /**
     * initView must precede setupViewPager, since setupViewPager starts by calling
     * bottomBarSelected(0), which reads the bar list. The root is only made visible once the pager
     * is ready.
     */
    fun showHomeScreen() {
        onFootBgChangeBottomBarItemEvent()
        initView()
        setupViewPager()
        rootHome.visibility = View.VISIBLE
    }

    /**
     * Each click jumps to its page without smooth scrolling, and a click on the tab already shown
     * does nothing. The highlight change comes from the pager's onPageSelected, not from the click
     * itself.
     */
    private fun onFootBgChangeBottomBarItemEvent() {
        bgEffectBar.setOnClickListener {
            if (vpHome.currentItem != 0) {
                vpHome.setCurrentItem(0, false)
            }
        }

        bgBlurBar.setOnClickListener {
            if (vpHome.currentItem != 1) {
                vpHome.setCurrentItem(1, false)
            }
        }

        bgChangeBar.setOnClickListener {
            if (vpHome.currentItem != 2) {
                vpHome.setCurrentItem(2, false)
            }
        }

        bgEmojiBar.setOnClickListener {
            if (vpHome.currentItem != 3) {
                vpHome.setCurrentItem(3, false)
            }
        }

        bgColorBar.setOnClickListener {
            if (vpHome.currentItem != 4) {
                vpHome.setCurrentItem(4, false)
            }
        }
    }

    fun setNavigationBottomCallback(callback: IBGChangeBottomNavCallback) {
        bottomListener = callback
    }

    private fun initView() {
        listBgChangeBottomBarItem = arrayListOf(
            bgEffectBar,
            bgBlurBar,
            bgChangeBar,
            bgEmojiBar,
            bgColorBar
        )
    }

    private fun setupViewPager() {
        bottomBarSelected(0)
        val manager = (context as BGChangeActivityV2).supportFragmentManager
        val adapter = BGChangeHomeFragmentAdapter(manager)
        // The order of addFragment calls fixes each page's index. It has to match the bar order in
        // initView, the indexes in the click handlers and the mapping in checkAndSelectTab, so
        // change all of them together.
        adapter.addFragment(bgChangeEffectTabFragment, "FRM_BG_EFFECT")
        adapter.addFragment(bgChangeBlurTabFragment, "FRM_BG_BLUR")
        adapter.addFragment(bgChangeChangeBgTabFragment, "FRM_BG_CHANGE")
        adapter.addFragment(bgChangeEmojiTabFragment, "FRM_BG_EMOJI")
        adapter.addFragment(bgChangeColorTabFragment, "FRM_BG_COLOR")
        vpHome.adapter = adapter
        // With five pages, a limit of 5 keeps every tab's fragment attached, so switching tabs
        // does not tear a page down and rebuild it.
        vpHome.offscreenPageLimit = 5
        vpHome.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    bottomBarSelected(position)
                    adapter.getFragment(position)
                }
            }
        )
        checkAndSelectTab()
    }

    /**
     * Deactivates the previous item, then activates the new one and reports it. For example, with
     * lastTab 0 and position 3, item 0 goes inactive, item 3 goes active, onTabChange(3) fires and
     * lastTab becomes 3.
     */
    private fun bottomBarSelected(position: Int) {
        listBgChangeBottomBarItem!![lastTab].deActive()
        when (position) {
            0 -> {
                listBgChangeBottomBarItem!![position].active()
                bottomListener?.onTabChange(0)

            }
            1 -> {
                listBgChangeBottomBarItem!![position].active()
                bottomListener?.onTabChange(1)
            }
            2 -> {
                listBgChangeBottomBarItem!![position].active()
                bottomListener?.onTabChange(2)
            }
            3 -> {
                listBgChangeBottomBarItem!![position].active()
                bottomListener?.onTabChange(3)
            }
            4 -> {
                listBgChangeBottomBarItem!![position].active()
                bottomListener?.onTabChange(4)
            }
        }
        lastTab = position
    }

    // Opens the tab that matches the category the presenter is set to show.
    fun checkAndSelectTab() {
        // The presenter's category index is compared against BGChangeTypeCate ordinals, not
        // against page indexes, so each branch maps one category to one page.
        val cateWillShowIndex = BackgroundChangerPresenterV2.getInstance(context).cateWillShowIndex

        // Both TYPE_OVERLAY and TYPE_EFFECT open page 0, and an index that matches no branch
        // leaves the pager on page 0 from setupViewPager. When setCurrentItem really changes the
        // page, onPageSelected also calls bottomBarSelected, so the same tab can be reported to
        // the callback twice.
        if (BGChangeTypeCate.TYPE_OVERLAY.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(0, false)
            bottomBarSelected(0)
        }

        if (BGChangeTypeCate.TYPE_EMOJI.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(3, false)
            bottomBarSelected(3)
        }

        if (BGChangeTypeCate.TYPE_BLUR.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(1, false)
            bottomBarSelected(1)
        }

        if (BGChangeTypeCate.TYPE_BACKGROUND.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(2, false)
            bottomBarSelected(2)
        }

        if (BGChangeTypeCate.TYPE_COLOR.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(4, false)
            bottomBarSelected(4)
        }

        if (BGChangeTypeCate.TYPE_EFFECT.ordinal == cateWillShowIndex) {
            vpHome.setCurrentItem(0, false)
            bottomBarSelected(0)
        }
    }
}
