/*
 * Runs a full-screen home screen that plays an entry animation, shows a two-column grid of feature
 * tiles and fixed feature buttons, and offers an end-side navigation drawer. Almost every tap is
 * forwarded to an OnHomeHdPhotoListener registered through setHomeListener; with no listener, taps
 * only run local animations. onCreate inflates the layout and starts the animation, then after 100
 * ms creates the permission helper, loads the feature list, builds the grid, sizes the tiles and
 * attaches click handlers, in that order. The grid adapter and ConfigFeature share one feature
 * list, so a tile tap raises that tile's count in place and then stores the whole list again.
 */
package g3.module.hometextonphoto.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.github.florent37.viewanimator.ViewAnimator
import com.orhanobut.hawk.Hawk

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.hometextonphoto.R
import g3.module.hometextonphoto.adapter.HomeOneAdapter
import g3.module.hometextonphoto.data.ConfigFeature
import g3.module.hometextonphoto.data.entities.FeatureData
import g3.module.hometextonphoto.data.remote.FirebaseData
import g3.module.hometextonphoto.ui.dialog.DialogFrame
import g3.module.hometextonphoto.ui.interfacehd.OnHomeHdPhotoListener
import g3.module.hometextonphoto.utils.PermissionApp

import kotlinx.android.synthetic.main.activity_home_type_one_supper.*

import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewAlphaNotOther
import lib.mylibutils.UtilLibAnimKotlin.Companion.setOnCustomTouchViewScaleNotOther
import lib.mylibutils.UtilLibKotlin

/**
 * Declared open, so it can be subclassed; the host supplies behaviour through
 * onHomeHdPhotoListener instead of overriding the click code.
 */
open class HomeKawaiiPhotoActivity : AppCompatActivity() {

    /**
     * Stays null until the delayed setup in onCreate runs, so requestPermission does nothing if
     * called in the first 100 ms.
     */
    private var permissionApp: PermissionApp? = null

    private var homeOneAdapter: HomeOneAdapter? = null

    private var listItemFeatureAll: ArrayList<FeatureData>? = null

    private var isReloadData = false

    /**
     * Assigned in configItem; updateCountFeature reads it, which is safe in order because tile
     * taps only exist once the adapter is built after configItem.
     */
    private lateinit var configFeature: ConfigFeature

    /**
     * Created once in onCreate and only cleared and refilled afterwards, so the adapter,
     * ConfigFeature and updateCountFeature all work on the same instance.
     */
    private lateinit var listItemFeature: ArrayList<FeatureData>

    private var firebaseData: FirebaseData? = null

    /**
     * Public and mutable; read back through getTimeEndAnimationSplash1.
     */
    var timeEndAnimationSplash: Long = 2000

    /**
     * Set when the camera tile is tapped; the PermissionApp callback repeats onCameraFilterClick
     * once and clears it, so a camera request interrupted by the permission flow continues after
     * it.
     */
    var isCameraClick = false

    var onHomeHdPhotoListener: OnHomeHdPhotoListener? = null

    fun getTimeEndAnimationSplash1(): Long {
        return timeEndAnimationSplash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_home_type_one_supper)
        // Needs rlViewAnimation from the layout, so it has to follow setContentView.
        startAnimation()
        listItemFeature = ArrayList()
        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this).load(R.drawable.ic_image_splash).into(imgBgReskin)
        // The remaining setup runs 100 ms later on the main looper; until then the grid has no
        // adapter and no click handlers are attached.
        delayTime({
            permissionApp = PermissionApp(this) {
                if (isCameraClick) {
                    onHomeHdPhotoListener?.onCameraFilterClick()
                    isCameraClick = false
                }
            }
            // configItem must run first: it creates configFeature and fills listItemFeature, which
            // the adapter is built on next.
            configItem()
            initAdapterHomeOne()
            initAdapterTagSearch()
            listener()
        }, 100)
    }

    private fun startAnimation() {
        // Scales the view from 6x down to normal size while fading it in, over 1200 ms.
        ViewAnimator.animate(rlViewAnimation)
                .scaleX(6f, 1f).scaleY(6f, 1f).alpha(0f, 1f)
                .duration(1200).start()
    }

    fun setHomeListener(callback: OnHomeHdPhotoListener) {
        onHomeHdPhotoListener = callback
    }

    override fun onStart() {
        super.onStart()
        isReloadData = false
    }

    /**
     * Handler() binds to the calling thread's Looper; every call here comes from the main thread,
     * so the block runs on the UI thread after time milliseconds.
     */
    fun delayTime(data: () -> Unit, time: Long) {
        Handler().postDelayed({
            data.invoke()
        }, time)
    }

    /**
     * Back is ignored while the loading layer is visible; otherwise an open drawer is closed
     * first, and only with the drawer shut is onBackSuccess called.
     */
    fun backPressUiHome(onBackSuccess: () -> Unit) {
        if (layoutLoading.visibility == View.VISIBLE) {
            return
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            onBackSuccess.invoke()
        }
    }

    fun requestPermission() {
        permissionApp?.requestPermission(this)
    }

    /**
     * true hides the ad container; false shows both the VIP button and the ad container.
     */
    fun showHideAdsHome(isShow: Boolean) {
        if (isShow) {
            layoutAds.visibility = View.GONE
        } else {
            btnVip.visibility = View.VISIBLE
            layoutAds.visibility = View.VISIBLE
        }
    }

    /**
     * Width is the screen width minus margin in pixels, height keeps the ratio. Example: 1080 px
     * screen, 20 dp at 480 dpi is 60 px, width 1020, ratio 1.5 gives height 680. view must be
     * non-null or the !! throws.
     */
    private fun setPramImage(ratioImage: Float, view: View?, margin: Float, activity: Activity) {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val desWidth = size.x - convertDpToPixel(margin, activity)
        val desHeight = desWidth / ratioImage
        val params = view?.layoutParams!!
        params.width = desWidth.toInt()
        params.height = desHeight.toInt()
        view.layoutParams = params
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline; 20 dp at 480 dpi gives 20 * 3 = 60 px.
     */
    private fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun listener() {
        btnAdsTopMenu.setOnCustomTouchViewScaleNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                toggleDrawerLayout()
            }
        })
        imgCloseHome.setOnClickListener {
            toggleDrawerLayout()
        }

        navigation_layout.setOnClickListener {
            System.out.print(true)
        }

        // Plays the shrink-and-return pulse on the VIP icon while the premium screen is requested.
        btnVip.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                scale(ic_vip)
                onHomeHdPhotoListener?.showVipPremium()
            }
        })

        rlCameraFilter.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                // The flag is set before the callback so that, if the host starts a permission
                // request, the PermissionApp callback can replay the camera action.
                isCameraClick = true
                onHomeHdPhotoListener?.onCameraFilterClick()
            }
        })

        rlAdsMenu.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {

            }
        })

        // Toggling after the restore request closes the drawer when it is open.
        btnRestoreMenu.setOnClickListener {
            onHomeHdPhotoListener?.restorePremium()
            toggleDrawerLayout()
        }

        btnPrivacyMenu.setOnClickListener {
            onHomeHdPhotoListener?.onPrivacy()
        }

        btnFeedbackMenu.setOnClickListener {
            onHomeHdPhotoListener?.onFeedback()
        }

        btnHomeHdphoto.setOnClickListener {
            toggleDrawerLayout()
        }

        btnRateUsMenu.setOnClickListener {
            onHomeHdPhotoListener?.onRate()
        }

        rlViewBottom.setOnClickListener {
            System.out.print(false)
        }
        rlViewGallery.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                scale(icGallery)
                onHomeHdPhotoListener?.onViewAll()
            }
        })

        imgPhotoTextEditor.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onText()
            }
        })
        // A new DialogFrame is built on every tap; its three choices map to onFrame,
        // onCretiveFrame and onPosterStory on the home listener.
        imgPhotoFrameKawaii.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                val dialogFrame = DialogFrame(this@HomeKawaiiPhotoActivity)
                dialogFrame.createDialog().show()
                dialogFrame.setFrameListener(object : DialogFrame.DialogFrameListener {
                    override fun onFrameClick() {
                        onHomeHdPhotoListener?.onFrame()
                    }

                    override fun onCretiveFrameClick() {
                        onHomeHdPhotoListener?.onCretiveFrame()
                    }

                    override fun onStoryClick() {
                        onHomeHdPhotoListener?.onPosterStory()
                    }

                })
            }
        })
        imgPhotoCollage.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onCollage()
            }
        })
        imgPhotoFilter.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onAutoFilter()
            }
        })
        imgBgChange.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onBackgroundChanger()
            }
        })

        imgSkyEditor.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onSkyPhoto()
            }
        })
        imgSkyEditor.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onSkyPhoto()
            }
        })
        imgPhotoEdit.setOnCustomTouchViewAlphaNotOther(object : OnCustomClickListener {
            override fun OnCustomClick(v: View?, event: MotionEvent?) {
                onHomeHdPhotoListener?.onPhotoEditor()
            }
        })

        // Stores FOLDER_INTRO as true in Hawk, fades the intro out over 300 ms and hides it at 310
        // ms so the fade finishes before the view becomes GONE.
        llIntroHome.setOnClickListener {
            Hawk.put("FOLDER_INTRO", true)
            ViewAnimator.animate(llIntroHome)
                    .alpha(1f, 0f).duration(300).start()
            delayTime({
                llIntroHome.visibility = View.GONE
            }, 310)
        }

        // Dismisses the intro the same way as a tap on the intro itself.
        viewEditClick.setOnClickListener {
            Hawk.put("FOLDER_INTRO", true)
            ViewAnimator.animate(llIntroHome)
                    .alpha(1f, 0f).duration(300).start()
            delayTime({
                llIntroHome.visibility = View.GONE
            }, 310)
        }
    }

    /**
     * Clearing and refilling keeps the list instance the adapter holds; pushListItem then stores
     * the freshly configured list.
     */
    private fun configItem() {
        configFeature = ConfigFeature(this)
        listItemFeatureAll = ArrayList()
        listItemFeature.clear()
        listItemFeature.addAll(configFeature.configTypeOne())
        configFeature.pushListItem(listItemFeature)
    }

    /**
     * Reads the current screen width in pixels and sizes the tiles from it.
     */
    private fun initAdapterTagSearch() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixel = displayMetrics.widthPixels
        resizeImageTab(widthPixel)
    }

    /**
     * The text editor tile is width / 1.8 tall; each tab row is (width - 20 dp) / 0.944 / 3.
     * Example: 1080 px wide, with 20 dp as 60 px, gives 600 px for the tile and 1020 / 0.944 / 3 =
     * 360.2, truncated to 360 px per row.
     */
    private fun resizeImageTab(withScreen: Int) {
        val imgTab1LayoutParams = imgPhotoTextEditor.layoutParams
        imgTab1LayoutParams.height = (withScreen.toFloat() / 1.8f).toInt()
        val withPaddingRl: Float = withScreen.toFloat() - UtilLibKotlin.convertDpToPixel(20f, this)
        val heightImage = (withPaddingRl / 0.944 / 3).toInt()
        llHomeTabTop.layoutParams.height = heightImage
        llHomeTabBottom.layoutParams.height = heightImage
    }

    private fun initAdapterHomeOne() {
        // Two columns in a grid.
        rcViewOne.layoutManager = GridLayoutManager(this, 2)
        // The adapter passes the tapped position and item; the count is updated before the feature
        // is opened.
        homeOneAdapter = HomeOneAdapter(listItemFeature) { it, item ->
            updateCountFeature(it, item)
            onItemClick(item)
        }
        rcViewOne.adapter = homeOneAdapter
    }

    /**
     * Matches item.id against ContinueWith values; the first matching branch runs and an id with
     * no match does nothing.
     */
    private fun onItemClick(item: FeatureData) {
        when (item.id) {
            ContinueWith.SKY.getValue() -> {
                onHomeHdPhotoListener?.onSkyPhoto()
            }
            ContinueWith.PIP.getValue() -> {
                onHomeHdPhotoListener?.onPip()
            }
            ContinueWith.AUTO_FILTER.getValue() -> {
                onHomeHdPhotoListener?.onAutoFilter()
            }
            ContinueWith.PHOTO_FRAMES.getValue() -> {
                onHomeHdPhotoListener?.onFrame()
            }
            ContinueWith.PHOTO_EDITOR.getValue() -> {
                onHomeHdPhotoListener?.onPhotoEditor()
            }
            ContinueWith.PHOTO_COLLAGE.getValue() -> {
                onHomeHdPhotoListener?.onCollage()
            }
            ContinueWith.SPIRAL.getValue() -> {
                onHomeHdPhotoListener?.onSprial()
            }
            ContinueWith.MIRROR.getValue() -> {
                onHomeHdPhotoListener?.onMirror()
            }
            ContinueWith.PORTRAIT.getValue() -> {
                onHomeHdPhotoListener?.onPortrait()
            }
            ContinueWith.EMOJI_BACKGROUND.getValue() -> {
                onHomeHdPhotoListener?.onEmojiBackground()
            }
            ContinueWith.AUTO_CHANGER_BACKGROUND.getValue() -> {
                onHomeHdPhotoListener?.onBackgroundChanger()
            }
            ContinueWith.BLUR_BACKGROUND.getValue() -> {
                onHomeHdPhotoListener?.onBlurBackground()
            }
            ContinueWith.BRUSH.getValue() -> {
                onHomeHdPhotoListener?.onBrush()
            }
            ContinueWith.COLOR_SPLASH.getValue() -> {
                onHomeHdPhotoListener?.onColorSplash()
            }
            ContinueWith.CROWN.getValue() -> {
                onHomeHdPhotoListener?.onCrown()
            }
            ContinueWith.DOUBLE_EXPOSURE.getValue() -> {
                onHomeHdPhotoListener?.onDoubleExpo()
            }
            ContinueWith.AUTO_DOUBLE_EXPOSURE.getValue() -> {
                onHomeHdPhotoListener?.onAutoDoubleExpo()
            }
            ContinueWith.BLENDER.getValue() -> {
                onHomeHdPhotoListener?.onBlender()
            }
            ContinueWith.DRIP.getValue() -> {
                onHomeHdPhotoListener?.onDrip()
            }
            ContinueWith.STICKER.getValue() -> {
                onHomeHdPhotoListener?.onSticker()
            }
            ContinueWith.MOTION.getValue() -> {
                onHomeHdPhotoListener?.onMotion()
            }
            ContinueWith.TATTOO.getValue() -> {
                onHomeHdPhotoListener?.onTatto()
            }
            ContinueWith.POST_STORY.getValue() -> {
                onHomeHdPhotoListener?.onPosterStory()
            }
            ContinueWith.POST_STORY.getValue() -> {
                onHomeHdPhotoListener?.onPosterStory()
            }
            ContinueWith.BORDER.getValue() -> {
                onHomeHdPhotoListener?.onBorder()
            }
            ContinueWith.CARTOON.getValue() -> {
                onHomeHdPhotoListener?.onCartoon()
            }
            ContinueWith.STYLE_TRANSFER.getValue() -> {
                onHomeHdPhotoListener?.onStyleTransfer()
            }
            ContinueWith.TEXT.getValue() -> {
                onHomeHdPhotoListener?.onText()
            }
            ContinueWith.ROTATE.getValue() -> {
                onHomeHdPhotoListener?.onRotate()
            }
            ContinueWith.SKETCH.getValue() -> {
                onHomeHdPhotoListener?.onSketch()
            }
            ContinueWith.CROP.getValue() -> {
                onHomeHdPhotoListener?.onCrop()
            }
            ContinueWith.CAMERA_GLITCH.getValue() -> {
                onHomeHdPhotoListener?.onCameraGlitch()
            }
        }
    }

    /**
     * Drawer is anchored at the END edge, so the same gravity is used to test, open and close it.
     */
    private fun toggleDrawerLayout() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    /**
     * position indexes listItemFeature and must be in range. Example: numberFocus 4 becomes 5 on
     * that entry, the whole list is stored again and 5 is sent with the item; the ?. call skips
     * the send when firebaseData is null.
     */
    private fun updateCountFeature(position: Int, item: FeatureData) {
        //push count data create feature
        val numberFocus = listItemFeature[position].numberFocus + 1
        listItemFeature[position].numberFocus = numberFocus
        configFeature.pushListItem(listItemFeature)
        firebaseData?.pushDataFeature(item, numberFocus)
    }

    /**
     * Shrinks the view to 85% over 100 ms and then returns it to full size over another 100 ms,
     * 200 ms in total.
     */
    private fun scale(view: View) {
        view.animate().scaleX(0.85f).scaleY(0.85f).alpha(1f).setDuration(100).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).withEndAction {

            }
        }
    }
}
