/*
 * An abstract full-screen Android activity that lays a filter image over a photo and lets the user
 * choose a tab, a blend mode, a mask shape, the filter opacity and the brush size. Each choice
 * goes straight to the G3FilterPhotoView. The activity itself keeps only the selected tab key and
 * one opacity value per tab. onCreate builds the lists, starts the shape request, reads the intent
 * and wires the controls. Images arrive through loadBitmap callbacks; setBitmapOrigin waits for
 * both photo layers before setBitmap hands them to the view and then fetches the filter image.
 * Subclasses supply the hooks for changing the photo, cutting out people, and saving or continuing
 * with the rendered bitmap.
 */
package g3.module.g3libfilter.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.config.ConfigDataItem
import g3.module.g3libfilter.data.config.ConfigMode
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.DataItemFilter
import g3.module.g3libfilter.data.entities.DataMode
import g3.module.g3libfilter.data.entities.DataShapeFilter
import g3.module.g3libfilter.data.remote.ShapePhotoFactory
import g3.module.g3libfilter.ui.adapter.ItemBlendModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.MaskFilterPhotoAdapter
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener
import g3.module.g3libfilter.ui.customview.G3FilterPhotoView
import g3.module.g3libfilter.ui.view.SaveDiaLogFilterV3
import g3.module.g3libfilter.utils.TravelUtilsLibAnimKotlin

/**
 * Subclasses implement changePhoto, saveAndShare, continueEditing and cutBitmapPeople; the save
 * hooks receive whatever saveBitmapOrigin returns.
 */
abstract class G3FilterActivity : AppCompatActivity() {
    private var maskAdapter: MaskFilterPhotoAdapter? = null
    private var adapterBlendMode: ItemBlendModeFilterAdapter? = null
    private var adapterMode: ItemModeFilterAdapter? = null
    private var adapter: ItemFilterAdapter? = null
    private var dataCateFilter: DataCateFilter? = null
    private var linkOrigin = ""
    /**
     * Holds the key of the tapped tab item and decides which progress field the opacity seek bar
     * writes. It starts as "TAB_FILTER_ALL", so moves made before any tab tap are stored in
     * progressAll.
     */
    private var tabDetail = "TAB_FILTER_ALL"
    private var lisImageMask = arrayListOf<DataShapeFilter>()

    /**
     * Each tab has its own opacity value, starting at 33; the filter seek bar listener overwrites
     * the one that matches tabDetail.
     */
    private var progressAll = 33
    private var progressPeople = 33
    private var progressBackground = 33
    private var progressMask = 33
    private var progressBrush = 33

    companion object {
        const val KEY_ITEM_DATA = "KEY_ITEM_DATA"
        const val KEY_ITEM_PEOPLE = "KEY_ITEM_PEOPLE"
    }

    /**
     * A new dialog is created on every save tap; getViewAds reaches the current one through this
     * field.
     */
    var mDialogSave: SaveDiaLogFilterV3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature is requested before setContentView, which is the only point where a
        // window feature can still be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_g3_filter)

        // Forces software rendering for the photo view, so its drawing runs on the CPU instead of
        // the hardware-accelerated pipeline.
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        getDataItem()
        // createAdapterMask runs before requestShape, so maskAdapter already exists when the shape
        // callback notifies it. getDataIntent runs before getDataMode because getPosition
        // dereferences dataCateFilter with !!.
        createAdapterMask()
        requestShape()
        getDataIntent()
        initSeekBar()
        initSeekBarBrush()
        getDataMode()
        listener()


    }

    private fun requestShape() {
        // The lambda receives the shape list and replaces the adapter's backing list in place, so
        // the mask adapter sees the new items; checkCacheSky starts the request.
        ShapePhotoFactory("FOLDER_CACHE_SHAPE", "FOLDER_CACHE_TIME_SHAPE", this) {
            lisImageMask.clear()
            lisImageMask.addAll(it)
            maskAdapter?.notifyDataSetChanged()
            // The first shape becomes the default mask, e.g. its startLink + root_folder +
            // "1.png". An empty result list throws IndexOutOfBoundsException at this index.
            val link =
                lisImageMask[0].startLink + lisImageMask[0].root_folder + "1.png"
            loadBitmap(link) {
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setBitmapMask(it)
            }
        }.checkCacheSky()
    }

    private fun initSeekBarBrush() {
        findViewById<SeekBar>(R.id.seekBarBrushView).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The raw progress value is passed directly as the brush size and also shown in
                // the label.
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setSizeBrush(progress)
                findViewById<TextView>(R.id.txtSizeOpacityBrush).setText("$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    private fun listener() {
        // Every control uses the same scale-on-touch helper, and the action runs inside its
        // onCustomClick callback.
        findViewById<TextView>(R.id.txtSaveFilter).let {
            TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(it, object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    saveFile()
                }
            })
        }
        findViewById<LinearLayout>(R.id.llChangePhoto).let {
            TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(it, object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    changePhoto()
                }
            })
        }
        findViewById<ImageView>(R.id.imgBackCateFilter).let {
            TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(it, object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    onBackPressed()
                }
            })
        }
        findViewById<TextView>(R.id.txtBrushFilter).let {
            TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(it, object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    // Only restyles the brush and eraser labels so brush looks selected; nothing
                    // is sent to the photo view here.
                    findViewById<TextView>(R.id.txtBrushFilter).setTextColor(resources.getColor(R.color.color_2C2C2C))
                    findViewById<TextView>(R.id.txtEaserFilter).setTextColor(resources.getColor(R.color.color_6B7984))
                    findViewById<TextView>(R.id.txtBrushFilter).setBackgroundResource(R.drawable.bg_filter_brush)
                    findViewById<TextView>(R.id.txtEaserFilter).setBackgroundResource(R.drawable.bg_un_select_brush)
                }
            })
        }
        findViewById<TextView>(R.id.txtEaserFilter).let {
            TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(it, object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    // Tapping the eraser label calls clearPath on the view and leaves the label
                    // styling unchanged.
                    findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).clearPath()
                }
            })
        }


    }

    private fun saveFile() {
        // Both save buttons take the bitmap from saveBitmapOrigin on the view and pass it to the
        // matching abstract hook.
        mDialogSave = SaveDiaLogFilterV3()
        mDialogSave?.setCallbackSave(object : SaveDiaLogFilterV3.BottomSheetListener {
            override fun onContinue() {
                val bitmap = findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).saveBitmapOrigin()
                continueEditing(bitmap)
            }

            override fun onSaveAndShare() {
                val bitmap = findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).saveBitmapOrigin()
                saveAndShare(bitmap)
            }

            override fun onDiaLogInit() {
                getViewAds()
            }

            override fun onViewAds(view: View) {
                try {
                    // addView throws IllegalStateException when the ad view still has a parent;
                    // the exception is swallowed and the view stays where it was.
                    findViewById<LinearLayout>(R.id.llViewBottom).addView(view)
                } catch (e: IllegalStateException) {

                }
            }

        });
        mDialogSave?.show(supportFragmentManager, "saves")
    }

    private fun getViewAds() {
        // Moves the first child of the activity's ad container into the dialog. removeAllViews
        // detaches it first, so showAds receives a view that has no parent. Nothing happens if the
        // container is missing or empty.
        if (findViewById<LinearLayout>(R.id.llAdsFilter) != null) {
            if (findViewById<LinearLayout>(R.id.llAdsFilter).childCount > 0) {
                val childAt = findViewById<LinearLayout>(R.id.llAdsFilter).getChildAt(0)
                findViewById<LinearLayout>(R.id.llAdsFilter).removeAllViews()
                mDialogSave?.showAds(childAt)
            }
        }
    }

    private fun getDataMode() {
        initAdapterMode(ConfigMode().getListMode())
    }

    private fun initAdapterMode(listDataMode: ArrayList<DataMode>) {
        // Tapping a mode sends it to the view and highlights that row.
        adapterMode = ItemModeFilterAdapter(listDataMode) { item, i ->
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setMode(item.mode)
            adapterMode?.selectItemColor(i)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewMode).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcViewMode).adapter = adapterMode
        adapterMode?.notifyDataSetChanged()
        // Runs after the adapter is attached, so the highlight applies to the list on screen.
        getPosition(listDataMode)
    }

    private fun createAdapterMask() {
        maskAdapter = MaskFilterPhotoAdapter(lisImageMask) {
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setBitmapMask(it)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewShape)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcViewShape)?.adapter = maskAdapter
    }

    /**
     * Highlights the first mode equal to dataCateFilter.mode and stops there; if none match,
     * nothing is highlighted. For modes [A, B, C] with a filter mode of B, index 0 fails and index
     * 1 is selected. Throws if the intent carried no DataCateFilter.
     */
    private fun getPosition(listDataMode: java.util.ArrayList<DataMode>) {
        val sizeListPalette = listDataMode.size
        if (sizeListPalette > 0) {
            var index = 0
            while (true) {
                val current = index++
                if (dataCateFilter!!.mode == listDataMode[current].mode) {
                    adapterMode?.selectItemColor(current)
                    break
                }
                if (index >= sizeListPalette) {
                    break
                }
            }
        }
    }

    private fun getDataIntent() {
        // as? yields null when the extra is absent or of another type; the opacity setup below is
        // then skipped.
        dataCateFilter = intent.getSerializableExtra(KEY_ITEM_DATA) as? DataCateFilter
        linkOrigin = intent.getStringExtra(KEY_ITEM_PEOPLE) ?: ""
        dataCateFilter?.let {
            val opacity = it.alpha
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setOpacityFilterBitmap(opacity)
            // Setting progress fires the seek bar listener only if initSeekBar already ran, and
            // onCreate calls initSeekBar after this, so the initial opacity is not copied into
            // progressAll.
            findViewById<SeekBar>(R.id.seekBarFilterView).progress = opacity
            findViewById<TextView>(R.id.txtSizeOpacityFilter).setText("$opacity")
        }
        // getMaxSize runs whether or not a filter was passed.
        getMaxSize()

        // The people cut-out hook is called only when the intent carries that link.
        intent.getStringExtra(KEY_ITEM_PEOPLE)?.let {
            cutBitmapPeople(it)
        }
    }


    fun setBitmapOrigin(link: Uri, linkOrigin: String) {
        // Both images load asynchronously; the view is set once both have arrived
        var bitmapOrigin: Bitmap? = null
        var bitmapPeople: Bitmap? = null
        // The Uri image becomes the people layer and linkOrigin the base photo; whichever load
        // finishes second calls setBitmap. If either load fails, setBitmap never runs. The
        // parameter linkOrigin shadows the field of the same name.
        loadBitmap(link.toString()) {
            bitmapPeople = it
            bitmapOrigin?.let { origin ->
                setBitmap(origin, bitmapPeople!!)
            }
        }

        loadBitmap(linkOrigin) {
            bitmapOrigin = it
            bitmapPeople?.let { people ->
                setBitmap(bitmapOrigin!!, people)
            }
        }
    }

    private fun initSeekBar() {
        findViewById<SeekBar>(R.id.seekBarFilterView).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setOpacityFilterBitmap(progress)
                findViewById<TextView>(R.id.txtSizeOpacityFilter).text = progress.toString()
                // Keys not listed here still change the view's opacity but store nothing.
                when (tabDetail) {
                    "TAB_FILTER_ALL" -> progressAll = progress
                    "TAB_FILTER_MAP" -> progressMask = progress
                    "TAB_FILTER_BACKGROUND" -> progressBackground = progress
                    "TAB_FILTER_BRUSH" -> progressBrush = progress
                    "TAB_FILTER_PEOPLE" -> progressPeople = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    abstract fun changePhoto()
    abstract fun saveAndShare(bitmap: Bitmap?)
    abstract fun continueEditing(bitmap: Bitmap?)
    abstract fun cutBitmapPeople(link: String)

    @SuppressLint("CheckResult")
    fun loadBitmap(link: String, bitmapSuccess: (Bitmap) -> Unit) {
        // Both the disk and memory caches are bypassed, so every call fetches and decodes again.
        // Glide.with(this) ties the request to the activity's lifecycle. The callback fires only
        // on success.
        Glide.with(this).asBitmap().load(link)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    bitmapSuccess(resource)
                }


                // Nothing here holds the bitmap when Glide clears it; any use of the bitmap lives
                // in the callers' lambdas.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }

    private fun getDataItem() {
        val listDataItem = arrayListOf<DataItemFilter>()
        // Copies the configured items into a fresh list before handing it to the adapter.
        listDataItem.addAll(ConfigDataItem(this).getListItem())
        initAdapterItem(listDataItem)
    }

    private fun initAdapterItem(listDataItem: ArrayList<DataItemFilter>) {
        adapter = ItemFilterAdapter(listDataItem) { item, i ->

            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setTab(item.key)
            tabDetail = item.key
            if (item.key == "TAB_FILTER_MAP") {
                findViewById<LinearLayout>(R.id.llViewShape).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llViewShape).visibility = View.GONE
            }
            if (item.key == "TAB_FILTER_BRUSH") {
                findViewById<LinearLayout>(R.id.llViewBrush).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llViewBrush).visibility = View.GONE
            }
            adapter?.selectItemColor(i)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewItem).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcViewItem).adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    fun setBitmap(bitmap: Bitmap, bitmapPeople: Bitmap) {
        // The ratio comes from the base photo, e.g. 1080×1920 gives 0.5625.
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setRatio(bitmap.width * 1f / bitmap.height)

        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setBitmapOrigin(bitmap, bitmapPeople)
        // The filter image loads only after the photo layers are set. Both dataCateFilter and its
        // mode are dereferenced with !!, so a missing value throws here.
        loadBitmap(dataCateFilter!!.link, {
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setFilterBitmap(dataCateFilter!!.mode!!, it)
        })
    }

    /**
     * removeOnGlobalLayoutListener needs API 16, which the annotation records.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun getMaxSize() {
        val vto: ViewTreeObserver =
            findViewById<RelativeLayout>(R.id.rlDrawFilter).getViewTreeObserver()
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Reads the container's size after layout has measured it, then passes the width and
            // height to the view.
            override fun onGlobalLayout() {

                val finalHeight: Float =
                    findViewById<RelativeLayout>(R.id.rlDrawFilter).getHeight().toFloat()
                val finalWidth: Float =
                    findViewById<RelativeLayout>(R.id.rlDrawFilter).getWidth().toFloat()

                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setSizeView(finalWidth, finalHeight)
                val viewTreeObserver =
                    findViewById<RelativeLayout>(R.id.rlDrawFilter).getViewTreeObserver()
                // The listener removes itself, so the size is sent once even though global layout
                // fires repeatedly.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
