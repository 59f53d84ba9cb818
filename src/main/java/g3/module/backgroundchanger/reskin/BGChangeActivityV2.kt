/*
 * Runs the background changer's entry flow. It loads the image whose path comes in the intent and
 * gives the presenter both the full bitmap and a copy scaled to half the screen width, then opens
 * the human cut-out screen. When that screen returns RESULT_OK, the cut-out is loaded and stored
 * at both sizes, and only then is the view model and database wired up. The first favorites update
 * builds the home module, its bottom bar and the native ad, and hides the loading indicator shown
 * at start. Bitmap work runs in one-shot RxJava observables on the io scheduler, with UI steps
 * posted back through runOnUiThread.
 */
package g3.module.backgroundchanger.reskin

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.g3.basemvp.BaseActivityMirror
import com.orhanobut.hawk.Hawk

import g3.dustscratchfilter.entities.DataSuccess
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.callback.IBGChangeVideoCallBack
import g3.module.backgroundchanger.database.BGChangeAppDatabase
import g3.module.backgroundchanger.database.MainViewModel
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeCateModel
import g3.module.backgroundchanger.model.BGChangeDetailImageModel
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.reskin.customview.BgChangeBottomBarItem
import g3.module.backgroundchanger.reskin.customview.LockableViewPager
import g3.module.backgroundchanger.reskin.dialog.DiaLogCheckHumanBgChange
import g3.module.backgroundchanger.reskin.module.BGChangeV2HomeModule
import g3.module.backgroundchanger.utils.FindHorizonBgChange
import g3.module.list.data.entities.BgImageHorizontal
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zensaria.util.SharePrefUtils
import zensaria.util.UtilLib

open class BGChangeActivityV2 : BaseActivityMirror<BackgroundChangerPresenterV2>(),
    BackgroundChangerViewV2 {
    /**
     * Guards the one-time build of the home screen, so later favorites updates only refresh the
     * presenter's list.
     */
    private var hasLoadData = false

    companion object {
        /**
         * Identifies results from the favorites screen in onActivityResult. If it equalled the
         * cut-out screen's request code, both result branches would run for one result.
         */
        private const val REQUESTCODE_FAVORITE = 1000
    }

    var wallpaperHomeModule: BGChangeV2HomeModule? = null
    private var viewModel: MainViewModel? = null
    private var isShowAds = true
    /**
     * Defaults to the overlay category. initData overwrites it from the intent and passes it to
     * the presenter.
     */
    var cateWillShowIndex = BGChangeTypeCate.TYPE_OVERLAY.ordinal
    var pathImage: String = ""
    /**
     * Turns off the title bar and goes fullscreen before returning the layout.
     * requestWindowFeature only works before content is set, so this relies on being called before
     * the layout is inflated.
     */
    override fun getIdLayout(): Int {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_b_g_change_v2
    }

    /**
     * Runs only after a cut-out succeeds. The presenter gets the view model before the database is
     * attached, and the database is skipped if getAppDataBase returns null. The favorites observer
     * is registered last, tied to this activity's lifecycle.
     */
    private fun initDatabase() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        mPresenter?.setViewModel(viewModel)
        val db = BGChangeAppDatabase.getAppDataBase(this)
        if (db != null) {
            viewModel?.setInstanceOfDb(db)
        }
        onDatabaseChange()
    }

    private fun onDatabaseChange() {
        // A null or empty favorites list is not passed to the presenter. The home screen is still
        // built on that first update either way.
        viewModel?.getFavoriteList()?.observe(this, Observer { favorites ->
            if (favorites?.isNotEmpty() == true) {
                mPresenter?.setListFavorite(favorites)
            }
            // The home screen is built once, on the first favorites update
            if (!hasLoadData) {
                hasLoadData = true
                initView()
                hideLoading()
            }
        })

    }

    /**
     * Finds the root, title, lockable pager and five bottom bar items and hands them to a new home
     * module. viewConfig must run before initData on that module, and the ad slot is filled
     * afterwards.
     */
    fun initView() {
        wallpaperHomeModule = BGChangeV2HomeModule(this)
        val rootHome: RelativeLayout = findViewById(R.id.rootHome)
        val txtTitle: TextView = findViewById(R.id.txtTitle)
        val vpeMainScreen: LockableViewPager = findViewById(R.id.vpHomeBgChange)
        val barEffect: BgChangeBottomBarItem = findViewById(R.id.BarEffectBg)
        val barBlur: BgChangeBottomBarItem = findViewById(R.id.BarBlurBg)
        val barChange: BgChangeBottomBarItem = findViewById(R.id.BarChangeBg)
        val barEmoji: BgChangeBottomBarItem = findViewById(R.id.BarEmojiIcon)
        val barColor: BgChangeBottomBarItem = findViewById(R.id.BarBgColor)
        wallpaperHomeModule!!.viewConfig(rootHome, txtTitle, vpeMainScreen,
            barEffect, barBlur, barChange, barEmoji, barColor)
        wallpaperHomeModule?.initData()
        addAdsFavorite(true)
        hideLoading()
    }


    private var ivBack: View? = null
    private var ivFavorite: View? = null

    override fun initData() {
        SharePrefUtils.init(this)
        // The presenter comes from a shared getInstance call and is attached before any intent
        // data is handed to it.
        mPresenter = BackgroundChangerPresenterV2.getInstance(this)
        mPresenter.attachView(this)
        // If the extras or the PATH key are missing, the Kotlin toString on null yields the text
        // "null", which is then what processHuwaei gives to Glide.
        pathImage = intent.extras?.getString("PATH").toString()
        // A missing key falls back to the overlay ordinal, but missing extras as a whole make the
        // !! throw.
        cateWillShowIndex = intent.extras?.getInt("BGCHANGE_CATE_WILL_SHOW",
            BGChangeTypeCate.TYPE_OVERLAY.ordinal)!!
        mPresenter.setCateWillShowIndex(cateWillShowIndex)

        Hawk.init(this).build()

        ivBack = findViewById(R.id.ivBack)
        ivFavorite = findViewById(R.id.ivFavorite)

        ivBack?.setOnClickListener {
            // The back action is passed as a lambda with time90s, so leaving the screen goes
            // through the interstitial helper rather than straight to onBackPressed.
            InstanceConnectLibWithAds.showInterstitialWithTime({
                onBackPressed()
            }, InstanceConnectLibWithAds.time90s)
        }

        // Opens favorites for a result. Its reply is handled in the REQUESTCODE_FAVORITE branch of
        // onActivityResult.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(ivFavorite) { v, event ->
            startActivityForResult(Intent(this,
                BGChangeFavoriteActivity::class.java), REQUESTCODE_FAVORITE)
        }
        // Runs last, after pathImage and the presenter are set, because the load reads both.
        processHuwaei()
    }

    override fun updateDataBackground(listBackground: List<BgImageHorizontal>) {

    }

    override fun updateDataOverlay(listBackground: DataSuccess) {
    }

    override fun updateDataDetail(mutableList: MutableList<BGChangeDetailImageModel>) {

    }

    override fun updateDataEmoji(mutableList: MutableList<DataDetailEmoji>?) {

    }

    override fun updateDataBlur(mutableList: MutableList<BgImage>?) {

    }

    override fun selectEmojiAdapter() {

    }

    override fun selectCate(
        cateWillShowIndex: Int,
        cate: BGChangeCateModel
    ) {
    }

    override fun selectOverlayAdapter(item: BGChangeCateModel?) {

    }

    override fun checkItemIsLiked(type: Int, item: Any?) {
    }

    override fun selectOverlayAdapter(list: List<BGChangeCateModel>) {}

    override fun updateDataCate(mutableList: MutableList<BGChangeCateModel>) {

    }

    override fun updateDataCateWithFavorite(itemFavorite: BGChangeCateModel) {}
    /**
     * Does nothing when setShowAds(false) was called before initView. The isAdd argument plays no
     * part in the decision.
     */
    private fun addAdsFavorite(isAdd: Boolean) {
        if (isShowAds) {
            InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.layoutAdsBottomMenuBgChange),
                InstanceConnectLibWithAds.nativeSmall)
        }
    }

    var layoutAds: View? = null
    var layoutLoadingAds: View? = null
    var layoutAdsSmall: View? = null

    fun setLayoutAds(layoutAds: View, layoutLoadingAds: View) {
        this.layoutAds = layoutAds
        this.layoutLoadingAds = layoutLoadingAds
    }

    fun setLayoutAdsNativeSmall(layout: View) {
        this.layoutAdsSmall = layout
    }

    /**
     * Only takes effect if called before the first favorites update triggers initView.
     */
    fun setShowAds(showAds: Boolean) {
        this.isShowAds = showAds
    }


    protected open fun setCallBackWatchAds() {}
    /**
     * Maps a BGChangeType ordinal to its title string. Any type other than favorite, emoji, blur
     * or filter gets an empty string.
     */
    override fun getTitleFavorite(type: Int): String {
        var title = ""
        if (type == BGChangeType.TYPE_FAVORITE.ordinal) {
            title = getString(R.string.txt_bgchange_title_favorite)
        } else if (type == BGChangeType.TYPE_EMOJI.ordinal) {
            title = getString(R.string.txt_bgchange_title_emoji)
        } else if (type == BGChangeType.TYPE_BLUR.ordinal) {
            title = getString(R.string.txt_bgchange_title_blur)
        } else if (type == BGChangeType.TYPE_FILTER.ordinal) {
            title = getString(R.string.txt_bgchange_title_filter)
        }
        return title
    }

    fun createLooper() {
        // Looper.prepare throws if the thread already has a Looper, so it is only called when
        // myLooper() is null. This gives the io worker a Looper before the presenter calls that
        // follow.
        if (Looper.myLooper() == null) Looper.prepare()
    }

    fun setCallBackWatchVideo(callBack: IBGChangeVideoCallBack) {

    }

    override fun showLoading() {
        // Posting through runOnUiThread lets this be called from worker threads. A layout without
        // layoutLoadingCenter makes it a no-op.
        try {
            runOnUiThread {
                val layoutLoadingCenter: LinearLayout? = findViewById(R.id.layoutLoadingCenter)
                layoutLoadingCenter?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideLoading() {
        try {
            runOnUiThread {
                val layoutLoadingCenter: LinearLayout? = findViewById(R.id.layoutLoadingCenter)
                layoutLoadingCenter?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initListViewCate() {

    }

    // Loads the source image, hands the original and a scaled copy to the presenter,
    // then opens the human cut-out screen
    private fun processHuwaei() {
        // Stays visible until initView runs, which happens only after the cut-out succeeds and
        // favorites first arrive.
        showLoading()
        Glide.with(this)
            .asBitmap()
            .priority(Priority.IMMEDIATE)
            .load(pathImage)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    // fromCallable emits once. subscribeOn(io) runs the callable on an io thread,
                    // and because doOnNext sits before observeOn, it also runs there, which is why
                    // the screen change is posted with runOnUiThread.
                    Observable.fromCallable {
                        createLooper()
                        mPresenter?.setBitmapOrigin(resource)
                        return@fromCallable getBitmapResize(resource)
                    }.doOnNext { bitmapResize ->
                        if (bitmapResize != null) {
                            // The origin bitmap is set inside the callable and the scaled one
                            // here, so the presenter holds the full-size bitmap before the scaled
                            // copy.
                            mPresenter?.setBitmapOriginScale(bitmapResize)
                            runOnUiThread {
                                initListViewCate()
                                startActivityCutHuman(pathImage)
                            }
                        }
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()

                }
            })
    }

    // Scales the bitmap down to half the screen width, keeping the aspect ratio
    private fun getBitmapResize(currentBitmap: Bitmap): Bitmap {
        // Example: with a 1080-pixel-wide screen, newWidth is 540. A 2000x1500 bitmap gives
        // newHeight 540*1500/2000 = 405, and since 2000 is not below 540 it is resized with 405
        // then 540.
        val newWidth: Int = Resources.getSystem().getDisplayMetrics().widthPixels / 2
        // Integer arithmetic, so the height is rounded down.
        val newHeight: Int = newWidth * currentBitmap.height / currentBitmap.width
        var bitmapResize: Bitmap
        bitmapResize = if (currentBitmap.width < newWidth) {
            if (currentBitmap.height > newHeight) {
                val newwith: Int = newHeight * currentBitmap.width / currentBitmap.height
                UtilLib.getInstance()
                    .getResizedBitmap(currentBitmap, newHeight, newwith)
            } else currentBitmap
        } else {
            UtilLib.getInstance().getResizedBitmap(currentBitmap, newHeight, newWidth)
        }
        return bitmapResize
    }

    /**
     * The path goes under the key "path_intent". The cut-out screen's reply arrives in
     * onActivityResult under its REQUEST_CODE.
     */
    private fun startActivityCutHuman(path: String) {
        val intent = Intent(this, CutBackgroundHuaweiActivity::class.java)
        val extras = Bundle()
        extras.putString("path_intent", path)
        intent.putExtras(extras)
        // The request code must match the check in onActivityResult that loads the cut-out.
        startActivityForResult(intent, CutBackgroundHuaweiActivity.REQUEST_CODE)
    }

    private fun loadFavorite() {
        viewModel?.getAllFavorite()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cut-out screen that returns without RESULT_OK closes this screen. Other results that
        // are not RESULT_OK are ignored.
        if (resultCode != RESULT_OK && requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            finish()
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
                // The cut-out result is read as a URI from the returned intent and loaded without
                // either Glide cache.
                val uri = UtilView.getUri(data)
                Glide.with(this)
                    .asBitmap()
                    .priority(Priority.IMMEDIATE)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(uri)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            // Warn when the cut-out has no transparent area, i.e. no human was found
                            runOnUiThread {
                                // The warning dialog does not stop the flow. The bitmap is still
                                // stored and the home screen still built below.
                                if (!findHorizon.isBitmapTransparent(resource,
                                        2)) {
                                    val dia = DiaLogCheckHumanBgChange()
                                    dia.show(supportFragmentManager,
                                        "DiaLogCheckHumanBgChange")
                                }
                            }

                            // The object bitmap and its scaled copy are stored on an io thread
                            // before the database is set up. This means the presenter has them by
                            // the time the home screen is built.
                            Observable.fromCallable {
                                createLooper()
                                mPresenter?.setBitmapObject(resource)
                                mPresenter?.setBitmapObjectScale(getBitmapResize(resource))

                                return@fromCallable
                            }.doOnNext {
                                runOnUiThread {
                                    // initDatabase registers the favorites observer before
                                    // loadFavorite queries the view model, so the first update can
                                    // trigger initView.
                                    initDatabase()
                                    loadFavorite()
                                }
                            }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe()
                        }

                    })

            }
            // Relays the favorites screen's share path and click type unchanged to this activity's
            // caller with RESULT_OK, then closes, without building any UI here.
            if (requestCode == REQUESTCODE_FAVORITE) {

                val pathShare = data!!.getStringExtra("BGCHANGE_PATH_SHARE")
                val typeClick = data.getStringExtra("BGCHANGE_TYPE_CLICK")

                val intent = Intent()
                intent.putExtra("BGCHANGE_PATH_SHARE", pathShare)
                intent.putExtra("BGCHANGE_TYPE_CLICK", typeClick)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Created with the activity. It is only used to test the cut-out bitmap for transparency.
     */
    private var findHorizon: FindHorizonBgChange = FindHorizonBgChange()

}
