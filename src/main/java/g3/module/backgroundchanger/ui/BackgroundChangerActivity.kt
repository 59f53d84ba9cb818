/*
 * Loads the image named by the PATH extra and keeps a full-size copy and a screen-scaled copy in
 * the presenter. It then opens the cutout activity and, when that returns, stores the cut-out
 * bitmaps and asks the view model for favorites. A database-backed favorite LiveData drives the
 * presenter's first loadData call and keeps the category list in step with liked items. Picking a
 * category from the vertical list swaps which detail adapter (overlay, background, emoji, blur or
 * favorite) fills a two-column grid. Tapping a grid item opens a share/edit dialog built on a
 * screenshot of the root layout. Share and editor choices come back to the caller as an activity
 * result, and the screen then finishes.
 */
package g3.module.backgroundchanger.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.g3.basemvp.BaseActivityMirror
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.effet.RippleEffect

import g3.dustscratchfilter.entities.DataSuccess
import g3.dustscratchfilter.entities.DataUrl
import g3.dustscratchfilter.utils.UtilsView
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.blur.BlurBitmap
import g3.module.backgroundchanger.callback.BgChangeFListener
import g3.module.backgroundchanger.callback.IBGChangeVideoCallBack
import g3.module.backgroundchanger.database.BGChangeAppDatabase
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity
import g3.module.backgroundchanger.database.MainViewModel
import g3.module.backgroundchanger.database.valuemodel.DBBackgroundValue
import g3.module.backgroundchanger.database.valuemodel.DBBlurValue
import g3.module.backgroundchanger.database.valuemodel.DBEmojiValue
import g3.module.backgroundchanger.database.valuemodel.DBFilterValue
import g3.module.backgroundchanger.database.valuemodel.DBOverlayValue
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeCateModel
import g3.module.backgroundchanger.model.BGChangeDetailImageModel
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.model.DataEditModel
import g3.module.backgroundchanger.ui.adapter.CateListAdapter
import g3.module.backgroundchanger.ui.adapter.DetailListBackgroundAdapter
import g3.module.backgroundchanger.ui.adapter.DetailListBlurAdapter
import g3.module.backgroundchanger.ui.adapter.DetailListEmojiAdapter
import g3.module.backgroundchanger.ui.adapter.DetailListFavoriteAdapter
import g3.module.backgroundchanger.ui.adapter.DetailListOverlayAdapter
import g3.module.backgroundchanger.ui.adapter.base.BgChangeBaseAdapterWithAds
import g3.module.backgroundchanger.ui.dialog.BGChangeNormalDialog
import g3.module.backgroundchanger.ui.dialog.BgChangeOverlayEditorDialog
import g3.module.backgroundchanger.ui.dialog.utils.BgBackgroundUtils
import g3.module.backgroundchanger.ui.dialog.utils.BgBlurUtils
import g3.module.backgroundchanger.ui.dialog.utils.BgEmojiUtils
import g3.module.backgroundchanger.ui.dialog.utils.BgOverlayUtils
import g3.module.backgroundchanger.ui.dialog.utils.UtilsBackground
import g3.module.backgroundchanger.view.MyTutorialCircle
import g3.module.list.data.entities.BgImageHorizontal
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import zensaria.util.SharePrefUtils
import zensaria.util.UtilLib

/**
 * Open so subclasses can supply ad views through setLayoutAds, setLayoutAdsNativeSmall and
 * setShowAds, and can hook video-ad callbacks through setCallBackWatchAds and
 * setCallBackWatchVideo. The presenter owns the bitmaps and category data; this class owns the
 * adapters, the dialogs and the favorites-mode flag.
 */
open class BackgroundChangerActivity : BaseActivityMirror<BackgroundChangerPresenter>(),
    BackgroundChangerView {
    companion object {
        const val TAG = "BackgroundChangerActivity: "
    }

    /**
     * Makes presenter.loadData run only on the first favorite-list emission. Later emissions only
     * merge favorites into the category data.
     */
    private var hasLoadData = false
    private var recyclerViewCate: RecyclerView? = null

    private var cateListAdapter: CateListAdapter? = null

    /**
     * Assigned in initListViewCate. The category scroll listener skips its ad work while this is
     * still null.
     */
    var layoutManagerCate: LinearLayoutManager? = null
    private var recyclerViewDetail: RecyclerView? = null

    private var detailOverlayAdapter: DetailListOverlayAdapter? = null
    private var detailListEmojiAdapter: DetailListEmojiAdapter? = null
    private var detailListBlurAdapter: DetailListBlurAdapter? = null
    private var detailListBackgroundAdapter: DetailListBackgroundAdapter? = null
    private var detailListFavoriteAdapter: DetailListFavoriteAdapter? = null

    private var viewModel: MainViewModel? = null

    /**
     * Read when the list views are built (initListViewDetail, initListViewCate) and on every
     * addAdsFavorite call. Changing it afterwards does not add or remove scroll listeners that are
     * already registered, so subclasses must set it before initData builds the lists.
     */
    private var isShowAds = true

    private var mEditorNormalDialogNormal: BGChangeNormalDialog? = null
    private var mEditorDialogOverlay: BgChangeOverlayEditorDialog? = null
    /**
     * Assigned at the top of showDialogOverlay, before the screenshot callback reads it. Reading
     * it before any overlay dialog has been opened throws UninitializedPropertyAccessException.
     */
    private lateinit var chooseDataSuccess: DataSuccess
    private var btnPicCamera: View? = null
    /**
     * Filled from the PATH extra in initData. It is both the Glide source in processHuwaei and the
     * path handed to the cutout activity.
     */
    var pathImage: String = ""

    /**
     * Starts as the overlay ordinal and is overwritten from the BGCHANGE_CATE_WILL_SHOW extra in
     * initData, then passed to the presenter.
     */
    var cateWillShowIndex = BGChangeTypeCate.TYPE_OVERLAY.ordinal

    /**
     * Compared with UtilsBackground's stored save type in setKeySave. When the two match, both
     * dialogs receive setCheckSave(false).
     */
    val START_PHOTO_EDIT = "START_PHOTO_EDIT"

    /**
     * Android throws if requestWindowFeature is called after content has been added. This hook
     * must therefore be invoked before the layout is inflated, and the no-title feature and
     * fullscreen flags are set here for that reason.
     */
    override fun getIdLayout(): Int {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return R.layout.layout_background_changer_activity
    }

    /**
     * The order matters here. The presenter is attached first because most later steps call into
     * it. Views and dialogs are looked up before setKeySave and the list setup use them. The
     * database observer is registered before the bitmap load, and its first emission triggers
     * presenter.loadData.
     */
    override fun initData() {
        SharePrefUtils.init(this)
        mPresenter = BackgroundChangerPresenter()
        mPresenter.attachView(this)
        pathImage = intent.extras?.getString("PATH").toString()
        Log.d(BackgroundChangerActivity.TAG, "Path Image ${pathImage}")

        // getInt falls back to the overlay ordinal when the key is missing. However, the !! still
        // throws when the launching intent carries no extras bundle at all.
        cateWillShowIndex = intent.extras?.getInt("BGCHANGE_CATE_WILL_SHOW",
                BGChangeTypeCate.TYPE_OVERLAY.ordinal)!!

        mPresenter.setCateWillShowIndex(cateWillShowIndex)
        // Must run before initListViewDetail and setKeySave. It looks up both RecyclerViews and
        // creates the two dialogs that those calls configure.
        initView()
        initDatabase()
        Hawk.init(this).build()
        findViewById<ImageView>(R.id.image_back)?.setOnClickListener {
            onBackPressed()
        }
        btnPicCamera = findViewById<View>(R.id.btnPicCamera)
        // When no tutorial is showing, the click toggles the category list and writes the
        // tutorial-seen preference, so the spotlight will not appear later. While the tutorial is
        // showing, the click closes it and opens the list.
        btnPicCamera?.setOnClickListener {
            if (!isTutShown()) {
                toogleListCateView()
                closeTutorialCate()
            } else {
                closeTutAndShowCate()
            }
        }
        initListViewDetail()

        // Starts the asynchronous bitmap load. The category list and the cutout activity are only
        // set up once that bitmap is ready.
        processHuwaei()
        setKeySave()
    }

    /**
     * Applies the one-shot save mode to both dialogs: saving stays enabled unless the stored type
     * is START_PHOTO_EDIT. The stored type is then reset to an empty string, so the next launch
     * falls back to enabled unless it is set again.
     */
    private fun setKeySave() {
        mEditorDialogOverlay?.setCheckSave(UtilsBackground.getTypeSave() != START_PHOTO_EDIT)
        mEditorNormalDialogNormal?.setCheckSave(UtilsBackground.getTypeSave() != START_PHOTO_EDIT)
        UtilsBackground.setTypeSave("")
    }

    private fun testAds() {
        //create a layout with id ads
        var tempLayout = LinearLayout(this)
        tempLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tempLayout.setBackgroundColor(Color.GREEN)
        tempLayout.layoutParams.height = pxFromDp(this, 400F).roundToInt()

        var tempLayoutLoading = LinearLayout(this)
        tempLayoutLoading.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tempLayoutLoading.setBackgroundColor(Color.GRAY)
        tempLayoutLoading.layoutParams.height = pxFromDp(this, 400F).roundToInt()

        setLayoutAds(tempLayout, tempLayoutLoading)
        //end create layout with id ads

        var tempSmallLayout = LinearLayout(this)
        tempSmallLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tempSmallLayout.setBackgroundColor(Color.RED)
        tempSmallLayout.layoutParams.height = pxFromDp(this, 100F).roundToInt()
        setLayoutAdsNativeSmall(tempSmallLayout)
        setShowAds(true)
    }

    /**
     * Both conversions scale by the display density. For example, at a density of 2.75,
     * pxFromDp(400) gives 1100 px and dpFromPx(1100) gives 400 dp.
     */
    open fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    open fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Finishes the spotlight, which also writes the tutorial-seen preference, then toggles the
     * category list. The list was hidden, so the toggle shows it.
     */
    private fun closeTutAndShowCate() {
        closeSpotlight()
        toogleListCateView()
    }

    /**
     * Shows the loading panel, then decodes the image at pathImage. Both caches are skipped, so
     * the file is read fresh each time. On success the full bitmap and a scaled copy go to the
     * presenter, the category list is built and the cutout activity starts.
     */
    private fun processHuwaei() {
        showLoading()
        Glide.with(this)
            .asBitmap()
            .priority(Priority.IMMEDIATE)
            .load(pathImage)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                ) {
                    // The callable runs on an io thread because of subscribeOn. It stores the full
                    // bitmap and returns the scaled one as the stream's single item.
                    Observable.fromCallable {
                        // Gives this io worker thread a Looper if it lacks one, before the
                        // presenter and resize calls run on it.
                        createLooper()
                        mPresenter?.setBitmapOrigin(resource)
                        getBitmapResize(resource)
                    }
                            .doOnNext {
                                if (it != null) {

                                    mPresenter?.setBitmapOriginScale(it)
                                    // CateListAdapter receives the scaled bitmap stored just
                                    // above, so the category list can only be built at this point.
                                    // The cutout activity's result is handled in onActivityResult
                                    // under request code 10001.
                                    runOnUiThread {
                                        /*Method show list Cate*/
                                        initListViewCate()
                                        //init Huawei
                                        startActivityCutHuman(pathImage)
                                        hideLoading()
                                    }
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                }

                // Only hides the loading panel. The category list is not built and the cutout
                // activity is not started.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    hideLoading()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Only finds the two lists and creates the dialogs. Adapters and layout managers are attached
     * later, in initListViewDetail and initListViewCate.
     */
    private fun initView() {
        recyclerViewCate = findViewById(R.id.recyclerViewCate)
        recyclerViewDetail = findViewById(R.id.recyclerViewDetail)

        mEditorNormalDialogNormal = BGChangeNormalDialog(this)

        // The first lambda handles the editor button: it notifies the external listener, returns
        // the saved file path with the EDITOR click type as RESULT_OK, and finishes. The second
        // lambda routes share through shareImage.
        mEditorDialogOverlay =
                BgChangeOverlayEditorDialog(this, { mDataSuccess, i, filePath -> // editor
                    bgChangeListener?.onClickEditor(mDataSuccess, i, filePath)
                    val intent = Intent()
                    intent.putExtra("BGCHANGE_PATH_SHARE", filePath)
                    intent.putExtra("BGCHANGE_TYPE_CLICK", "BGCHANGE_TYPE_CLICK_EDITOR")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, { mFilePath ->
                    // share
                    shareImage(mFilePath)
                })
    }

    /**
     * Requires the grid layout manager set in initListViewDetail, since it casts to
     * GridLayoutManager. It installs per-adapter span sizes and a scroll listener that inserts ads
     * into whichever detail adapter is current.
     */
    private fun initRecyclerViewDetailWithAds() {
        (this.recyclerViewDetail!!.layoutManager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Each detail adapter reports its own span widths out of the grid's 2 columns.
                    // The favorite adapter and any other adapter fall back to 1, meaning one
                    // column per item.
                    override fun getSpanSize(position: Int): Int {
                        return when (this@BackgroundChangerActivity.getCurrentAdapter()) {
                            is DetailListBackgroundAdapter -> {
                                detailListBackgroundAdapter!!.getSpanSize(position)
                            }
                            is DetailListBlurAdapter -> {
                                detailListBlurAdapter!!.getSpanSize(position)
                            }
                            is DetailListEmojiAdapter -> {
                                detailListEmojiAdapter!!.getSpanSize(position)
                            }
                            is DetailListOverlayAdapter -> {
                                detailOverlayAdapter!!.getSpanSize(position)
                            }
                            else -> 1
                        }
                    }
                }

        this.recyclerViewDetail?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Ads are added at most once per adapter. The adapter's hasAddAds flag stops
                // repeats, and the category click handlers reset that flag with
                // sethasAddAds(false) when they switch adapters.
                if (!this@BackgroundChangerActivity.getCurrentAdapter().hasAddAds()) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    val itemCount =
                            this@BackgroundChangerActivity.getCurrentAdapter().getTotalItemNumber()
                    // This is the span of visible positions, not an inclusive count. For example,
                    // with first visible 2 and last visible 7, the value passed to
                    // addAdsTodAdapter is 5.
                    val visibleItemNumber =
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()
                    layoutAds?.let {
                        this@BackgroundChangerActivity.getCurrentAdapter()
                                .setAdsLayout(this@BackgroundChangerActivity, it)
                    }
                    layoutLoadingAds?.let {
                        this@BackgroundChangerActivity.getCurrentAdapter()
                                .setLoadingAds(this@BackgroundChangerActivity, it)
                    }

                    this@BackgroundChangerActivity.getCurrentAdapter()
                            .addAdsTodAdapter(itemCount, visibleItemNumber)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Callers need an adapter already set on the detail list, and it must extend
     * BgChangeBaseAdapterWithAds. Otherwise the cast throws.
     */
    fun getCurrentAdapter(): BgChangeBaseAdapterWithAds {
        return recyclerViewDetail?.adapter as BgChangeBaseAdapterWithAds
    }

    /**
     * Same once-only ad insertion as the detail list, applied to the category adapter and using
     * layoutManagerCate for the visible range.
     */
    private fun initRecyclerViewCateWithAds() {
        this.recyclerViewCate?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Relies on cateListAdapter being non-null. The listener is only registered from
                // initListViewCate, after the adapter has been created.
                if (!cateListAdapter?.hasAddAds()!! && this@BackgroundChangerActivity.layoutManagerCate != null) {
                    val itemCount = this@BackgroundChangerActivity.layoutManagerCate!!.getItemCount()
                    val visibleItemNumber =
                            this@BackgroundChangerActivity.layoutManagerCate!!.findLastVisibleItemPosition() - this@BackgroundChangerActivity.layoutManagerCate!!.findFirstVisibleItemPosition()
                    this@BackgroundChangerActivity.layoutAds?.let {
                        cateListAdapter?.setAdsLayout(this@BackgroundChangerActivity, it)
                    }
                    this@BackgroundChangerActivity.layoutLoadingAds?.let {
                        cateListAdapter?.setLoadingAds(this@BackgroundChangerActivity, it)
                    }
                    cateListAdapter?.addAdsTodAdapter(itemCount, visibleItemNumber)
                }
            }
        })
    }

    val gson = Gson()

    /**
     * Built only after the scaled origin bitmap exists. It starts with an empty list, and
     * presenter data arrives later through updateDataCate and updateDataCateWithFavorite.
     */
    private fun initListViewCate() {
        val manager = LinearLayoutManager(this)
        recyclerViewCate?.layoutManager = manager

        cateListAdapter = CateListAdapter(this,
                mPresenter?.getBitmapOriginScale(),
                ArrayList(), { _, item ->
            isSelecteCateFavorite = false
            // Each category click first leaves favorites mode and detaches the small favorites ad.
            // onCateFavoriteClick turns both back on for the favorites category.
            addAdsFavorite(false)
            changeTextTitle(item.title)
            mCurrentType = item.type
            // Chooses the detail adapter by the clicked item's type. The background case only
            // switches adapters when the item carries a background list. The overlay case loads
            // that item's own DataSuccess.
            when (mCurrentType) {
                BGChangeType.TYPE_FAVORITE.ordinal -> {
                    onCateFavoriteClick()
                }
                BGChangeType.TYPE_FILTER.ordinal -> {
                    processFilterEffect()
                }
                BGChangeType.TYPE_EMOJI.ordinal -> {
                    selectEmojiAdapter()
                }
                BGChangeType.TYPE_BLUR.ordinal -> {
                    processBlurEffect()
                }
                BGChangeType.TYPE_BACKGROUND.ordinal -> {
                    item.listBackground?.let {
                        detailListBackgroundAdapter?.sethasAddAds(false)
                        recyclerViewDetail?.adapter = detailListBackgroundAdapter
                        updateDataBackground(it)
                    }
                }
                BGChangeType.TYPE_OVERLAY.ordinal -> {
                    detailOverlayAdapter?.sethasAddAds(false)
                    selectOverlayAdapter(item)

                }
            }

            // The list is visible when an item in it is clicked, so this toggle hides it. The
            // empty-favorites label is then refreshed for the new mode.
            toogleListCateView()
            checkEmptyFavorite()
        })
        recyclerViewCate?.adapter = cateListAdapter

        // Stored for the category scroll listener, which needs first and last visible positions.
        layoutManagerCate = recyclerViewCate!!.layoutManager as LinearLayoutManager
        if (this@BackgroundChangerActivity.isShowAds) {
            initRecyclerViewCateWithAds()
        }
        // Called after cateListAdapter exists, so an override can attach callbacks to it.
        setCallBackWatchAds()
    }


    /**
     * The flag is set before the favorite adapter is attached. The database observer and
     * checkEmptyFavorite then treat the list as being in favorites mode.
     */
    private fun onCateFavoriteClick() {
        detailListFavoriteAdapter?.sethasAddAds(false)
        isSelecteCateFavorite = true

        recyclerViewDetail?.adapter = detailListFavoriteAdapter
        addAdsFavorite(true)
    }

    override fun selectEmojiAdapter() {
        recyclerViewDetail?.adapter = detailListEmojiAdapter
    }

    /**
     * With a category given, shows its overlay data. With null, uses the first overlay-type entry
     * in the category list and stops there, whether or not it has data. Nothing happens when the
     * category adapter is absent.
     */
    override fun selectOverlayAdapter(currentDataCate: BGChangeCateModel?) {
        if (currentDataCate != null) {
            currentDataCate.dataSuccess?.let {
                updateDataOverlay(it)
            }
        } else {
            if (cateListAdapter != null && cateListAdapter?.getData() != null) {
                cateListAdapter!!.getData().forEach { item ->
                    if (item.type == BGChangeType.TYPE_OVERLAY.ordinal) {
                        Log.d(TAG, "selectOverlayAdapter")
                        item.dataSuccess?.let {
                            updateDataOverlay(it)
                        } ?: return
                        return
                    }
                }
            } else {
                return
            }
        }
    }

    /**
     * Scans the given list rather than the adapter's list. Only the first overlay-type item is
     * used, and the scan stops there even if it has no DataSuccess.
     */
    override fun selectOverlayAdapter(list: List<BGChangeCateModel>) {
        for (item in list) {
            if (item.type == BGChangeType.TYPE_OVERLAY.ordinal) {
                Log.d(TAG, "selectOverlayAdapter")
                item.dataSuccess?.let { updateDataOverlay(it) }
                break
            }
        }
    }

    /**
     * Only the emoji and blur indexes are handled here. Each shows its detail list and marks the
     * category as watched so it no longer asks for a video.
     */
    override fun selectCate(cateWillShowIndex: Int, cate: BGChangeCateModel) {
        if (cateWillShowIndex == BGChangeTypeCate.TYPE_EMOJI.ordinal) {
            selectEmojiAdapter()
            addCateInListWatched(cate)
        } else if (cateWillShowIndex == BGChangeTypeCate.TYPE_BLUR.ordinal) {
            processBlurEffect()
            addCateInListWatched(cate)
        }
    }

    /**
     * Keeps a Hawk list of watched category titles without duplicates. It then clears
     * isNeed_watch_video on the first category of the same type and refreshes the list. An item
     * with a null title changes nothing.
     */
    fun addCateInListWatched(item: BGChangeCateModel) {
        var listCateWatched = Hawk.get("BGCHANGE_CATE_ADS_SHAREF", ArrayList<String>())
        item.title?.let {
            if (!listCateWatched.contains(item.title as String))
                listCateWatched.add(item.title as String)

            Hawk.put("BGCHANGE_CATE_ADS_SHAREF", listCateWatched)
            cateListAdapter?.let { allCate ->
                for (cateInList in allCate.getData()) {
                    if (item.type == cateInList.type) {
                        cateInList.isNeed_watch_video = false
                        (this@BackgroundChangerActivity.cateListAdapter ?: return).notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    /**
     * The width cap is half the screen width. For example, a 1080-pixel-wide screen gives
     * maxHeight 540. A 2000×1500 bitmap gives maxWidth = 1500*540/2000 = 405 in integer math, so
     * getResizedBitmap receives 405 then 540. A bitmap narrower than 540 is returned unchanged.
     */
    private fun getBitmapResize(currentBitmap: Bitmap): Bitmap {
        val widthScreen = Resources.getSystem().displayMetrics.widthPixels

        val maxHeight = widthScreen / 2
        val maxWidth = currentBitmap.height * maxHeight / currentBitmap.width
        return when {
            /*
             Resize width
             */
            currentBitmap.width >= maxHeight ->
                return UtilLib.getInstance().getResizedBitmap(
                        currentBitmap,
                        maxWidth,
                        maxHeight
                )

            /*
            Resize height
            */
            currentBitmap.height > maxWidth -> return UtilLib.getInstance()
                    .getResizedBitmap(
                            currentBitmap,
                            maxWidth,
                            currentBitmap.width * maxWidth / currentBitmap.height
                    )

            /*
            Don't resize
            * */
            else -> return currentBitmap

        }
    }

    /**
     * Init database and event when database change
     */
    private fun initDatabase() {
        // The view model is scoped to this activity and only receives a database instance when
        // getAppDataBase returns one. onDatabaseChange then subscribes to its favorite list.
        viewModel = ViewModelProviders.of(this)[MainViewModel::class.java]
        BGChangeAppDatabase.getAppDataBase(this)?.let {
            viewModel?.setInstanceOfDb(it)
        }
        onDatabaseChange()
    }

    /**
     * on live data change
     */
    private fun onDatabaseChange() {
        // Runs on every favorite-list emission. It feeds the list, or an empty list, into the
        // presenter's category merge and refreshes the favorite adapter outside favorites mode. It
        // drops a leading favorites category when no favorites remain, and on the first emission
        // it starts the presenter's data load.
        viewModel?.getFavoriteList()
                ?.observe(this, Observer<List<BGChangeFavoriteEntity>?>{
                    val isNotNull = (it?.isNotEmpty() ?: false)

                    // update favorite list and cate list
                    if (isNotNull) {
                        mPresenter?.let { presenter ->
                            presenter.setListFavorite(it!!)
                            presenter.mergeDataCateList(0, 0, this, null, null,
                                    null, null, null, it, null, null)
                        }
                    } else {
                        mPresenter?.mergeDataCateList(0, 0, this, null, null,
                                null, null, null, ArrayList(), null, null)
                    }

                    /*
                    Check data and update filter
                    */
                    mPresenter?.checkAndUpdateFilterForFavorite(this, it)
                    // In favorites mode, likeDialogClick already edits the favorite adapter row by
                    // row. Replacing its data here as well would disturb those position-based
                    // edits.
                    if (!isSelecteCateFavorite) {
                        detailListFavoriteAdapter?.updateData(it)
                        checkEmptyFavorite()
                    }

                    /*
                    check and auto remove favorite cate
                     */
                    if (!isNotNull) {
                        // Only removes index 0 when it is a favorites category, which relies on
                        // that category sitting first. Any exception, such as an empty list, is
                        // printed and ignored.
                        try {
                            if (cateListAdapter?.data?.get(0)?.type
                                    == BGChangeType.TYPE_FAVORITE.ordinal) {
                                cateListAdapter?.data?.removeAt(0)
                                cateListAdapter?.notifyDataSetChanged()
                                checkEmptyFavorite()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    //load data
                    if (!hasLoadData) {
                        // The flag is set before the call, so later emissions never load again.
                        // The GPU filter container is handed to the presenter for its filter work.
                        hasLoadData = true
                        mPresenter.loadData(
                                this,
                                findViewById<FrameLayout>(R.id.bgchangeGpuFilter)
                        )
                    }
                })
    }

    private val mDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * The source path goes in the bundle under path_intent, and the result comes back to
     * onActivityResult with request code 10001.
     */
    private fun startActivityCutHuman(path: String?) {
        //start activity remove huawei
        val intent = Intent(this, CutBackgroundHuaweiActivity::class.java)
        val bundle = Bundle()
        bundle.putString("path_intent", path)
        intent.putExtras(bundle)
        startActivityForResult(intent, 10001)
    }

    /**
     * Only a RESULT_OK reply to request 10001 is handled. The returned image is decoded uncached,
     * its full and scaled copies are stored in the presenter as the object bitmaps, and favorites
     * are reloaded on the UI thread.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            val uri: Uri = UtilView.getUri(data)
            Glide.with(this)
                .asBitmap()
                .priority(Priority.IMMEDIATE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(uri)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                    ) {
                        // Runs on an io thread and returns Unit, so doOnNext still fires once
                        // after both bitmaps are stored.
                        Observable.fromCallable {
                            //init path bitmap
                            createLooper()
                            mPresenter?.setBitmapObject(resource)
                            mPresenter?.setBitmapObjectScale(getBitmapResize(resource))
                            Unit
                        }.doOnNext {
                            runOnUiThread {
                                //done get bitmap
                                loadFavorite()
                            }
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * loop in thread
     */
    fun createLooper() {
        // Looper.prepare throws if the thread already has a Looper, so the check lets pooled io
        // threads reuse this on every load.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
    }

    /**
     * Sets up the shared detail grid and creates all five detail adapters with their click and
     * like handlers. It also adds a listener that offers the category tutorial when the user
     * scrolls to the end.
     */
    private fun initListViewDetail() {
        // Must come before initRecyclerViewDetailWithAds, which casts this layout manager to
        // GridLayoutManager.
        recyclerViewDetail?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 2)
        if (isShowAds) {
            initRecyclerViewDetailWithAds()
        }
        initListViewOverlayDetail()
        initListViewBackgroundDetail()
        initListViewFavoriteDetail()
        initListViewEmojiDetail()
        initListViewBlurDetail()

        recyclerViewDetail?.itemAnimator = DefaultItemAnimator()


        // Fires on every scroll event. checkAndShowTutorialCate's preference and tutShown checks
        // keep the spotlight from starting more than once.
        recyclerViewDetail?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                if (isLastItemVisible()) {
                    Log.d(TAG, "OK LAst item visible")
                    checkAndShowTutorialCate()
                }
            }
        })
    }

    /**
     * True from the spotlight's onStarted until closeTutorialCate. onBackPressed and the category
     * button read it through isTutShown.
     */
    private var tutShown = false
    /**
     * Shows the spotlight only while the preference is unset and none is running. Ending it in any
     * way writes the preference, so it appears at most until first dismissed.
     */
    private fun checkAndShowTutorialCate() {
        if (!SharePrefUtils.getBoolean("IS_SHOW_TUT_PICK_CATE", false) && !tutShown) {
            var mToolTipsLayout = FrameLayout(this)
            var mToolTipsLayoutView = layoutInflater.inflate(
                    R.layout.bgchange_layout_target_cate_tut, mToolTipsLayout
            )
            var clickCfg = 100f
            mToolTipsLayoutView.findViewById<View>(R.id.viewFakeCate)?.setOnClickListener {
                closeTutAndShowCate()
            }

            // Anchored on the camera/photo view. The ripple grows from 100 to 200, and the same
            // 100 is passed to MyTutorialCircle.
            var target = Target.Builder()
                    .setShape(MyTutorialCircle(clickCfg))
                    .setAnchor(findViewById<ImageView>(R.id.bgchange_camera_pic_photo_lib))
                    .setOverlay(mToolTipsLayoutView)
                    .setEffect(RippleEffect(clickCfg, clickCfg * 2, Color.argb(30, 124, 255, 90)))
                    .build()
            // Drawn inside the activity's root RelativeLayout with a 300 ms animation. onEnded
            // also writes the tutorial-seen preference.
            spotlightTut = Spotlight.Builder(this)
                    .setTargets(target)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_for_tut_pick_cate))
                    .setDuration(300L)
                    .setContainer(findViewById<RelativeLayout>(R.id.bgchangerootlayoutactivity))
                    .setAnimation(DecelerateInterpolator(2F))
                    .setOnSpotlightListener(object : OnSpotlightListener {
                        override fun onStarted() {
                            tutShown = true
                        }

                        override fun onEnded() {
                            closeTutorialCate()
                        }

                    }).build()

            mToolTipsLayoutView.findViewById<View>(R.id.bgchange_roottut)
                    .setOnClickListener {
                        closeSpotlight()
                    }

            spotlightTut?.start()
        }
    }

    private var spotlightTut: Spotlight? = null
    /**
     * Finishing the spotlight also triggers onEnded, so closeTutorialCate may run twice; it only
     * resets a flag and rewrites the same preference.
     */
    private fun closeSpotlight() {
        spotlightTut?.finish()
        closeTutorialCate()
    }

    /**
     * Writes the preference that stops checkAndShowTutorialCate from showing the spotlight again.
     */
    private fun closeTutorialCate() {
        Log.d(BackgroundChangerActivity.TAG, "Close tutorial")
        tutShown = false
        SharePrefUtils.putBoolean("IS_SHOW_TUT_PICK_CATE", true)
    }

    open fun isTutShown(): Boolean {
        return tutShown
    }

    /**
     * Compares the last fully visible position with the current adapter's size. For example, with
     * 10 overlay items, position 9 counts as the end. Adapters not listed, including the emoji
     * one, give a size of 0, so the check passes for them.
     */
    open fun isLastItemVisible(): Boolean {
        //check scroll at last position recyclerview
        val lastVisiblePosition =
                (recyclerViewDetail?.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
        val sizeList = when (recyclerViewDetail?.adapter) {
            is DetailListOverlayAdapter -> {
                detailOverlayAdapter?.itemCount!!
            }
            is DetailListFavoriteAdapter -> {
                detailListFavoriteAdapter?.itemCount!!
            }
            is DetailListBlurAdapter -> {
                detailListBlurAdapter?.itemCount!!
            }
            is DetailListBackgroundAdapter -> {
                detailListBackgroundAdapter?.itemCount!!
            }
            else -> {
                0
            }
        }
        if (lastVisiblePosition >= sizeList - 1) {
            return true
        }
        return false
    }

    /**
     * A click opens the share/edit dialog. A like flips the item's flag, inserts or deletes the
     * matching favorite row, and refreshes just that row with the new state as the payload.
     */
    private fun initListViewBackgroundDetail() {
        //init list detail view
        detailListBackgroundAdapter = DetailListBackgroundAdapter(ArrayList(),
                { i, item ->
                    showDialogShareEdit(type = BGChangeType.TYPE_BACKGROUND.ordinal, item = item, position = i)
                }) { i, item ->
            item.setLiked(!item.isLiked)
            if (item.isLiked) {
                BgBackgroundUtils.insertItemToDb(item, viewModel)
            } else {
                BgBackgroundUtils.deleteItemInDb(item, viewModel)
            }
            detailListBackgroundAdapter?.notifyItemChanged(i, item.isLiked)
        }
    }

    /**
     * Same toggle-and-persist pattern, but the database helpers also take the parent DataSuccess
     * and the position. A click opens the overlay dialog rather than the normal one.
     */
    private fun initListViewOverlayDetail() {
        detailOverlayAdapter = DetailListOverlayAdapter({ i, urlItem, successItem, item ->
            showDialogOverlay(BGChangeType.TYPE_OVERLAY.ordinal, i, urlItem, successItem)
        }) { i, urlItem, successItem, item ->
            urlItem.setLiked(!urlItem.isLiked)
            if (urlItem.isLiked) {
                BgOverlayUtils.insertItemToDb(successItem, i, urlItem, viewModel)
            } else {
                BgOverlayUtils.deleteItemInDb(successItem, i, urlItem, viewModel)
            }
            detailOverlayAdapter?.notifyItemChanged(i, urlItem.isLiked)
        }
    }

    /**
     * Favorite rows carry their original type. Overlay rows open the overlay dialog only when
     * their success item is a DataSuccess. Every like here is treated as an unlike (prevStatusLike
     * true), and failures such as a bad cast are printed and skipped.
     */
    private fun initListViewFavoriteDetail() {
        detailListFavoriteAdapter = DetailListFavoriteAdapter(ArrayList(),
                { type, i, item, successItem, mDataUrl ->
                    if (BGChangeType.TYPE_OVERLAY.ordinal == type) {
                        if (successItem is DataSuccess)
                            showDialogOverlay(type, i, item = item,
                                    dataSuccess = successItem)
                    } else {
                        showDialogShareEdit(type, i, item)
                    }
                }) { type, i, item, successItem, mDataUrl ->
            try {
                likeDialogClick(
                        type,
                        i,
                        item,
                        successItem as DataSuccess?,
                        true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * An out-of-range position is printed and ignored. The list is still redrawn and the empty
     * label rechecked in either case.
     */
    private fun tryAddItemFavoriteListAdapter(item: BGChangeFavoriteEntity, position: Int) {
        try {
            detailListFavoriteAdapter?.data?.add(position, item)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        detailListFavoriteAdapter?.notifyDataSetChanged()
        checkEmptyFavorite()
    }

    /**
     * Mirrors tryAddItemFavoriteListAdapter. A failed removal is printed, and the redraw and
     * empty-label check still run.
     */
    private fun tryRemoveItemFavoriteListAdapter(position: Int) {
        try {
            detailListFavoriteAdapter?.data?.removeAt(position)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        detailListFavoriteAdapter?.notifyDataSetChanged()
        checkEmptyFavorite()
    }

    /**
     * Emoji version of the toggle-and-persist pattern used by the background adapter.
     */
    private fun initListViewEmojiDetail() {
        detailListEmojiAdapter = DetailListEmojiAdapter(ArrayList(),
                { i, item ->
                    showDialogShareEdit(BGChangeType.TYPE_EMOJI.ordinal, i, item)
                }
        ) { i, item ->
            item.setLiked(!item.isLiked)
            if (item.isLiked) {
                BgEmojiUtils.insertItemToDb(item, viewModel)
            } else {
                BgEmojiUtils.deleteItemInDb(item, viewModel)
            }
            detailListEmojiAdapter?.notifyItemChanged(i, item.isLiked)
        }
    }

    /**
     * Blur version of the same toggle-and-persist pattern.
     */
    private fun initListViewBlurDetail() {
        detailListBlurAdapter = DetailListBlurAdapter(ArrayList(),
                { i, item ->
                    showDialogShareEdit(BGChangeType.TYPE_BLUR.ordinal, i, item)
                }) { i, item ->
            item.setLiked(!item.isLiked)
            if (item.isLiked) {
                BgBlurUtils.insertItemToDb(item, viewModel)
            } else {
                BgBlurUtils.deleteItemInDb(item, viewModel)

            }
            detailListBlurAdapter?.notifyItemChanged(i, item.isLiked)
        }
    }

    /**
     * The item must be a DataUrl, since setData casts it. The dialog is prepared inside the
     * screenshot callback so it receives the root-layout capture together with the presenter's
     * origin and object bitmaps.
     */
    fun showDialogOverlay(
            type: Int,
            position: Int = -1,
            item: Any?,
            dataSuccess: DataSuccess
    ) {
        chooseDataSuccess = dataSuccess
        var sharedView = findViewById<RelativeLayout>(R.id.bgchangerootlayoutactivity)
        UtilsView.takeScreenshotOfView(sharedView) {
            mEditorDialogOverlay?.initDialog(
                    type,
                    position,
                    item,
                    isSelecteCateFavorite
            )

            mEditorDialogOverlay?.setData(
                    mPresenter?.getBitmapOrigin(),
                    mPresenter?.getBitmapObject(),
                    chooseDataSuccess,
                    item as DataUrl,
                    position,
                    it
            )
            mEditorDialogOverlay!!.show()
        }
    }

    /**
     * Rebuilds the normal dialog's bitmaps, data and listener on every open. Share goes through
     * shareImage. Editor results go through editorClick, and the DataSuccess variant notifies the
     * external listener before editorClick.
     */
    private fun showDialogShareEdit(type: Int, position: Int = -1, item: Any?) {
        var sharedView = findViewById<RelativeLayout>(R.id.bgchangerootlayoutactivity)
        UtilsView.takeScreenshotOfView(sharedView) {
            mEditorNormalDialogNormal?.apply {
                setBitmap(mPresenter?.getBitmapOrigin(), mPresenter?.getBitmapObject())
            }
            mEditorNormalDialogNormal?.setData(
                    type,
                    position,
                    item,
                    it
            )
            mEditorNormalDialogNormal?.setBgChangeListener(
                    object : BgChangeFListener {
                        override fun onClickShare(mFilePath: String?) {
                            shareImage(mFilePath)
                        }

                        override fun onClickEditor(dataEditModel: DataEditModel?, filePath: String) {
                            editorClick(dataEditModel = dataEditModel, filePath = filePath)
                        }

                        override fun onClickEditor(mDataSuccess: DataSuccess, i: Int, filePath: String) {
                            bgChangeListener?.onClickEditor(mDataSuccess, i, filePath)
                            editorClick(dataSuccess = mDataSuccess, filePath = filePath)
                        }
                    }
            )
            mEditorNormalDialogNormal?.show()
        }
    }

    /**
     * Optional external observer. It is told about every share attempt and editor choice before
     * the activity sets its result.
     */
    private var bgChangeListener: BgChangeFListener? = null

    fun setBgChangeListener(callback: BgChangeFListener) {
        bgChangeListener = callback
    }

    /**
     * SHARE: return the file path to the caller
     */
    internal fun shareImage(mFilePath: String?) {
        // The listener is notified even when the path is empty. In that case the user sees a toast
        // and the screen stays open; otherwise the path is returned with the SHARE click type and
        // the activity finishes.
        bgChangeListener?.onClickShare(mFilePath)
        if (TextUtils.isEmpty(mFilePath)) {
            Toast.makeText(this, "Share image error", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent()
            intent.putExtra("BGCHANGE_PATH_SHARE", mFilePath)
            intent.putExtra("BGCHANGE_TYPE_CLICK", "BGCHANGE_TYPE_CLICK_SHARE")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * EDITOR
     */
    private fun editorClick(
            dataEditModel: DataEditModel? = null,
            dataSuccess: DataSuccess? = null,
            filePath: String
    ) {
        // Only the DataEditModel path notifies the listener here, because the DataSuccess caller
        // already did. Both paths return the file path with the EDITOR click type and finish.
        if (dataSuccess == null) {
            bgChangeListener?.onClickEditor(dataEditModel, filePath)
        }
        val intent = Intent()
        intent.putExtra("BGCHANGE_PATH_SHARE", filePath)
        intent.putExtra("BGCHANGE_TYPE_CLICK", "BGCHANGE_TYPE_CLICK_EDITOR")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * live event click from DialogEditor
     */
    fun likeDialogClick(
            type: Int,
            position: Int,
            item: Any?,
            mIntentDataSuccess: DataSuccess? = null,
            prevStatusLike: Boolean
    ) {
        // Handles one of four types, each requiring a matching item class. When prevStatusLike is
        // true the favorite is deleted; otherwise it is inserted. In favorites mode the favorite
        // list is edited at the position and the liked flag is cleared in the source list; outside
        // it, only the type adapter's row is updated.
        if (BGChangeType.TYPE_BACKGROUND.ordinal == type &&
                item is BgImageHorizontal) {
            if (prevStatusLike) {
                BgBackgroundUtils.deleteItemInDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    tryRemoveItemFavoriteListAdapter(position)
                    tryRemoveItemBackground(item)
                    item.setLiked(!item.isLiked)
                } else {
                    detailListBackgroundAdapter?.getData()?.get(position)?.setLiked(false)
                    detailListBackgroundAdapter?.notifyItemChanged(position, false)
                }
            } else {
                val itemDb =
                        BgBackgroundUtils.insertItemToDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    if (itemDb != null) {
                        tryAddItemFavoriteListAdapter(itemDb, position)
                    }
                    item.setLiked(!item.isLiked)
                } else {
                    detailListBackgroundAdapter?.getData()?.get(position)
                            ?.setLiked(true)
                    detailListBackgroundAdapter?.notifyItemChanged(position, true)
                }
            }
        }
        // Also needs the parent DataSuccess. In favorites mode the database helpers get index 0
        // instead of the position. Wrapped in try because the non-favorite path dereferences the
        // adapter's URL array with !!.
        if (BGChangeType.TYPE_OVERLAY.ordinal == type &&
                item is DataUrl && mIntentDataSuccess != null) {
            try {
                if (prevStatusLike) {
                    BgOverlayUtils.deleteItemInDb(
                            mIntentDataSuccess,
                            if (isSelecteCateFavorite) 0 else position,
                            item,
                            viewModel
                    )
                    if (isSelecteCateFavorite) {
                        tryRemoveItemFavoriteListAdapter(position)
                        tryRemoveItemAutoFilter(item)
                        item.setLiked(!item.isLiked)
                    } else {
                        detailOverlayAdapter?.getData()?.getArray_url()!!.get(position)?.setLiked(false)
                        detailOverlayAdapter?.notifyItemChanged(position, false)
                    }

                } else {
                    val itemDb = BgOverlayUtils.insertItemToDb(
                            mIntentDataSuccess,
                            if (isSelecteCateFavorite) 0 else position,
                            item,
                            viewModel
                    )

                    if (isSelecteCateFavorite) {
                        if (itemDb != null) {
                            tryAddItemFavoriteListAdapter(itemDb, position)
                        }
                        item.setLiked(!item.isLiked)
                    } else {
                        detailOverlayAdapter?.getData()?.getArray_url()!!.get(position)?.setLiked(true)
                        detailOverlayAdapter?.notifyItemChanged(position, true)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        // Blur branch. In favorites mode the blur list is kept in step through tryRemoveItemBlur,
        // matched by blur value.
        if (BGChangeType.TYPE_BLUR.ordinal == type &&
                item is BgImage) {
            if (prevStatusLike) {
                BgBlurUtils.deleteItemInDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    tryRemoveItemFavoriteListAdapter(position)
                    tryRemoveItemBlur(item)
                    item.setLiked(!item.isLiked)
                } else {
                    detailListBlurAdapter?.getData()?.get(position)?.setLiked(false)
                    detailListBlurAdapter?.notifyItemChanged(position, false)
                }
            } else {
                val itemDb =
                        BgBlurUtils.insertItemToDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    if (itemDb != null) {
                        tryAddItemFavoriteListAdapter(itemDb, position)
                    }
                    item.setLiked(!item.isLiked)
                } else {
                    detailListBlurAdapter?.getData()?.get(position)?.setLiked(true)
                    detailListBlurAdapter?.notifyItemChanged(position, true)
                }

            }
        }

        // Emoji branch. In favorites mode the emoji list is kept in step through
        // tryRemoveItemEmoji, matched by icon URL.
        if (BGChangeType.TYPE_EMOJI.ordinal == type && item is DataDetailEmoji) {
            if (prevStatusLike) {
                BgEmojiUtils.deleteItemInDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    tryRemoveItemFavoriteListAdapter(position)
                    tryRemoveItemEmoji(item)
                    item.setLiked(!item.isLiked)
                } else {
                    detailListEmojiAdapter?.getData()?.get(position)?.setLiked(false)
                    detailListEmojiAdapter?.notifyItemChanged(position, false)
                }
            } else {
                val itemDb = BgEmojiUtils.insertItemToDb(item, viewModel)
                if (isSelecteCateFavorite) {
                    if (itemDb != null) {
                        tryAddItemFavoriteListAdapter(itemDb, position)
                    }
                    item.setLiked(!item.isLiked)
                } else {
                    detailListEmojiAdapter?.getData()?.get(position)?.setLiked(true)
                    detailListEmojiAdapter?.notifyItemChanged(position, true)
                }
            }
        }
    }

    /**
     * Clears the liked flag on the first emoji with the same icon URL and redraws the emoji list.
     * Later matches are left alone.
     */
    private fun tryRemoveItemEmoji(item: DataDetailEmoji) {
        detailListEmojiAdapter?.data?.forEach {
            if (item.getUrlIcon() == it.getUrlIcon()) {
                try {
                    it.setLiked(false)
                    (detailListEmojiAdapter ?: return).notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * Looks through every overlay category's URL list for the first entry with the same link_icon,
     * clears its liked flag and redraws the category list.
     */
    private fun tryRemoveItemAutoFilter(item: DataUrl) {
        try {
            if (cateListAdapter != null && cateListAdapter!!.data.isNotEmpty()) {
                val listCate = cateListAdapter!!.data
                for (cate in listCate) {
                    if (BGChangeType.TYPE_OVERLAY.ordinal == cate.type &&
                            cate.dataSuccess != null && !cate.dataSuccess!!.array_url.isEmpty()
                    ) {
                        for (dataUrl in cate.dataSuccess!!.array_url) {
                            if (dataUrl.link_icon == item.link_icon) {
                                dataUrl.setLiked(false)
                                cateListAdapter?.notifyDataSetChanged()
                                return
                            }
                        }

                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Looks for the first background category entry with the same thumbnail URI, clears its liked
     * flag and redraws the category list.
     */
    private fun tryRemoveItemBackground(item: BgImageHorizontal) {
        if (cateListAdapter != null && cateListAdapter!!.data.isNotEmpty()) {
            val listCate = cateListAdapter!!.data
            for (cate in listCate) {
                if (BGChangeType.TYPE_BACKGROUND.ordinal == cate.type &&
                        cate.listBackground != null && !cate.listBackground!!.isEmpty()
                ) {
                    for (data in cate.listBackground!!) {
                        if (item.getUriThumb() == data.getUriThumb()) {
                            data.setLiked(false)
                            (cateListAdapter ?: return).notifyDataSetChanged()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches on blur value, which identifies a generated blur level, and clears the first match
     * only.
     */
    private fun tryRemoveItemBlur(item: BgImage) {
        detailListBlurAdapter?.data?.forEach {
            if (item.getBlurValue() == it.getBlurValue()) {
                try {
                    it.setLiked(false)
                    (detailListBlurAdapter ?: return).notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * ---------------------------------------- END LIVE EVENT ---------------------------------------------
     */
    override fun onBackPressed() {
        // Back closes the tutorial first, then a visible category list. Only when both are gone
        // does it fall through to the default, which leaves the activity.
        if (isTutShown()) {
            closeSpotlight()
            return
        }

        if (this@BackgroundChangerActivity.recyclerViewCate?.visibility == View.GONE) {
            super.onBackPressed()
        } else {
            recyclerViewCate?.visibility = View.GONE
        }
    }

    /**
     * Updated on each category click to the clicked item's type.
     */
    private var mCurrentType = BGChangeType.TYPE_OVERLAY.ordinal

    private fun processFilterEffect() {
        //empty
    }

    /**
     * If the adapter's first item already has a bitmap, that list is simply shown. Generation only
     * runs when the list holds at least one item and its first item lacks a bitmap. A null or
     * empty list, or a missing adapter, returns without changes.
     */
    private fun processBlurEffect() {
        var listBlur = detailListBlurAdapter?.getData()
        if (listBlur != null) {
            if (listBlur.size > 0) {
                if (detailListBlurAdapter != null) {
                    if (listBlur[0].bitmap != null) {
                        recyclerViewDetail?.adapter = detailListBlurAdapter
                        return
                    }
                } else {
                    return
                }
            } else {
                return
            }
        } else {
            return
        }
        showLoading()

        var listBlurNew = ArrayList<BgImage>()
        val activity = this

        // Blurs the scaled origin bitmap on an io thread and fills a fresh list. The adapter only
        // receives that list on the UI thread once every level is done.
        Observable.fromCallable {
            val bitmapBlur = BlurBitmap.blurBitmap(activity, mPresenter!!.getBitmapOriginScale(), 3)
            listBlurNew.add(BgImage("", "", "blur 3", bitmapBlur, null, 3, false))
            // Radius 3 comes first, then 5 to 23 in steps of 3 (5, 8, 11, 14, 17, 20, 23), giving
            // 8 items in total.
            for (seekBarValue
            in 5 until 25 step 3) {
                val bitmap = BlurBitmap.blurBitmap(activity, mPresenter!!.getBitmapOriginScale(), seekBarValue)
                listBlurNew.add(BgImage("", "", "blur $seekBarValue", bitmap, null, seekBarValue, false))
            }

            //check item is liked
            for (item in listBlurNew) {
                // Marks each new level that matches a blur favorite, so heart states are right on
                // first display.
                checkItemIsLiked(BGChangeType.TYPE_BLUR.ordinal, item)
            }
        }
                .doOnNext {
                    // doOnNext runs on the io thread here as well, so the adapter update and
                    // hideLoading are posted to the UI thread.
                    activity.runOnUiThread {
                        detailListBlurAdapter?.updateData(listBlurNew, BGChangeType.TYPE_BLUR.ordinal)
                        recyclerViewDetail?.adapter = detailListBlurAdapter
                        hideLoading()
                    }
                }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    override fun onStop() {
        super.onStop()
        mDisposable.clear()
    }

    /**
     * load all favorite items
     */
    private fun loadFavorite() {
        // Asks the view model for all favorites. The result reaches onDatabaseChange's observer
        // through the LiveData.
        viewModel?.getAllFavorite()
    }

    /**
     * Returns true only when the list was hidden and is now shown. Opening it also detaches the
     * small favorites ad.
     */
    fun toogleListCateView(): Boolean {
        var isShow = false
        this@BackgroundChangerActivity.recyclerViewCate?.let {
            if (it.visibility == View.GONE) {
                addAdsFavorite(false)
                it.visibility = View.VISIBLE
                isShow = true
            } else
                it.visibility = View.GONE
        }
        return isShow
    }

    /**
     * EVENT DATA FROM PRESENTER
     */

    /**
     * show loading
     */
    override fun showLoading() {
        try {
            findViewById<LinearLayout>(R.id.layoutLoadingCenter)?.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * hide loading
     */
    override fun hideLoading() {
        // Posts to the UI thread so worker-thread callers such as the presenter can use it.
        // showLoading touches the view directly and must be called on the UI thread.
        runOnUiThread {
            try {
                findViewById<LinearLayout>(R.id.layoutLoadingCenter)?.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * add item list cate
     */
    override fun updateDataCate(listCate: List<BGChangeCateModel>) {
        // An empty list adds nothing, but the loading panel is still hidden and the
        // empty-favorites label is refreshed.
        if (listCate.isNotEmpty()) {
            cateListAdapter?.addData(listCate)
        }
        hideLoading()
        checkEmptyFavorite()
    }

    /**
     * The no-favorites text is shown only when the favorite list is empty and the favorites
     * category is selected. In every other case it is hidden.
     */
    private fun checkEmptyFavorite() {
        try {
            if (detailListFavoriteAdapter != null) {
                if (detailListFavoriteAdapter!!.data.size > 0) {
                    findViewById<TextView>(R.id.bgchange_act_main_tv_no_filter)?.visibility =
                            View.GONE
                } else {
                    if (isSelecteCateFavorite) {
                        findViewById<TextView>(R.id.bgchange_act_main_tv_no_filter)?.visibility =
                                View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.bgchange_act_main_tv_no_filter)?.visibility =
                                View.GONE
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * update item favorite
     */
    override fun updateDataCateWithFavorite(itemFavorite: BGChangeCateModel) {
        // Scaled bitmaps are passed to the favorite adapter before the category adapter gets the
        // favorites entry.
        detailListFavoriteAdapter?.setBitmapOrigin(mPresenter?.getBitmapOriginScale())
        detailListFavoriteAdapter?.setBitmapObject(mPresenter?.getBitmapObjectScale())
        cateListAdapter?.addDataFavorite(itemFavorite)
    }

    /**
     * update item emoji
     */
    override fun updateDataEmoji(listEmoji: List<DataDetailEmoji>?) {
        // Scaled origin and object bitmaps are set before the data so rows render with the current
        // image.
        detailListEmojiAdapter?.setBitmapOrigin(mPresenter?.getBitmapOriginScale())
        detailListEmojiAdapter?.setBitmapObject(mPresenter?.getBitmapObjectScale())
        detailListEmojiAdapter?.updateData(
                mPresenter?.getBitmapOriginScale(),
                listEmoji,
                BGChangeType.TYPE_EMOJI.ordinal
        )
    }

    /**
     * update data background
     */
    override fun updateDataBackground(listBackground: List<BgImageHorizontal>) {
        // The same bitmap-then-data order as the other update methods.
        detailListBackgroundAdapter?.setBitmapOrigin(mPresenter?.getBitmapOriginScale())
        detailListBackgroundAdapter?.setBitmapObject(mPresenter?.getBitmapObjectScale())
        detailListBackgroundAdapter?.updateData(
                listBackground,
                BGChangeType.TYPE_BACKGROUND.ordinal
        )
    }

    /**
     * update data overlay
     */
    override fun updateDataOverlay(dataSuccess: DataSuccess) {
        // Unlike the other update methods, this also makes the overlay adapter the one on screen.
        recyclerViewDetail?.adapter = detailOverlayAdapter
        detailOverlayAdapter?.setBitmapOrigin(mPresenter?.getBitmapOriginScale())
        detailOverlayAdapter?.setBitmapObject(mPresenter?.getBitmapObjectScale())
        detailOverlayAdapter?.updateData(
                dataSuccess
        )
    }

    /**
     * called from favorite data
     */
    override fun getTitleFavorite(type: Int): String {
        // Only favorite, emoji, blur and filter have titles here. Other types get an empty string.
        return if (type == BGChangeType.TYPE_FAVORITE.ordinal)
            getString(R.string.txt_bgchange_title_favorite)
        else if (type == BGChangeType.TYPE_EMOJI.ordinal)
            getString(R.string.txt_bgchange_title_emoji)
        else if (type == BGChangeType.TYPE_BLUR.ordinal)
            getString(R.string.txt_bgchange_title_blur)
        else if (type == BGChangeType.TYPE_FILTER.ordinal)
            getString(R.string.txt_bgchange_title_filter)
        else
            ""
    }

    /**
     * check item is like -- unlike
     */
    override fun checkItemIsLiked(type: Int, itemCheck: Any?) {
        // For each stored favorite of the same type, rebuilds the value object and compares its
        // Gson JSON with the stored text, stopping at the first match. Overlay instead parses the
        // stored JSON and compares link_icon. The match is exact string equality, and items stay
        // untouched when there are no favorites.
        mPresenter?.run {
            getListFavorite()?.let {
                if (it.isNotEmpty()) {
                    val list = getListFavorite()
                    for (item in list!!) {
                        val value = item.value
                        if (BGChangeType.TYPE_BACKGROUND.ordinal == type &&
                                BGChangeType.TYPE_BACKGROUND.ordinal == item.type &&
                                itemCheck is BgImageHorizontal) {

                            val dataBackground = DBBackgroundValue(
                                    itemCheck.getUriThumb(),
                                    itemCheck.getUri(),
                                    itemCheck.getName()
                            )

                            itemCheck.setLiked(
                                    value == BgBlurUtils.gson.toJson(
                                            dataBackground
                                    )
                            )

                            if (itemCheck.isLiked) {
                                break
                            }
                        }

                        // Overlay
                        if (BGChangeType.TYPE_OVERLAY.ordinal == type &&
                                BGChangeType.TYPE_OVERLAY.ordinal == item.type &&
                                itemCheck is DataUrl
                        ) {
                            // Parsing here needs the stored value to be valid DBOverlayValue JSON.
                            // A parse failure is not caught in this method.
                            val dataOverlayValue = BgBlurUtils.gson.fromJson(
                                    value,
                                    DBOverlayValue::class.java
                            )


                            itemCheck.setLiked(
                                    itemCheck.link_icon == dataOverlayValue.getLink_icon()
                            )
                            if (itemCheck.isLiked) {
                                break
                            }
                        }

                        if (BGChangeType.TYPE_BLUR.ordinal == type &&
                                BGChangeType.TYPE_BLUR.ordinal == item.type &&
                                itemCheck is BgImage
                        ) {
                            val dataBlurValue = DBBlurValue(
                                    itemCheck.getBlurValue()
                            )


                            itemCheck.setLiked(
                                    value == BgBlurUtils.gson.toJson(
                                            dataBlurValue
                                    )
                            )

                            Log.d(
                                    "Blur Check",
                                    " ${itemCheck.getBlurValue()} - ${itemCheck.isLiked}"
                            )
                            if (itemCheck.isLiked) {
                                break
                            }
                        }

                        if (BGChangeType.TYPE_FILTER.ordinal == type &&
                                BGChangeType.TYPE_FILTER.ordinal == item.type &&
                                itemCheck is BgImage
                        ) {
                            val dataFilterValue = DBFilterValue(
                                    itemCheck.getName()
                            )


                            itemCheck.setLiked(
                                    value == BgBlurUtils.gson.toJson(
                                            dataFilterValue
                                    )
                            )

                            if (itemCheck.isLiked) {
                                break
                            }
                        }

                        if (BGChangeType.TYPE_EMOJI.ordinal == type &&
                                BGChangeType.TYPE_EMOJI.ordinal == item.type &&
                                itemCheck is DataDetailEmoji
                        ) {
                            val dataEmojiValue = DBEmojiValue(
                                    itemCheck.getUrlIcon(),
                                    itemCheck.getUrlFrames()
                            )


                            itemCheck.setLiked(
                                    value == BgBlurUtils.gson.toJson(
                                            dataEmojiValue
                                    )
                            )

                            if (itemCheck.isLiked) {
                                break
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Falls back to the default screen title when the category title is null or empty.
     */
    private fun changeTextTitle(textTitle: String?) {
        if (!TextUtils.isEmpty(textTitle)) {
            findViewById<TextView>(R.id.txtTitle)?.text = textTitle.toString()
        } else {
            findViewById<TextView>(R.id.txtTitle)?.text =
                    getString(R.string.txt_background_change)
        }
    }

    /**
     * update data blur
     */
    override fun updateDataBlur(listBlur: List<BgImage>?) {
        detailListBlurAdapter?.setBitmapOrigin(mPresenter?.getBitmapOriginScale())
        detailListBlurAdapter?.setBitmapObject(mPresenter?.getBitmapObjectScale())
        detailListBlurAdapter?.updateData(listBlur, BGChangeType.TYPE_BLUR.ordinal)
    }

    /**
     * Override function to child
     */
    override fun updateDataDetail(mutableList: MutableList<BGChangeDetailImageModel>) {
    }

    /**
     * Runs once the category adapter has been created, so subclasses can connect video-ad
     * callbacks to it.
     */
    protected open fun setCallBackWatchAds() {
        // empty
    }

    /**
     * Ad views supplied by a subclass. While null, the scroll listeners skip the setAdsLayout and
     * setLoadingAds calls but still call addAdsTodAdapter.
     */
    var layoutAds: View? = null
    var layoutLoadingAds: View? = null

    var layoutAdsSmall: View? = null

    /**
     * Must be called before the user scrolls, since the scroll listeners read these fields on each
     * scroll event.
     */
    open fun setLayoutAds(layoutAds: View, layoutLoadingAds: View) {
        this.layoutAds = layoutAds
        this.layoutLoadingAds = layoutLoadingAds
    }

    open fun setLayoutAdsNativeSmall(layout: View) {
        this.layoutAdsSmall = layout
    }

    /**
     * Decides whether the ad scroll listeners are registered and whether addAdsFavorite does
     * anything. It has to run before initData builds the lists.
     */
    open fun setShowAds(isShow: Boolean) {
        this.isShowAds = isShow
    }

    /**
     * True only while the favorites category is on screen. Category clicks reset it, and
     * onCateFavoriteClick sets it.
     */
    private var isSelecteCateFavorite: Boolean = false
    /**
     * Does nothing unless ads are on. Adding clears the favorites header and moves the small ad
     * into it, first detaching it from any old parent, because a view can have only one parent and
     * addView would otherwise throw. Removing detaches it.
     */
    private fun addAdsFavorite(isAdd: Boolean) {
        if (isShowAds) {
            if (isAdd) {
                findViewById<FrameLayout>(R.id.bgchange_ads_favorite_header)?.apply {
                    if (this.childCount > 0) {
                        this.removeAllViews()
                    }
                    layoutAdsSmall?.let { panel ->
                        if (panel.parent != null)
                            (panel.parent as ViewGroup).removeView(panel)
                        this.addView(layoutAdsSmall)
                    }
                }
            } else {
                layoutAdsSmall?.let { panel ->
                    if (panel.parent != null)
                        try {
                            (panel.parent as ViewGroup).removeView(layoutAdsSmall)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }


                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    /**
     * Does nothing until the category adapter exists, which happens only after the image has
     * loaded.
     */
    open fun setCallBackWatchVideo(callBack: IBGChangeVideoCallBack) {
        cateListAdapter?.setCallBackVideoAds(callBack)
    }
}
