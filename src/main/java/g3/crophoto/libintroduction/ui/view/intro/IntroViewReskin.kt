/*
 * Builds and drives an onboarding screen for one photo-editing feature: a scaled, swipeable page
 * list, three page dots, a start button and an optional video dialog. The host passes its views to
 * createIntroView, which sizes the layout, fills the titles, attaches the adapter and listeners,
 * and asks IntroFactory for a video link. configImage fills the shared image list and starts the
 * image downloads. Scroll events and checkPosition both move the page index; that index picks the
 * highlighted dot and shows the start view on the last page. Context is cast to Activity in
 * several places, so it must be one.
 */
package g3.crophoto.libintroduction.ui.view.intro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import g3.crophoto.libintroduction.R
import g3.crophoto.libintroduction.adapter.FeaturesAdapter
import g3.crophoto.libintroduction.data.ConfigImageReskin
import g3.crophoto.libintroduction.data.IntroFactory
import g3.crophoto.libintroduction.ui.dialog.DetailDialog
import g3.crophoto.libintroduction.utils.UtilViewIntro

import io.reactivex.disposables.CompositeDisposable

import jp.wasabeef.blurry.Blurry

import me.relex.circleindicator.CircleIndicator

class IntroViewReskin(private val context: Context) {
    private var rlViewStart: RelativeLayout? = null
    private var rlTabTickView: LinearLayout? = null
    private var btnStartVideoView: LinearLayout? = null
    private var rlShowAgView: RelativeLayout? = null
    private var imgSelectIntroView: ImageView? = null
    private var txtTextShowView: TextView? = null
    private var txtIntroTabLayoutView: TextView? = null
    private var txtTitleIntroView: TextView? = null
    private var txtTitle2View: TextView? = null
    private var imgBackgroundView: ImageView? = null
    private var viewIndicator1: RelativeLayout? = null
    private var viewIndicator2: RelativeLayout? = null
    private var viewIndicator3: RelativeLayout? = null
    /**
     * Chooses the title texts in setText and is passed as keyTab to IntroFactory; it stays empty
     * until configImage runs, so configImage must come before createIntroView for either to see a
     * real type.
     */
    private var typeIntroduction = ""
    private val compositeDisposable = CompositeDisposable()
    private var pickerView: DiscreteScrollView? = null
    /**
     * The same list instance is handed to FeaturesAdapter in initAdapter, so configImage's clear
     * and addAll change what the adapter holds.
     */
    private var listImage = ArrayList<String>()
    /**
     * Read by checkIndication to pick the highlighted dot; only onScrollEnd writes it.
     */
    private var indexIndicator = 0
    /**
     * Page index used by checkPosition and viewAni to detect the last page; set by onScrollEnd and
     * advanced by checkPosition.
     */
    private var indexIndicators = 0
    private val minScale = 0.9f
    private var countDown: CountDownTimer? = null
    private var indicatorView: CircleIndicator? = null
    private var ViewStartText: RelativeLayout? = null
    private var adapter: FeaturesAdapter? = null
    /**
     * Milliseconds for one page transition in the picker.
     */
    private val timeScroll = 150

    /**
     * Stores every view first because the helpers called below read the fields, not the
     * parameters. Sizing and texts come first, then the adapter, the network request, the scroll
     * listener and the click listeners.
     */
    fun createIntroView(
        rlViewStart: RelativeLayout, btnStartNow: Button,
        imgBackground: ImageView, picker: RelativeLayout,
        txtIntroTabLayout: TextView, txtTitleIntro: TextView, txtTitle2: TextView,
        rlShowAg: RelativeLayout, imgSelectIntro: ImageView,
        txtTextShow: TextView, btnStartVideo: LinearLayout,
        rlTabTick: LinearLayout, pickerView: DiscreteScrollView,
        viewIndicator1: RelativeLayout, viewIndicator2: RelativeLayout,
        viewIndicator3: RelativeLayout, layout: RelativeLayout) {
        this.pickerView = pickerView
        this.rlViewStart = rlViewStart
        rlTabTickView = rlTabTick
        btnStartVideoView = btnStartVideo
        rlShowAgView = rlShowAg
        imgSelectIntroView = imgSelectIntro
        txtTextShowView = txtTextShow
        txtIntroTabLayoutView = txtIntroTabLayout
        txtTitleIntroView = txtTitleIntro
        txtTitle2View = txtTitle2
        imgBackgroundView = imgBackground
        this.viewIndicator1 = viewIndicator1
        this.viewIndicator2 = viewIndicator2
        this.viewIndicator3 = viewIndicator3
        ViewStartText = layout
        createIntro(picker, btnStartNow)
        initAdapter()
        // urlApiElement begins with STORAGE, so the replace swaps only the host prefix for the
        // content_server string and keeps the bucket path.
        loadDataJSon(
            urlApiElement.replace(STORAGE, context.getString(R.string.content_server)),
            parameterApiElement,
            cacheApiFolder, typeIntroduction,
            folderCacheTime
        )
        scrollRecycle()
        listenerIntro()
    }

    private var linkVideoTab = ""
    /**
     * Page scale runs from minScale, 0.9, for side pages up to full size for the centred one.
     */
    private fun initAdapter() {
        adapter = FeaturesAdapter(listImage)
        pickerView?.adapter = adapter
        pickerView?.setItemTransitionTimeMillis(timeScroll)
        pickerView?.setItemTransformer(
            ScaleTransformer.Builder()
                .setMinScale(minScale)
                .build()
        )
    }

    /**
     * Advances one page per call, or calls finishView when already on the last page. With three
     * images: index 0 becomes 1 and the start view is hidden; 1 becomes 2, which equals size minus
     * 1, so it is shown again; the next call at 2 calls finishView. checkIndication reads
     * indexIndicator, which this method leaves as it is, so the dots follow once onScrollEnd sets
     * it after the scroll.
     */
    fun checkPosition(imgViewStart: RelativeLayout, finishView: () -> Unit) {
        if (indexIndicators == listImage.size - 1) {
            finishView()
        } else {
            indexIndicators += 1
            imgViewStart.visibility = View.GONE
            checkIndication()
            // Scrolls only for indexes 0 to 2, matching the three dot views.
            if (indexIndicators < 3) {
                pickerView!!.smoothScrollToPosition(indexIndicators)
            }
            if (indexIndicators == (listImage.size - 1)) {
                imgViewStart.visibility = View.VISIBLE
            }
        }
    }

    private fun scrollRecycle() {
        if (pickerView != null) {
            // Acts only when a scroll settles; onScrollStart and onScroll are left empty.
            pickerView!!.addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<FeaturesAdapter.ViewHolder> {
                override fun onScrollStart(
                    currentItemHolder: FeaturesAdapter.ViewHolder,
                    adapterPosition: Int) {
                }

                override fun onScrollEnd(
                    currentItemHolder: FeaturesAdapter.ViewHolder,
                    adapterPosition: Int) {
                    Log.d("LOC_VP", "position = $adapterPosition")
                    // Both indexes take the settled position, so swipes and checkPosition stay in
                    // step.
                    indexIndicator = adapterPosition
                    indexIndicators = adapterPosition
                    viewAni()
                    checkIndication()
                }

                override fun onScroll(
                    scrollPosition: Float, currentPosition: Int, newPosition: Int,
                    currentHolder: FeaturesAdapter.ViewHolder?,
                    newCurrent: FeaturesAdapter.ViewHolder?) {
                }
            })
        }
    }

    /**
     * ViewStartText is visible only on the last page; on any other page it is hidden.
     */
    private fun viewAni() {
        ViewStartText!!.visibility = View.GONE
        if (indexIndicators == (listImage.size - 1)) {
            ViewStartText!!.visibility = View.VISIBLE
        }
    }

    private fun checkIndication() {
        // Only positions 0, 1 and 2 have dots; any other value leaves the backgrounds as they are.
        when (indexIndicator) {
            0 -> selectIndication(viewIndicator1!!, viewIndicator2!!, viewIndicator3!!)
            1 -> selectIndication(viewIndicator2!!, viewIndicator1!!, viewIndicator3!!)
            2 -> selectIndication(viewIndicator3!!, viewIndicator2!!, viewIndicator1!!)
        }
    }

    /**
     * The first view gets the selected drawable and the other two get the plain one.
     */
    private fun selectIndication(inDiSe: View, inDiSe1: View, inDiSe2: View) {
        inDiSe.background = context.resources.getDrawable(R.drawable.custom_indicator_reskin_se)
        inDiSe1.background = context.resources.getDrawable(R.drawable.custom_indicator_reskin)
        inDiSe2.background = context.resources.getDrawable(R.drawable.custom_indicator_reskin)
    }

    private fun listenerIntro() {
        //when click button
        rlTabTickView!!.setOnClickListener { view: View? ->
            if (imgSelectIntroView!!.visibility == View.VISIBLE) {
                rlShowAgView!!.background =
                    context.getDrawable(R.drawable.custom_in_video_reskin_un)
                imgSelectIntroView!!.visibility = View.GONE
            } else {
                rlShowAgView!!.background =
                    context.getDrawable(R.drawable.custom_select_intro_reskin)
                imgSelectIntroView!!.visibility = View.VISIBLE
            }
        }

        //on click button show video
        btnStartVideoView!!.setOnClickListener { view: View? ->
            if (linkVideoTab.isNotEmpty()) {
                DetailDialog(context)
                    .containerNotify(linkVideoTab).show()
            }
        }
    }

    private fun setIndexAuto() {
    }

    private fun loadDataJSon(
        apiUrl: String, parameter: String, cacheApiFolder: String,
        keyTab: String, folderCacheTime: String) {
        // The lambda receives the video link. It is stored for the video button, and the button is
        // shown only when the link is non-empty, posted through runOnUiThread so the view change
        // runs on the main thread whichever thread calls back.
        IntroFactory(
            apiUrl,
            parameter,
            cacheApiFolder,
            folderCacheTime,
            context,
            compositeDisposable,
            keyTab
        ) { linkVideo: String ->
            linkVideoTab = linkVideo
            if (linkVideoTab.isNotEmpty()) {
                (context as Activity).runOnUiThread { btnStartVideoView!!.visibility = View.VISIBLE }
            }
        }.checkCacheSky()
    }

    /**
     * Button sizing and table sizing need the display and the layout; setText needs
     * typeIntroduction to be set already.
     */
    private fun createIntro(rlTabReskin: RelativeLayout, btnStartReskin: Button) {
        //measure display
        setPramImage(rlTabReskin, btnStartReskin)

        //set size max table
        getMaxSize(rlTabReskin)

        //set text data
        setText()
    }

    /**
     * Shows the progress bar, builds the URL list for the type with the storage host rewritten to
     * the content server, copies it into listImage for the adapter, then starts the downloads.
     */
    fun configImage(typeIntro: String, prLoadData: ProgressBar) {
        typeIntroduction = typeIntro
        prLoadData.visibility = View.VISIBLE
        lisIntro = ArrayList()
        lisIntro!!.clear()
        lisIntro?.addAll(ConfigImageReskin().getImageIntro(typeIntro).map { it.replace(STORAGE, context.getString(R.string.content_server)) })
        listImage.clear()
        listImage.addAll(lisIntro!!)
        loadImage(prLoadData)
    }

    private var lisIntro: ArrayList<String>? = null
    /**
     * Requests each URL together with its index. Each time UtilViewIntro runs the callback, the
     * progress bar is hidden and setIndexAuto is called, whose body is empty.
     */
    private fun loadImage(prLoadData: ProgressBar) {
        if (lisIntro!!.size > 0) {
            var i = 0
            val j = lisIntro!!.size
            while (i < j) {
                UtilViewIntro.loadImageApi(lisIntro!![i], context, i) {
                    prLoadData.visibility = View.GONE
                    setIndexAuto()
                }
                i++
            }
        }
    }

    // set max size table show intro
    private fun getMaxSize(rlTabReskin: RelativeLayout) {
        val viewTreeObserver = rlTabReskin.viewTreeObserver
        // Waits for the first layout pass, since width and height are zero before measuring; the
        // listener removes itself, so the resize runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val width = rlTabReskin.width.toDouble()
                var height = rlTabReskin.height.toFloat()
                val layoutParams = rlTabReskin.layoutParams
                // Caps the height at width divided by 0.8 when 0.8 times the height reaches the
                // width minus 10 dp. Example with width 1000 px, height 1400 px and 10 dp as 30
                // px: 1120 is at least 970, so the height becomes 1250. A height of 1000 gives
                // 800, below 970, so it is kept.
                height = if (0.8 * height >= width - UtilViewIntro.convertDpToPixel(10f, context).toDouble()) {
                    (width / 0.8).toFloat()
                } else {
                    height
                }
                layoutParams.height = height.toInt()
                rlTabReskin.layoutParams = layoutParams
                rlTabReskin.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // measure display size
    private fun setPramImage(rlTabReskin: RelativeLayout, btnStartReskin: Button) {
        // Takes the full display width in pixels to size the start button.
        val display = (context as Activity).windowManager!!.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        UtilViewIntro.convertDpToPixel(40f, context)
        setSizeButton(width, btnStartReskin)
    }

    private fun setSizeButton(width: Int, btnStartReskin: Button) {
        // The button is 40% of the screen width with a width-to-height ratio of 3.33; for a width
        // of 1080 px that gives 432 by 129 px after truncation.
        val widthB = width * 0.4
        val heightB = widthB / 3.33
        btnStartReskin.layoutParams.width = widthB.toInt()
        btnStartReskin.layoutParams.height = heightB.toInt()
    }

    // text data
    private fun setTextData(titleIntro: Int, title1: Int, title2: Int) {
        txtIntroTabLayoutView!!.text = context.resources.getString(titleIntro)
        txtTitleIntroView!!.text = context.resources.getString(title1)
        txtTitle2View!!.text = context.resources.getString(title2)
    }

    private fun setText() {
        // Maps each known type key to its title, step and intro strings. An unknown or empty key
        // matches no branch, and the three text views keep their current text.
        when (typeIntroduction) {
            "intro_portrait" -> setTextData(
                R.string.intro_portrait, R.string.intro_title_step_portrait1,
                R.string.intro_title_intro_portrait2
            )
            "intro_background_emoji" -> setTextData(
                R.string.intro_emoji, R.string.intro_title_step_emoji1,
                R.string.intro_title_intro_emoji2
            )
            "intro_double_exposure" -> setTextData(
                R.string.intro_Double_Exposure, R.string.intro_title_step_1,
                R.string.intro_title_intro_2
            )
            "intro_color_splash" -> setTextData(
                R.string.intro_Color_splash, R.string.intro_title_Color_splash,
                R.string.intro_title_choose_Color_splash
            )
            "intro_blur_background" -> setTextData(
                R.string.intro_Blur_background, R.string.intro_title_Blur_background,
                R.string.intro_title_choose_Blur_background
            )
            "intro_auto_filter" -> setTextData(
                R.string.intro_Auto_filter, R.string.intro_title_step_Auto_filter1,
                R.string.intro_title_intro_Auto_filter2
            )
            "intro_pip" -> setTextData(
                R.string.intro_Pip, R.string.intro_title_step_Pip1, R.string.intro_title_intro_Pip2
            )
            "intro_sky" -> setTextData(
                R.string.intro_sky, R.string.intro_title_step_sky1, R.string.intro_title_intro_sky2
            )
            "intro_background_changer" -> setTextData(
                R.string.intro_Background_changer, R.string.intro_title_Background_changer,
                R.string.intro_title_choose_Background_changer
            )
            "intro_mirror" -> setTextData(
                R.string.intro_Mirror, R.string.intro_title_mirror,
                R.string.intro_title_choose_mirror
            )
            "intro_motion" -> setTextData(
                R.string.intro_motion, R.string.intro_title_step_intro_motion1,
                R.string.intro_title_intro_intro_motion2
            )
            "intro_drip" -> setTextData(
                R.string.intro_drip, R.string.intro_title_drip, R.string.intro_title_choose_drip
            )
            "intro_spiral" -> setTextData(
                R.string.intro_Spiral, R.string.intro_title_Spiral,
                R.string.intro_title_choose_Spiral
            )
        }
    }

    //load image intro
    private fun loadImage(urlImage: String, view: ImageView) {
        // Glide refuses to start a load for a destroyed activity, so the request is skipped in
        // that case.
        if (!(context as Activity).isDestroyed) {
            Glide.with(context)
                .load(urlImage)
                .into(view)
        }
    }

    private fun startAlpha(view: View) {
        // The view is made visible before the 500 ms fade-in from transparent to opaque, so the
        // fade can be seen.
        view.visibility = View.VISIBLE
        ViewAnimator.animate(view)
            .alpha(0f, 1f)
            .duration(500).start()
    }

    private fun hideAlpha(view: View) {
        ViewAnimator.animate(view)
            .alpha(1f, 0f)
            .duration(400).start()
        // Sets GONE 500 ms after a 400 ms fade-out, so the view disappears only after it has fully
        // faded.
        Handler().postDelayed({ view.visibility = View.GONE }, 500)
    }

    // set image blur to a background
    private fun setBluer(icIntro: String) {
        // Loads the image from the URL as a bitmap, then Blurry blurs it into imgBackgroundView
        // with a 500 ms animation.
        if (!(context as Activity).isDestroyed) {
            Glide.with(context)
                .asBitmap().load(icIntro)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?) {
                        Blurry.with(context)
                            .animate(500)
                            .from(bitmap)
                            .into(imgBackgroundView)
                    }

                    // Glide calls this when it releases the bitmap; nothing here keeps a reference
                    // to the bitmap, so nothing needs clearing.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * Same as setBluer but loads a drawable resource id, and the blur is applied without
     * animation.
     */
    private fun setBluerDefault(icIntro: Int) {
        if (!(context as Activity).isDestroyed) {
            Glide.with(context)
                .asBitmap().load(icIntro)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?) {
                        Blurry.with(context)
                            .from(bitmap)
                            .into(imgBackgroundView)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    companion object {
        /** The storage host in the urls below; the content server (setting content_server) answers in its place. */
        private const val STORAGE = "https://firebasestorage.googleapis.com/"
        /**
         * Has to begin with STORAGE for the host replace in createIntroView to take effect.
         */
        const val urlApiElement = "https://firebasestorage.googleapis.com/v0/b/bucket.example/"
        const val parameterApiElement = "o/API%2Fintroduction.json?alt=media&token=YOUR_STORAGE_TOKEN"
        /**
         * This value and folderCacheTime are passed to IntroFactory as the folder names for the
         * cached JSON and its cache time.
         */
        const val cacheApiFolder = "FolderCacheElementIntro"
        const val folderCacheTime = "FolderCacheElementTimeIntro"
    }
}
