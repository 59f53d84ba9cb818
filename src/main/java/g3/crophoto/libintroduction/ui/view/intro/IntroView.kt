/*
 * Runs an introduction screen: it keeps the host's views, sizes the picker frame and the start
 * button, and cross-fades three images on a timer while a blurred copy of the current image fills
 * the background. createIntroView stores the views, sets sizes, starts the factory that may supply
 * a video link, and wires the click handlers. configImage fills the image list and, once the
 * images load, starts the slideshow. The timer restarts itself after every step, so the slideshow
 * loops until the host Activity is destroyed. The context must be an Activity, because several
 * methods cast it.
 */
package g3.crophoto.libintroduction.ui.view.intro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator

import g3.crophoto.libintroduction.R
import g3.crophoto.libintroduction.data.ConfigImage
import g3.crophoto.libintroduction.data.IntroFactory
import g3.crophoto.libintroduction.ui.dialog.DetailDialog
import g3.crophoto.libintroduction.utils.UtilViewIntro

import io.reactivex.disposables.CompositeDisposable

import jp.wasabeef.blurry.Blurry

import me.relex.circleindicator.CircleIndicator

class IntroView(@NonNull val context: Context){
	private lateinit var imgBackgroundView: ImageView
	private lateinit var btnStartVideoView: LinearLayout
	/**
	 * The one pending slideshow step; startIntro cancels it before making a new one, so at most
	 * one timer is live.
	 */
	private var countDown:CountDownTimer?=null
	private lateinit var imIntro1View: ImageView
	private lateinit var imIntro2View: ImageView
	private lateinit var imIntro3View: ImageView
	private lateinit var indicatorView: CircleIndicator
	/**
	 * Slide position, kept in -1..2: onFinish adds one before choosing a slide and sets it back to
	 * -1 after slide 2.
	 */
	private var indexIndicator = 0
	/**
	 * Set only by configImage; setIndexAuto before that throws because the property is not yet
	 * initialized, and it needs at least three entries.
	 */
	private lateinit var lisIntro: ArrayList<String>
	private lateinit var txtTitleIntroView: TextView
	private lateinit var txtIntroTabLayoutView: TextView
	private lateinit var txtTitle2View: TextView
	private lateinit var imgSelectIntroView: ImageView
	private lateinit var txtTextShowView: TextView
	private lateinit var rlShowAgView: RelativeLayout
	private lateinit var rlTabTickView: LinearLayout
	/**
	 * Read once, when createIntroView passes it to the factory, so configImage must run first for
	 * its type to reach the factory.
	 */
	private var typeIntroduction:String = ""
	private val compositeDisposable: CompositeDisposable = CompositeDisposable()
	/**
	 * Empty until the factory callback supplies a link; the video button's click does nothing
	 * while it stays empty.
	 */
	private var linkVideoTab:String = ""
	companion object{
		/** The storage host in the urls; the content server (setting content_server) answers in its place. */
		private const val STORAGE = "https://firebasestorage.googleapis.com/"
		const val urlApiElement = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/"
		const val parameterApiElement = "o/API%2Fintroduction.json?alt=media&token=YOUR_ACCESS_TOKEN"
		const val cacheApiFolder = "FolderCacheElementIntro"
		const val folderCacheTime = "FolderCacheElementTimeIntro"
	}
	fun createIntroView(btnStartNow: Button,
                        indicator: CircleIndicator,
                        imgBackground:ImageView,
                        picker: RelativeLayout,
                        imIntro1: ImageView,
                        imIntro2: ImageView,
                        imIntro3: ImageView,
                        txtIntroTabLayout: TextView,
                        txtTitleIntro: TextView,
                        txtTitle2: TextView,
                        rlShowAg:RelativeLayout,
                        imgSelectIntro:ImageView,
                        txtTextShow:TextView,
						btnStartVideo:LinearLayout,
                        rlTabTick:LinearLayout){
		rlTabTickView = rlTabTick
		btnStartVideoView = btnStartVideo
		rlShowAgView = rlShowAg
		imgSelectIntroView = imgSelectIntro
		txtTextShowView = txtTextShow
		indicatorView = indicator
		imIntro1View = imIntro1
		imIntro2View = imIntro2
		imIntro3View = imIntro3
		txtIntroTabLayoutView = txtIntroTabLayout
		txtTitleIntroView = txtTitleIntro
		txtTitle2View = txtTitle2
		imgBackgroundView = imgBackground
		createIntro(picker,btnStartNow)
		// The bucket url has its storage host swapped for the content_server string, while the
		// parameter part is passed unchanged.
		loadDataJSon(urlApiElement.replace(STORAGE, context.getString(R.string.content_server)), parameterApiElement, cacheApiFolder,
			typeIntroduction, folderCacheTime)
		listenerIntro()
	}
	private fun listenerIntro(){
        // The visibility of the check image is the only record of the toggle state, so each tap
        // flips the background, the check and the text colour together.
        rlTabTickView.setOnClickListener {
            if(imgSelectIntroView.visibility == View.VISIBLE){
				rlShowAgView.setBackgroundDrawable(context.getDrawable(R.drawable.custom_unselect_intro))
				imgSelectIntroView.visibility = View.GONE
				txtTextShowView.setTextColor(context.resources.getColor(R.color.color_unselect))
			}else{
				rlShowAgView.setBackgroundDrawable(context.getDrawable(R.drawable.custom_select_intro))
				imgSelectIntroView.visibility = View.VISIBLE
				txtTextShowView.setTextColor(context.resources.getColor(R.color.color_white_intro))
			}
        }
		btnStartVideoView.setOnClickListener {
			if(linkVideoTab.isNotEmpty()){
				DetailDialog(context).containerNotify(linkVideoTab).show()
			}
		}
    }
	/**
	 * The callback may run off the main thread, so showing the video button goes through
	 * runOnUiThread, which needs the context to be an Activity.
	 */
	private fun loadDataJSon(@NonNull urlApi: String,
							 @NonNull parameterApi: String,
							 @NonNull fileCacheSave: String,
							 @NonNull type: String,
							 @NonNull folderCacheTime: String){
		val factory = IntroFactory(urlApi,parameterApi,fileCacheSave,folderCacheTime,context,
			compositeDisposable,type,{link->
				linkVideoTab = link
				if(linkVideoTab.isNotEmpty()){
					(context as Activity).runOnUiThread {
						btnStartVideoView.visibility = View.VISIBLE
					}
				}
			})
		// Nothing in the shown code reads the factory later, so this call is what starts its work.
		factory.checkCacheSky()
	}
	private fun createIntro(rlPicker: RelativeLayout,
                            btnStartNow: Button){
		setPramImage(rlPicker,btnStartNow)
		getMaxSize(rlPicker)
	}
	fun configImage(typeIntro:String, prLoadData: ProgressBar){
		typeIntroduction = typeIntro
		prLoadData.visibility = View.VISIBLE
		lisIntro = ArrayList()
		lisIntro.clear()
		// Each image url has its storage host replaced by the content_server string, the same
		// mapping used for the json url.
		lisIntro.addAll(ConfigImage().getImageIntro(typeIntro).map { it.replace(STORAGE, context.getString(R.string.content_server)) })
		loadImage(prLoadData)
	}
	private fun loadImage(prLoadData: ProgressBar){
		val size = lisIntro.size
		if(size>0){
			for(i in 0 until size){
				// Every finished image load hides the progress bar and calls setIndexAuto, so
				// several completions each restart the 1.5 second wait rather than stack timers.
				UtilViewIntro.loadImageApi(lisIntro[i], context, i){
					prLoadData.visibility = View.GONE
					setIndexAuto()
				}
			}
		}
	}
	private fun initAnim(imageDefault:Int){
		setBluerDefault(imageDefault)
		indicatorView.createIndicators(3, 0)
		indicatorView.animatePageSelected(0)
	}
	private fun getMaxSize(rlPicker: RelativeLayout){
		val screen = rlPicker.viewTreeObserver
		// Sizes run after the first layout, when the picker has real width and height; the
		// listener removes itself so its own resize doesn't trigger it again.
		val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				var widthPix = rlPicker.width.toDouble()
				var heightPix = rlPicker.height.toFloat()
				// Keeps a 0.8 width to height ratio. Example: a 1000 x 1000 px picker gives
				// widthCal 800, less than 1000 minus the 10 dp margin, so it becomes 800 x 1000;
				// at 1000 x 1500, widthCal 1200 fits, so the height becomes 1000 / 0.8 = 1250.
				val widthCal = heightPix * 0.8
				val params = rlPicker.layoutParams
				if(widthCal >= widthPix - UtilViewIntro.convertDpToPixel(10f,context)){
					heightPix = (widthPix / 0.8).toFloat()
				}else{
					widthPix = widthCal
				}
				params.width = widthPix.toInt()
				params.height = heightPix.toInt()
				rlPicker.layoutParams = params
				rlPicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
			}
		}
		screen.addOnGlobalLayoutListener(onGlobalLayoutListener)
	}
	private fun setPramImage(rlPicker: RelativeLayout,
                             btnStartNow: Button){
		val display = (context as Activity).windowManager!!.defaultDisplay
		val size = Point()
		display.getSize(size)
		size.x
		UtilViewIntro.convertDpToPixel(40f,context)
		setSizeButton(size.x,btnStartNow)
	}
	/**
	 * The button gets 40% of the screen width at a 3.33 to 1 ratio; a 1080 px screen gives 432 x
	 * 129 px.
	 */
	private fun setSizeButton(width:Int,btnStartNow: Button){
		btnStartNow.layoutParams.width = (width*0.4).toInt()
		btnStartNow.layoutParams.height = (width*0.4/3.33).toInt()
	}
	/**
	 * Uses only the first three urls, in list order.
	 */
	internal fun setIndexAuto(){
		startIntro(lisIntro[0],lisIntro[1],lisIntro[2])
	}
	private fun setTextData(index: Int,
                            titleIntro: Int,
                            title2: Int){
		txtIntroTabLayoutView.text = context.resources.getString(index)
		txtTitleIntroView.text = context.resources.getString(titleIntro)
		txtTitle2View.text = context.resources.getString(title2)
	}
	private fun startIntro(urlImage1: String,
						   urlImage2: String,
						   urlImage3: String){
		countDown?.cancel()
		// A single 1500 ms wait with no ticks; onFinish does one slide change and then schedules
		// the next step.
		countDown = object : CountDownTimer(1500, 1500) {
			override fun onFinish() {
				// Once the Activity is gone the slideshow ends here and its subscriptions are released.
				if((context as Activity).isDestroyed){
					countDown = null
					compositeDisposable.dispose()
					return
				}
				// Incrementing first means the first step after a start shows slide 1 (the second
				// image), then 2, then back to 0 after the reset to -1.
				indexIndicator++
				indicatorView.animatePageSelected(indexIndicator)
				when (indexIndicator) {
					0 -> {
						// Each case fades out the slide shown before it, fades in its own view,
						// reloads its image and blurs that image into the background.
						hideAlpha(imIntro3View)
						startAlpha(imIntro1View)
						loadImage(urlImage1,imIntro1View)
						setBluer(urlImage1)
					}
					1 -> {
						hideAlpha(imIntro1View)
						startAlpha(imIntro2View)
						loadImage(urlImage2,imIntro2View)
						setBluer(urlImage2)
					}
					2 -> {
						hideAlpha(imIntro2View)
						startAlpha(imIntro3View)
						loadImage(urlImage3,imIntro3View)
						setBluer(urlImage3)
					}
				}
				if(indexIndicator>=2){
					indexIndicator = -1
				}
				// Chains the next step, which makes the loop endless until the destroyed check
				// stops it.
				setIndexAuto()
			}
			override fun onTick(millisUntilFinished: Long) {

			}
		}
		(countDown as CountDownTimer).start()
	}
	private fun loadImage(urlImage:String, viewImage: ImageView){
		// Skips loading once the Activity is destroyed, since Glide.with refuses a destroyed
		// Activity.
		if(!(context as Activity).isDestroyed){
			Glide.with(context)
				.load(urlImage)
				.into(viewImage)
		}
	}
	private fun startAlpha(view: View){
		view.visibility = View.VISIBLE
		val am = ViewAnimator.animate(view).alpha(0f, 1f).duration(500)
		am.start()
	}
	private fun hideAlpha(view: View){
		ViewAnimator.animate(view).alpha(1f, 0f).duration(400).start()
		// Runs 100 ms after the 400 ms fade ends, so the view is already transparent when it
		// becomes GONE.
		Handler().postDelayed({
			view.visibility = View.GONE
		},500)
	}
	private fun setBluer(icIntro:String) {
		if(!(context as Activity).isDestroyed) {
			Glide.with(context)
				.asBitmap()
				.load(icIntro)
				.into(object : CustomTarget<Bitmap>() {
					override fun onLoadCleared(placeholder: Drawable?) {
					}
					// The full image is decoded as a Bitmap and handed to Blurry, which fades the
					// blurred result into the background over 500 ms.
					override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
						Blurry.with(context)
							.animate(500)
							.from(resource)
							.into(imgBackgroundView)
					}
				})
		}
	}
	/**
	 * Takes a drawable resource id rather than a url, puts the sharp bitmap into the first slide,
	 * and blurs it into the background with no fade.
	 */
	private fun setBluerDefault(icIntro:Int) {
		if(!(context as Activity).isDestroyed) {
			Glide.with(context)
				.asBitmap()
				.load(icIntro)
				.into(object : CustomTarget<Bitmap>() {
					override fun onLoadCleared(placeholder: Drawable?) {
					}
					override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
						imIntro1View?.setImageBitmap(resource)
						Blurry.with(context)
							.from(resource)
							.into(imgBackgroundView)
					}
				})
		}
	}
}
