/*
 * Runs a photo-cartoon styling screen. The host activity passes its views to viewConfig, which
 * loads the cached style data, requests the first listed permission if it is missing, then loads
 * the input photo from the intent and builds the style list. Choosing a style downloads a 256x256
 * style image with Glide and hands it, with a 384x384 square copy of the photo, to the view model,
 * which runs the model on a single-thread dispatcher. The observed result is cropped back to the
 * photo's aspect ratio and shown in the mix view, and savePhotoTransferred writes that view to a
 * file and finishes the activity with its path.
 */
package g3.module.cartoonmodule.module

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.cartoonmodule.R
import g3.module.cartoonmodule.adapter.CartoonModeAdapter
import g3.module.cartoonmodule.adapter.CartoonStyleItemAdapter
import g3.module.cartoonmodule.adapter.CartoonTitleStyleAdapter
import g3.module.cartoonmodule.adapter.OnHorizontalStyleItemListener
import g3.module.cartoonmodule.adapter.OnModeStyleListener
import g3.module.cartoonmodule.adapter.OnTitleStyleListener
import g3.module.cartoonmodule.customview.CartoonCustomImageView
import g3.module.cartoonmodule.data.CartoonCacheData
import g3.module.cartoonmodule.data.CartoonStyleData
import g3.module.cartoonmodule.data.ICartoonResponseData
import g3.module.cartoonmodule.dialog.CartoonExitDialog
import g3.module.cartoonmodule.dialog.CartoonSnackDialog
import g3.module.cartoonmodule.model.CartoonModelMixStyle
import g3.module.cartoonmodule.network.CartoonCheckNetwork
import g3.module.cartoonmodule.`object`.CartoonObjectMixed
import g3.module.cartoonmodule.`object`.CartoonUrlObject
import g3.module.cartoonmodule.permission.ListPermissionApp
import g3.module.cartoonmodule.permission.PermissionUtils
import g3.module.cartoonmodule.utils.BitmapUtils

import java.io.IOException
import java.util.concurrent.Executors

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

import lib.mylibutils.UtilLibKotlin

/**
 * The context must be an AppCompatActivity, because it is cast to Activity and AppCompatActivity
 * to get the application, the lifecycle, the intent and the result. Several methods use
 * bitmapOrigin with !!, so they must only run after setPhotoInput's Glide target has delivered the
 * photo.
 */
class CartoonModule(private val context: Context) {

    /**
     * The input photo as delivered by Glide. It stays null until setPhotoInput's target fires, and
     * updateUIWithResults and savePhotoTransferred assert that it is non-null.
     */
    private var bitmapOrigin: Bitmap? = null
    /**
     * The input photo centred on a transparent square whose side is the photo's longer side.
     * startMixStyle overwrites it with a 384x384 resize on every run.
     */
    private var bitmapOriginSquare: Bitmap? = null
    /**
     * The last downloaded style bitmap. The ratio seek bar reuses it to run the mix again without
     * another download.
     */
    internal var bitmapStyle: Bitmap? = null
    private var useGPU: Boolean = false

    /**
     * These views are assigned only in viewConfig. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var imgClose: ImageView
    private lateinit var imgSave: ImageView
    private lateinit var frmPhoto: FrameLayout
    private lateinit var imgOrigin: ImageView
    private lateinit var imgInput: ImageView
    private lateinit var imgCustomMix: CartoonCustomImageView
    private lateinit var rvMode: RecyclerView
    private lateinit var btnNoneStyle: LinearLayout
    private lateinit var sbRatioStyle: SeekBar
    private lateinit var sbAlphaStyle: SeekBar
    private lateinit var rvStyle: RecyclerView
    private lateinit var rvTitleStyle: RecyclerView
    private lateinit var viewProgress: RelativeLayout
    /**
     * Created only when the permission is missing. Its callback runs initData once access is
     * granted.
     */
    var listPermissionApp: ListPermissionApp? = null
    private var cartoonStyleData: CartoonStyleData = CartoonStyleData()
    private var styleAdapter: CartoonStyleItemAdapter? = null
    private var titleStyleAdapter: CartoonTitleStyleAdapter? = null
    private var modeAdapter: CartoonModeAdapter? = null
    var cartoonExitDialog: CartoonExitDialog = CartoonExitDialog()
    var exitDialog: Dialog? = null
    private var loadingDialog: Dialog? = null

    /**
     * Holds the input photo reference read from the intent's "KEY_MOTION_INTENT" extra in
     * setPhotoInput.
     */
    var uri: String = ""
    /**
     * A flat list of every style across all folders, in folder order. setupDataForListStyle only
     * appends to it and nothing in this class clears it.
     */
    private var listAllStyle: MutableList<CartoonUrlObject> = ArrayList()

    /**
     * Assigned in initViewModel. Its styledBitmap LiveData carries results back to
     * updateUIWithResults.
     */
    private lateinit var viewModel: CartoonModelMixStyle

    /**
     * Built once at construction, then closed and rebuilt on inferenceThread in initViewModel.
     * Whatever instance the field holds when startMixStyle runs is the one passed to the view
     * model.
     */
    private var styleTransferModelExecutor: CartoonMixStyleModule =
            CartoonMixStyleModule(context, true)
    /**
     * Backed by one thread, so work queued here runs one job at a time in submission order. The
     * ON_DESTROY handler relies on this to close the model after any pending job.
     */
    private val inferenceThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val mainScope = MainScope()

    /**
     * True while the plain photo is shown instead of a styled result. The ratio seek bar only
     * starts a new mix when this is false.
     */
    private var isNonStyle: Boolean = true
    var loadingThread: Thread? = null

    /**
     * Must be called once, before any other public method. The order matters: initView creates the
     * adapters that onEvent wires up, and initData, reached directly or through the permission
     * callback, expects the adapters and viewProgress to exist.
     */
    fun viewConfig(
            _rootLayout: RelativeLayout,
            _imgClose: ImageView,
            _imgSave: ImageView,
            _frmPhoto: FrameLayout,
            _imgOrigin: ImageView,
            _imgInput: ImageView,
            _imgCustomMix: CartoonCustomImageView,
            _rvMode: RecyclerView,
            _btnNoneStyle: LinearLayout,
            _sbRatioStyle: SeekBar,
            _sbAlphaStyle: SeekBar,
            _rvStyle: RecyclerView,
            _rvTitleStyle: RecyclerView,
            viewProgress: RelativeLayout) {
        rootLayout = _rootLayout
        imgClose = _imgClose
        imgSave = _imgSave
        frmPhoto = _frmPhoto
        imgOrigin = _imgOrigin
        imgInput = _imgInput
        imgCustomMix = _imgCustomMix
        rvMode = _rvMode
        btnNoneStyle = _btnNoneStyle
        sbRatioStyle = _sbRatioStyle
        sbAlphaStyle = _sbAlphaStyle
        rvStyle = _rvStyle
        rvTitleStyle = _rvTitleStyle
        this.viewProgress = viewProgress

        //  init data by local cache
        CartoonCacheData.init(context)

        // dialog
        exitDialog = cartoonExitDialog.exitDialog(context)

        // initView must run before onEvent. onEvent reaches the adapters through ?., so with null
        // adapters the listener assignments would be skipped without any error.
        initViewModel()
        initView()
        onEvent()

        // permission
        if (!checkPermission(PermissionUtils.PERMISSIONS[0])) {
            // Only the first entry of PermissionUtils.PERMISSIONS is checked. On this path
            // initData waits for ListPermissionApp's callback.
            requestPermission()
        } else {
            initData()
        }

        /**
         * ---------------------- Listener ----------------------
         */
        initListener()
    }

    /**
     * Hides the progress overlay each time the mix view reports that a draw has finished.
     */
    private fun initListener() {

        imgCustomMix.setCartoonCustomListener(object :
                CartoonCustomImageView.CartoonCustomListener {
            override fun drawSuccess() {
                viewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Sets up the model, the view model that runs it, and the teardown of both when the activity
     * is destroyed.
     */
    private fun initViewModel() {
        // Initial setup of the TransferStyleModel
        mainScope.async(inferenceThread) {
            // The async result is never awaited. Because inferenceThread is single-threaded, the
            // close and rebuild finish before any later job submitted to the same dispatcher
            // starts.
            styleTransferModelExecutor.close()
            styleTransferModelExecutor = CartoonMixStyleModule(context, true)
        }
        // AndroidViewModelFactory.create builds a new instance on each call instead of fetching
        // one stored for the activity. Each CartoonModule therefore gets its own view model.
        viewModel =
                ViewModelProvider.AndroidViewModelFactory((context as Activity).application)
                        .create(CartoonModelMixStyle::class.java)

        // Observed with the activity as lifecycle owner, so results only arrive while it is
        // started. Null values are ignored.
        viewModel.styledBitmap.observe(
                context as AppCompatActivity
        ) { result ->
            if (result != null) {
                updateUIWithResults(result)
            }
        }

        // Runs the teardown once, when the activity reaches ON_DESTROY.
        context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mainScope.cancel()
                // Queued behind any style job still running, so the models close after it.
                inferenceThread.executor.execute { styleTransferModelExecutor.close() }
                // Closing the dispatcher shuts down its executor. A shutdown executor still runs
                // tasks already submitted, so the close task queued just above still runs.
                inferenceThread.close()
            }
        })
    }

    /**
     * The lambda passed to ListPermissionApp is the grant callback, and it continues into
     * initData.
     */
    private fun requestPermission() {
        listPermissionApp =
                ListPermissionApp(
                        context
                ) { initData() }
        if (listPermissionApp != null) (listPermissionApp as ListPermissionApp).requestPermission(context)
    }

    /**
     * Returns true only when the permission's state is PERMISSION_GRANTED. Any other state,
     * including a denial, returns false.
     */
    private fun checkPermission(permissionName: String): Boolean {
        return ContextCompat.checkSelfPermission(
                context,
                permissionName
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows the progress overlay, then sets the response callback before calling checkDataExist,
     * so a response from that call reaches onSuccess or onFailed.
     */
    private fun initData() {
        // Turn on loading
        viewProgress.visibility = View.VISIBLE

        cartoonStyleData.requestAPICallback =
                object : ICartoonResponseData {
                    override fun onSuccess() {
                        // setPhotoInput only starts an asynchronous Glide load, so the overlay
                        // below is hidden before the photo has arrived. The style list, however,
                        // is built synchronously here.
                        setPhotoInput()
                        setupDataForListStyle()

                        // Turn off loading
                        viewProgress.visibility = View.GONE
                    }

                    override fun onFailed() {
                        // Turn off loading
                        viewProgress.visibility = View.GONE

                        // Picks the snack text: with a connection the failure is reported as a
                        // data failure, otherwise as no internet.
                        if (CartoonCheckNetwork.isOnline(context)) {
                            CartoonSnackDialog()
                                    .showSnack(
                                            context,
                                            rootLayout,
                                            context.getString(R.string.cartoon_data_upload_failed),
                                            true
                                    )
                        } else {
                            CartoonSnackDialog()
                                    .showSnack(
                                            context,
                                            rootLayout,
                                            context.getString(R.string.cartoon_no_internet),
                                            true
                                    )
                        }
                    }
                }
        cartoonStyleData.checkDataExist(context)
    }

    /**
     * Creates the three adapters and lays out each list horizontally without reversing the order.
     */
    private fun initView() {
        styleAdapter = CartoonStyleItemAdapter(context)
        rvStyle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvStyle.adapter = styleAdapter

        titleStyleAdapter = CartoonTitleStyleAdapter(context)
        rvTitleStyle.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvTitleStyle.adapter = titleStyleAdapter

        modeAdapter = CartoonModeAdapter(context)
        rvMode.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvMode.adapter = modeAdapter
    }

    /**
     * The new thread only posts a visibility change back to the UI thread. The overlay therefore
     * appears on a later pass of the main loop, not during this call.
     */
    private fun turnOnLoading() {
        loadingThread =
                object : Thread() {

                    override fun run() {
                        (context as Activity).runOnUiThread { viewProgress.visibility = View.VISIBLE }
                    }
                }
        (loadingThread as Thread).start()
    }

    /**
     * Wires every user control: the none-style button, both seek bars, and the mode, title and
     * style lists.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onEvent() {
        // Does nothing if tapped before the input photo has loaded, since bitmapOrigin is still
        // null then.
        btnNoneStyle.setOnClickListener { view: View? ->
            val origin = bitmapOrigin ?: return@setOnClickListener
            // Resets the view's aspect ratio from the photo, for example 1200x800 gives 1.5, and
            // shows the plain photo as the style layer.
            imgCustomMix.setRatio(origin.width.toFloat() / origin.height.toFloat())
            imgCustomMix.setBitmapStyle(origin)
            imgCustomMix.requestLayout()

            // Clears the selection tick and marks the plain state, so ratio changes stop starting
            // new mixes.
            styleAdapter?.disableTick()
            isNonStyle = true
        }

        sbRatioStyle.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    // Runs the mix again only when the finger is released, not on every step, and
                    // only when a style is active and its image has been downloaded.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        if (!isNonStyle && bitmapStyle != null) {
                            turnOnLoading()
                            startMixStyle(bitmapStyle!!)
                        }
                    }

                    override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean
                    ) {}
                }
        )
        sbAlphaStyle.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    // Opacity follows every progress change live and needs no model run.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        imgCustomMix.setOpacity(progress)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                }
        )

        // Selecting a mode highlights it, scrolls to it and sets its PorterDuff mode as the mix
        // view's blend.
        modeAdapter?.listener = (object : OnModeStyleListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSelectMode(mode: PorterDuff.Mode, position: Int) {
                modeAdapter?.setCurrentPosition(position)
                rvMode.scrollToPosition(position)

                imgCustomMix.setPorterDuffXfermode(mode)
            }
        })

        // positionInStyle is the index in listAllStyle of the selected folder's first style, taken
        // from the list handed over by setPositionInListStyle. Scrolling there jumps the style
        // list to that folder.
        titleStyleAdapter?.setListener(object : OnTitleStyleListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSelectTitle(position: Int, positionInStyle: Int) {
                titleStyleAdapter?.setCurrentPosition(position)
                rvTitleStyle.scrollToPosition(position)

                rvStyle.scrollToPosition(positionInStyle)
            }
        })

        // Marks the styled state, highlights the item, then downloads the full style image. The
        // mix itself starts only when the download is ready.
        styleAdapter?.onHorizontalStyleItemListener = (object : OnHorizontalStyleItemListener {
            override fun onSelectStyle(position: Int, urlOrigin: String) {
                turnOnLoading()
                isNonStyle = false
                (context as Activity).runOnUiThread { viewProgress.visibility = View.VISIBLE }
                styleAdapter?.setCurrentPosition(position)
                // The override asks Glide for a 256x256 bitmap. onResourceReady stores it in
                // bitmapStyle so the ratio seek bar can reuse it.
                Glide.with(context)
                        .asBitmap()
                        .load(urlOrigin)
                        .override(256, 256)
                        .into(
                                object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                    ) {
                                        bitmapStyle = resource
                                        startMixStyle(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                }
                        )

                // This runs right after the download is started, not after it ends.
                // turnOnLoading's posted update can arrive later and show the overlay again, and
                // updateUIWithResults hides it once the result arrives.
                viewProgress.visibility = View.GONE
            }
        })
    }

    /**
     * Draws the mix view into a bitmap at its on-screen size, resizes it using the original
     * photo's dimensions, saves it and returns the path to the caller. The photo must already be
     * loaded.
     */
    fun savePhotoTransferred() {
        viewProgress.visibility = View.VISIBLE

        // bitmap photo transferred
        val bitmapExport =
                Bitmap.createBitmap(
                        imgCustomMix.width,
                        imgCustomMix.height,
                        Bitmap.Config.ARGB_8888
                )
        val canvas =
                Canvas(bitmapExport)
        imgCustomMix.draw(canvas)
        val bitmapResized = BitmapUtils.getResizedBitmap(
                bitmapExport,
                bitmapOrigin!!.height,
                bitmapOrigin!!.width
        )
        // Written as "cartoonStyle.png". The !! throws if the helper returns no path.
        val pathPhotoTransferred = UtilLibKotlin.saveToInternalStorage(
                context,
                bitmapResized!!,
                "cartoonStyle.png",
                true
        )!!

        viewProgress.visibility = View.GONE

        returnIntent(pathPhotoTransferred)
    }

    /**
     * Hands the path back under "KEY_RETURN_PHOTO_TRANSFERRED" with RESULT_OK, then finishes the
     * activity.
     */
    private fun returnIntent(returnPath: String) {
        val intent =
                Intent()
        intent.putExtra(
                "KEY_RETURN_PHOTO_TRANSFERRED",
                returnPath
        )
        (context as Activity).setResult(Activity.RESULT_OK, intent)
        context.finish()
    }

    /**
     * The model output is square, and the photo was centred in that square along its shorter side.
     * This method cuts equal strips from both ends of that side to restore the photo's ratio.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUIWithResults(cartoonObjectMixed: CartoonObjectMixed) {
        // Crop the square styled result back to the aspect ratio of bitmap origin
        val bitmapResult: Bitmap
        // Landscape and square photos take this branch. A square photo gives a dRatio of 1 and a
        // minusY of 0, so the whole output is kept.
        if (bitmapOrigin!!.width >= bitmapOrigin!!.height) {
            val dRatio =
                    bitmapOrigin!!
                            .width
                            .toFloat() / bitmapOrigin!!.height.toFloat()
            // Worked example: for a 1200x800 photo, dRatio is 1.5. With a 384x384 output, minusY =
            // 192 - 384/1.5/2 = 64, so rows 64 to 319 are kept, giving 384x256, which is again
            // 1.5.
            val minusY =
                    cartoonObjectMixed.styledImage!!.width / 2f - cartoonObjectMixed.styledImage!!
                            .height / dRatio / 2f
            bitmapResult = Bitmap.createBitmap(
                    cartoonObjectMixed.styledImage!!,
                    0,
                    minusY.toInt(),
                    cartoonObjectMixed.styledImage!!.width,
                    (cartoonObjectMixed.styledImage!!.height - minusY * 2).toInt()
            )
        } else {
            val dRatio =
                    bitmapOrigin!!
                            .height
                            .toFloat() / bitmapOrigin!!.width.toFloat()
            // Portrait mirror of the case above: an 800x1200 photo gives a minusX of 64 and a
            // 256x384 crop.
            val minusX =
                    cartoonObjectMixed.styledImage!!.height / 2f - cartoonObjectMixed.styledImage!!
                            .width / dRatio / 2f
            bitmapResult = Bitmap.createBitmap(
                    cartoonObjectMixed.styledImage!!,
                    minusX.toInt(),
                    0,
                    (cartoonObjectMixed.styledImage!!.width - minusX * 2).toInt(),
                    cartoonObjectMixed.styledImage!!.height
            )
        }

        // The ratio is reset on each result so the view matches the photo even after a none-style
        // reset.
        imgCustomMix.setRatio(bitmapOrigin!!.width.toFloat() / bitmapOrigin!!.height.toFloat())
        imgCustomMix.setBitmapStyle(bitmapResult)

        imgCustomMix.requestLayout()

        // Turn off loading
        viewProgress.visibility = View.GONE
    }

    /**
     * Flattens the cached folders into listAllStyle, builds a thumbnail URL and a full-image URL
     * for each style, and records where each folder starts.
     */
    private fun setupDataForListStyle() {
        var positionStyle = 0
        // The !! calls throw if the cached style object or its folder list is missing. An empty
        // folder list skips the loop and leaves the adapters with whatever listAllStyle already
        // holds.
        val size: Int = CartoonCacheData.getStyleObject()!!.listFolder!!.size
        if (size > 0) {
            for (i in 0 until size) {
                val lenStyle: Int = CartoonCacheData.getStyleObject()!!.listFolder!![i]!!.listStyle!!
                        .size
                for (j in 0 until lenStyle) {
                    // Layout: startLink + rootFolder + "%2F" + nameFolder + "%2F" + thumbFolder +
                    // "%2F" + id + ".jpg" + endLink. "%2F" is the percent-encoded slash.
                    val urlThumb: String =
                            CartoonCacheData.getStyleObject()!!.startLink.toString() +
                                    CartoonCacheData.getStyleObject()!!.rootFolder.toString() + "%2F" +
                                    CartoonCacheData.getStyleObject()!!
                                            .listFolder!![i]!!.listStyle!![j]!!.nameFolder.toString() + "%2F" +
                                    CartoonCacheData.getStyleObject()!!
                                            .listFolder!![i]!!.listStyle!![j]!!.thumbFolder.toString() + "%2F" +
                                    CartoonCacheData.getStyleObject()!!.listFolder!![i]!!.listStyle!![j]!!
                                            .id +
                                    ".jpg" +
                                    CartoonCacheData.getStyleObject()!!.endLink

                    Log.d("LOC_STYLE", "urlThumb=$urlThumb")
                    // The same layout as the thumbnail URL without the thumbFolder segment. This
                    // is the URL the style list passes back to onSelectStyle for the download.
                    val urlOrigin: String =
                            CartoonCacheData.getStyleObject()!!.startLink.toString() +
                                    CartoonCacheData.getStyleObject()!!.rootFolder.toString() + "%2F" +
                                    CartoonCacheData.getStyleObject()!!
                                            .listFolder!![i]!!.listStyle!![j]!!.nameFolder.toString() + "%2F" +
                                    CartoonCacheData.getStyleObject()!!.listFolder!![i]!!.listStyle!![j]!!
                                            .id +
                                    ".jpg" +
                                    CartoonCacheData.getStyleObject()!!.endLink
                    val urlObject = CartoonUrlObject()
                    urlObject.urlThumb = urlThumb
                    urlObject.urlOrigin = urlOrigin
                    urlObject.title = CartoonCacheData.getStyleObject()!!.listFolder!![i]!!.listStyle!![j]!!
                            .nameFolder.toString()

                    // The j == 0 branch is tested first. A folder with only one style is therefore
                    // marked as a start, with endStyle false.
                    if (j == 0) {
                        urlObject.titlePositionFirst = positionStyle
                        urlObject.startStyle = true
                        urlObject.endStyle = false
                    } else if (j == CartoonCacheData.getStyleObject()!!.listFolder!![i]!!.listStyle!!
                                    .size - 1
                    ) {
                        urlObject.startStyle = false
                        urlObject.endStyle = true
                    } else {
                        urlObject.startStyle = false
                        urlObject.endStyle = false
                    }
                    listAllStyle.add(urlObject)
                    // The counter runs across all folders, so titlePositionFirst is a global
                    // index. For example, folders holding 3 and 2 styles start at 0 and 3.
                    positionStyle++
                }
            }
        }

        // Gathers the start index of each folder in list order, for example [0, 3]. This is how a
        // title maps to its first style.
        val listPositionInListStyle = ArrayList<Int>()
        for (urlObject in listAllStyle) {
            if (urlObject.titlePositionFirst != null) {
                listPositionInListStyle.add(urlObject.titlePositionFirst!!)
            }
        }
        // Handler() binds to the calling thread's Looper. Both adapters receive their data 50 ms
        // later, together.
        Handler()
                .postDelayed(
                        Runnable {
                            styleAdapter?.setData(listAllStyle)
                            titleStyleAdapter?.setPositionInListStyle(listPositionInListStyle)
                        },
                        50
                )
    }

    /**
     * Loads the input photo without disk caching, builds the centred square copy for the model,
     * and gives the mix view the photo as both its origin and its style layer.
     */
    private fun setPhotoInput() {
        val intent = (context as Activity).getIntent()
        // Calling toString on a null extra yields the text "null", so a missing extra still
        // reaches Glide as that string.
        uri = intent?.getStringExtra(
                "KEY_MOTION_INTENT"
        ).toString()
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(
                            object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                ) {
                                    bitmapOrigin = resource

                                    //  Square bitmap sized to the longer side of bitmap origin
                                    if (bitmapOrigin!!.width > bitmapOrigin!!.height) {
                                        bitmapOriginSquare =
                                                Bitmap.createBitmap(
                                                        bitmapOrigin!!.width,
                                                        bitmapOrigin!!.width,
                                                        Bitmap.Config.ARGB_8888
                                                )
                                    } else {
                                        bitmapOriginSquare =
                                                Bitmap.createBitmap(
                                                        bitmapOrigin!!.height,
                                                        bitmapOrigin!!.height,
                                                        Bitmap.Config.ARGB_8888
                                                )
                                    }
                                    val canvas =
                                            Canvas(bitmapOriginSquare!!)
                                    val paint = Paint()

                                    // At alpha 0 this draw leaves nothing visible. The bitmap
                                    // stays transparent until the full-alpha draw below.
                                    paint.alpha = 0
                                    canvas.drawBitmap(bitmapOrigin!!, 0.0f, 0.0f, paint)
                                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

                                    // Draw the source image on top of the transparent image
                                    paint.alpha = 255
                                    if (bitmapOrigin!!.width > bitmapOrigin!!.height) {
                                        // Centres the photo vertically. For 1200x800 the offset is
                                        // 600 - 400 = 200, so the photo fills rows 200 to 999.
                                        canvas.drawBitmap(
                                                bitmapOrigin!!,
                                                0.0f,
                                                (bitmapOrigin!!.width / 2 -
                                                        bitmapOrigin!!
                                                                .height / 2).toFloat(),
                                                paint
                                        )
                                    } else {
                                        // Centres the photo horizontally in the portrait case,
                                        // using the same offset rule.
                                        canvas.drawBitmap(
                                                bitmapOrigin!!,
                                                (bitmapOrigin!!.height / 2 -
                                                        bitmapOrigin!!
                                                                .width / 2).toFloat(),
                                                0.0f,
                                                paint
                                        )
                                    }

                                    // Get view frmPhoto to phone
                                    frmPhoto.post {
                                        // Runs after frmPhoto has been laid out, so its measured
                                        // size is valid when passed on. Both layers start as the
                                        // plain photo.
                                        imgCustomMix.setRatio(
                                                bitmapOrigin!!.width.toFloat() / bitmapOrigin!!.height.toFloat()
                                        )
                                        imgCustomMix.setBitmapOrigin(
                                                bitmapOrigin!!,
                                                frmPhoto.measuredWidth,
                                                frmPhoto.measuredHeight
                                        )
                                        imgCustomMix.setBitmapStyle(
                                                bitmapOrigin!!,
                                                frmPhoto.measuredWidth,
                                                frmPhoto.measuredHeight
                                        )
                                    }
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            }
                    )
        } catch (e: IOException) {
            viewProgress.visibility = View.GONE
        }
    }

    /**
     * Each run shrinks the square to 384x384 and converts the seek bar into a ratio. For example,
     * progress 30 gives 0.7 and progress 0 gives 1.0. The view model receives the dispatcher, so
     * the model work runs on inferenceThread.
     */
    internal fun startMixStyle(bitmapStyle: Bitmap) {
        try {
            bitmapOriginSquare = BitmapUtils.getResizedBitmap(
                    bitmapOriginSquare,
                    384,
                    384
            )
            val ratio = 1.0f - (sbRatioStyle.progress / 100.0f)
            viewModel.onApplyStyle(
                    ratio,
                    bitmapOriginSquare!!,
                    bitmapStyle,
                    styleTransferModelExecutor,
                    inferenceThread
            )
        } catch (e: IOException) {
            viewProgress.visibility = View.GONE
        }
    }

    /**
     * Blocks the calling thread until the given thread ends, if it is still running. An
     * interruption stops the wait without being reported, and a null or finished thread returns at
     * once.
     */
    fun closeThread(thread: Thread?) {
        if (thread != null) {
            if (thread.isAlive) {
                try {
                    thread.join()
                } catch (ignore: InterruptedException) {
                }
            }
        }
    }
}
