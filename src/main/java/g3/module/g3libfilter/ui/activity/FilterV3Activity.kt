/*
 * Runs a full-screen photo filter editor. It reads a folder and a filter list from the launching
 * intent's bundle and flattens every folder into one list of filter entries, plus a title list
 * with one entry per folder. It feeds both into horizontal lists whose taps load the filter image
 * with Glide and hand it, with a PorterDuff mode and an alpha, to the G3FilterPhotoView.
 * Subclasses supply the photo change, person cut-out, save, share and ads steps through the
 * abstract methods, and call setBitmapOrigin to deliver the photo; setBitmap then applies the
 * folder's chosen filter and scrolls both lists to it. Seek bars set filter opacity and brush
 * size, while the tab, mode and shape lists switch what the photo view edits.
 */
package g3.module.g3libfilter.ui.activity

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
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

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.viewanimator.ViewAnimator
import com.orhanobut.hawk.Hawk

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.config.ConfigDataItem
import g3.module.g3libfilter.data.config.ConfigMode
import g3.module.g3libfilter.data.entities.DataAllFilter
import g3.module.g3libfilter.data.entities.DataFilterEdit
import g3.module.g3libfilter.data.entities.DataItemFilter
import g3.module.g3libfilter.data.entities.DataMode
import g3.module.g3libfilter.data.entities.DataPosition
import g3.module.g3libfilter.data.entities.DataShapeFilter
import g3.module.g3libfilter.data.entities.ListFolderV3
import g3.module.g3libfilter.data.remote.ShapePhotoFactory
import g3.module.g3libfilter.ui.adapter.FilterListImageAdapter
import g3.module.g3libfilter.ui.adapter.FilterTitleImageAdapter
import g3.module.g3libfilter.ui.adapter.ItemBlendModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemFilterAdapter
import g3.module.g3libfilter.ui.adapter.ItemModeFilterAdapter
import g3.module.g3libfilter.ui.adapter.MaskFilterPhotoAdapter
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener
import g3.module.g3libfilter.ui.customview.G3FilterPhotoView
import g3.module.g3libfilter.ui.view.SaveDiaLogFilterV3
import g3.module.g3libfilter.utils.BaseRx
import g3.module.g3libfilter.utils.TravelUtilsLibAnimKotlin
import g3.module.g3libfilter.utils.UtilsCateFilterNew

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Abstract base activity. onCreate builds the adapters before getDataIntent fills their shared
 * lists, so the notifyDataSetChanged calls in getListAllData find non-null adapters.
 */
abstract class FilterV3Activity : AppCompatActivity() {
    /**
     * Set after the first continue or save-and-share action, so a second tap on either dialog
     * button does not export the bitmap again. It is never reset here.
     */
    private var isSave = false
    /**
     * Holds the dialog from the most recent saveFile call. Each press of the save button replaces
     * it with a new one.
     */
    var mDialogSave: SaveDiaLogFilterV3? = null

    private var dataCateFilter: ListFolderV3? = null
    private var filterListImageAdapter: FilterListImageAdapter? = null
    /**
     * Only element 0 is read. Its listFolder, startLink, rootFolder and thumbFolder build every
     * filter and thumbnail link.
     */
    private var listDataFilter: ArrayList<DataFilterEdit> = ArrayList()
    /**
     * Holds one entry per filter file across all folders, in folder order. FilterListImageAdapter
     * shares this list by reference, so it is refilled in place and never reassigned.
     */
    private var listDataAllFilter: ArrayList<DataAllFilter> = ArrayList()
    /**
     * Holds the first entry of each folder only and is shared by reference with
     * FilterTitleImageAdapter. Indexes into this list are title-list positions.
     */
    private var listTitleAllFilter: ArrayList<DataAllFilter> = ArrayList()
    private var adapter: ItemFilterAdapter? = null
    private var adapterMode: ItemModeFilterAdapter? = null
    private var linkOrigin: String = ""
    /**
     * Key of the tab last chosen in the tab list. initSeekBar uses it to pick which progress field
     * records the opacity.
     */
    private var tabDetail: String = "TAB_FILTER_ALL"
    private var maskAdapter: MaskFilterPhotoAdapter? = null
    private var adapterBlendMode: ItemBlendModeFilterAdapter? = null
    private var filterTitleImageAdapter: FilterTitleImageAdapter? = null
    /**
     * Shared with MaskFilterPhotoAdapter. requestShape replaces its contents in place when shapes
     * arrive.
     */
    private var lisImageMask: ArrayList<DataShapeFilter> = ArrayList()
    /**
     * Becomes true on the first scroll event of the thumbnail list and stays true. Until then
     * checkUpdatePosition does nothing.
     */
    private var isScrollFolder: Boolean = false
    /**
     * Title index that checkUpdatePosition last synced to. It decides whether a newly reported
     * folder lies after or before the current one.
     */
    private var positionUnSelect: Int = 0

    /**
     * Per-tab opacity values, each starting at 33. The filter seek bar writes to the field for the
     * tab named in tabDetail.
     */
    private var progressAll: Int = 33
    private var progressPeople: Int = 33
    private var progressBackground: Int = 33
    private var progressMask: Int = 33
    private var progressBrush: Int = 33

    /**
     * Ads layout given by the subclass through setAds. The save dialog shows it when the dialog
     * initialises.
     */
    private var layoutAdsSmall: LinearLayout? = null
    /**
     * Set when the thumbnail adapter reports an ads item, and -1 until then. updateItemCate passes
     * it back to the adapter.
     */
    private var positionAds: Int = -1
    private var nameFolderAds: String = ""
    /**
     * Working copy of the folder names stored under folderAdsFilterNew. Each updateItemCate call
     * replaces it with the stored list.
     */
    private var listCateCache: ArrayList<String> = ArrayList<String>()

    companion object {
        // Key of the bundle extra that getDataIntent requires. The other keys name values inside
        // that bundle.
        const val KEY_BUNDLE = "KEY_BUNDLE_FILTER"
        const val KEY_ITEM_DATA = "KEY_ITEM_DATA"
        const val KEY_ITEM_PEOPLE = "KEY_ITEM_PEOPLE"
        const val KEY_ITEM_DATA_FOLDER = "KEY_ITEM_DATA_FOLDER"
    }

    /**
     * Order matters here. The tab, mask, thumbnail and title adapters must exist before
     * getDataIntent calls getListAllData, which dereferences the thumbnail and title adapters with
     * !!. getDataIntent also sets the filter seek bar's progress before initSeekBar attaches its
     * listener, so that first value is not stored in any progress field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_g3_filter_v3)
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        getDataItem()
        createAdapterMask()
        createAdapterFilter()
        createAdapterTitleFilter()
        requestShape()
        getDataIntent()
        initSeekBar()
        initSeekBarBrush()
        getDataMode()
        listener()
    }

    /**
     * Builds a ShapePhotoFactory with two cache names and a callback, then asks it to check its
     * cache. The callback swaps the received shape list into lisImageMask and refreshes the mask
     * list, so the shapes appear whenever the factory delivers them.
     */
    private fun requestShape() {
        val shapePhotoFactory = ShapePhotoFactory(
            "FOLDER_CACHE_SHAPE",
            "FOLDER_CACHE_TIME_SHAPE",
            this,
            {
                lisImageMask.clear()
                lisImageMask.addAll(it)
                maskAdapter?.notifyDataSetChanged()
            }
        )
        shapePhotoFactory.checkCacheSky()
    }

    /**
     * Brush size follows the brush seek bar directly, and the raw progress is shown as text. No
     * per-tab value is stored for it.
     */
    private fun initSeekBarBrush() {
        val seekBar = findViewById<SeekBar>(R.id.seekBarBrushView)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setSizeBrush(progress)
                findViewById<TextView>(R.id.txtSizeOpacityBrush).text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Called by subclasses to supply an ads layout. If this is never called, the save dialog shows
     * no ads.
     */
    fun setAds(layoutAdsSmall: LinearLayout) {
        this.layoutAdsSmall = layoutAdsSmall
    }

    /**
     * Each handler receives the view and the MotionEvent from TravelUtilsLibAnimKotlin, but none
     * of them reads the event.
     */
    private fun listener() {
        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.txtSaveFilter),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    // The loading overlay appears before the dialog opens. The dialog's onViewAds
                    // callback or a back press can hide it again.
                    findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.VISIBLE
                    saveFile()
                }
            }
        )

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<LinearLayout>(R.id.llChangePhoto),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    changePhoto()
                }
            }
        )

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<ImageView>(R.id.imgBackCateFilter),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    onBackPressed()
                }
            }
        )

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<RelativeLayout>(R.id.imgHideoBottom),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    hideDetailFilter()
                }

            }
        )

        // Only restyles the brush and eraser labels. It does not change the photo view's drawing
        // state.
        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.txtBrushFilter),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View, event: MotionEvent) {
                    findViewById<TextView>(R.id.txtBrushFilter).setTextColor(resources.getColor(R.color.color_FFFFFF))
                    findViewById<TextView>(R.id.txtEaserFilter).setTextColor(resources.getColor(R.color.color_010127))
                    findViewById<TextView>(R.id.txtBrushFilter).setBackgroundResource(R.drawable.bg_filter_brush)
                    findViewById<TextView>(R.id.txtEaserFilter).setBackgroundResource(R.drawable.bg_un_select_brush)
                }

            }
        )

        TravelUtilsLibAnimKotlin.setOnCustomTouchViewScaleNotOther(
            findViewById<TextView>(R.id.txtEaserFilter),
            object : OnCustomClickListener {
                // Tapping the eraser label clears the drawn path in the photo view but leaves both
                // labels' colours unchanged.
                override fun onCustomClick(v: View, event: MotionEvent) {
                    findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).clearPath()
                }

            }
        )
    }

    /**
     * Back closes one layer at a time: first the detail panel, then the loading overlay, and only
     * then the activity. hideDetailFilter leaves the panel INVISIBLE rather than GONE, and the
     * VISIBLE check covers both.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.llViewBottom).visibility == View.VISIBLE) {
            hideDetailFilter()
        } else if (findViewById<LinearLayout>(R.id.llLoadingApi).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Creates a new dialog on every call and wires its four callbacks, then shows it under the tag
     * saves. The two export paths differ only in which abstract method receives the bitmap from
     * saveBitmapOrigin.
     */
    private fun saveFile() {
        val dialog = SaveDiaLogFilterV3()
        this.mDialogSave = dialog
        this.mDialogSave?.let { dialogSave ->
            dialogSave.setCallbackSave(object : SaveDiaLogFilterV3.BottomSheetListener {
                override fun onContinue() {
                    mDialogSave?.dismiss()
                    findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.VISIBLE
                    // The export happens at most once per activity. Later taps still dismiss the
                    // dialog and show the overlay, but skip the bitmap.
                    if (!isSave) {
                        val bitmap = findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).saveBitmapOrigin()
                        continueEditing(bitmap)
                        isSave = true
                    }
                }

                override fun onSaveAndShare() {
                    mDialogSave?.dismiss()
                    findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.VISIBLE
                    Log.d("LOC_VP_FILE", "onSaveAndShare")
                    if (!isSave) {
                        val bitmap = findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).saveBitmapOrigin()
                        saveAndShare(bitmap)
                        isSave = true
                    }
                }

                // Shows the ads layout inside the dialog only when setAds has supplied one.
                override fun onDiaLogInit() {
                    layoutAdsSmall?.let { layout ->
                        mDialogSave!!.showAds(layout)
                    }
                }

                // Removes the loading overlay if it is showing, so it does not stay on screen
                // while the dialog's ads view is used.
                override fun onViewAds(v: View) {
                    if (findViewById<LinearLayout>(R.id.llLoadingApi).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.GONE
                    }
                }
            })
        }
        mDialogSave?.show(supportFragmentManager, "saves")
    }

    /**
     * Loads the mode list from ConfigMode. updateMode later rebuilds the same list to find row
     * indexes, so both rely on ConfigMode returning the same order.
     */
    private fun getDataMode() {
        val listConfig = ConfigMode().listMode
        initAdapterMode(listConfig)
    }

    /**
     * Tapping a mode sets it on the photo view and highlights that row. updateMode highlights a
     * row the same way when a filter pick selects a mode.
     */
    private fun initAdapterMode(listDataMode: ArrayList<DataMode>) {
        adapterMode = ItemModeFilterAdapter(listDataMode, { item, position ->
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setMode(item.mode)
            adapterMode?.selectItemColor(position)
        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewMode).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcViewMode).adapter = adapterMode
        adapterMode!!.notifyDataSetChanged()
    }

    /**
     * Tapping a shape hands the shape's item to the photo view as its mask. The list starts empty
     * and fills when requestShape's callback runs.
     */
    private fun createAdapterMask() {
        maskAdapter = MaskFilterPhotoAdapter(lisImageMask) {
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setBitmapMask(it)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewShape)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcViewShape)?.adapter = maskAdapter
    }

    /**
     * Splits the comma-separated mode string and converts the entry at position. For "a,b,c" with
     * position 1, the entry "b" goes to UtilsCateFilterNew.getMode. A position outside the entry
     * count throws.
     */
    private fun getModeType(string: String, position: Int): PorterDuff.Mode? {
        val listMode = getMode(string)
        return UtilsCateFilterNew.getMode(listMode[position])
    }

    /**
     * Kotlin's split keeps every piece, including empty ones between or after commas, so entry
     * indexes stay aligned with file numbers minus one. A string with no comma gives one entry,
     * and a null mode turned into text gives the single entry "null".
     */
    private fun getMode(string: String): ArrayList<String> {
        val listMode: ArrayList<String> = ArrayList()
        val result = string.split(",".toRegex()).toTypedArray()
        for (s in result) {
            listMode.add(s)
        }
        return listMode
    }

    /**
     * Requires the KEY_BUNDLE extra. A missing bundle fails at !!, and a missing folder or
     * filter-list entry fails at its cast. When the folder has a defaultAlpha, that value seeds
     * the photo view, the seek bar and the label.
     */
    private fun getDataIntent() {
        intent.getBundleExtra(KEY_BUNDLE)!!.let { bundle ->
            dataCateFilter = bundle.getSerializable(KEY_ITEM_DATA_FOLDER) as ListFolderV3
            listDataFilter = bundle.getSerializable(KEY_ITEM_DATA) as ArrayList<DataFilterEdit>
            // A missing KEY_ITEM_PEOPLE value leaves an empty link, and the cut step is skipped.
            linkOrigin = bundle.getString(KEY_ITEM_PEOPLE) ?: ""
            dataCateFilter?.let { data ->
                data.defaultAlpha?.let { alpha ->
                    findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setOpacityFilterBitmap(alpha)
                    findViewById<SeekBar>(R.id.seekBarFilterView).progress = alpha
                    findViewById<TextView>(R.id.txtSizeOpacityFilter).text = alpha.toString()
                }
            }
        }
        // Builds the lists first, then registers the size listener, then asks the subclass to cut
        // the person out of linkOrigin.
        getListAllData()
        getMaxSize()
        if (linkOrigin.isNotEmpty()) cutBitmapPeople(linkOrigin)
    }

    /**
     * Appends nameFolderAds to the list stored under folderAdsFilterNew in Hawk, writes it back,
     * then asks the thumbnail adapter to refresh positionAds. The clear only empties the old list
     * object, which the stored value then replaces. Each call appends again, so the stored list
     * can hold the same name more than once.
     */
    fun updateItemCate() {
        listCateCache.clear()
        listCateCache = Hawk.get("folderAdsFilterNew", ArrayList<String>())
        listCateCache.add(nameFolderAds)
        Hawk.put("folderAdsFilterNew", listCateCache)
        Log.d("LOC_VP_ADS", "positionAds=${positionAds}")
        filterListImageAdapter?.updateItemCate(positionAds)
    }

    /**
     * Wires the thumbnail adapter's callbacks: a filter pick, a folder name for syncing the title
     * list, a request to open the detail panel, and an ads item.
     */
    private fun createAdapterFilter() {
        filterListImageAdapter = FilterListImageAdapter(
            listDataAllFilter,
            { item, position ->
                loadBitmap(item.linkFilter) {
                    // Runs once Glide delivers the filter bitmap. It applies the bitmap with the
                    // entry's mode, highlights that mode, then resets opacity to the entry's alpha
                    // and returns to the all-filter tab.
                    findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setFilterBitmap(item.mode, it)
                    updateMode(item.mode)
                    resetItem(item.alpha)
                }
            }, {
                // Receives a folder name and moves the title list to that folder's title.
                checkUpdatePosition(it)
            }, {
                showDetailFilter()
            }, { item, title, position ->
                positionAds = position
                // Remembers which ads item was hit so updateItemCate can mark it later, then hands
                // the item's type and the title to the subclass.
                nameFolderAds = item.nameFolder
                showAdsType(item.typeAds, title)
            }
        )
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewThumbFilter)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcViewThumbFilter)?.adapter = filterListImageAdapter
        // Registers the listener that sets isScrollFolder; checkUpdatePosition stays inactive
        // until it fires.
        scrollBackground()
    }

    /**
     * Subclass hooks. changePhoto serves the change-photo button, cutBitmapPeople gets the
     * intent's people link, continueEditing and saveAndShare get the exported bitmap from the save
     * dialog, and showAdsType handles ads items in the thumbnail list.
     */
    abstract fun changePhoto()
    abstract fun cutBitmapPeople(link: String)
    abstract fun continueEditing(bitmap: Bitmap)
    abstract fun saveAndShare(bitmap: Bitmap)
    abstract fun showAdsType(type: String, title: String)

    /**
     * Runs after a thumbnail pick. It restores opacity to the entry's alpha, switches the view and
     * the tab list back to the first tab, and hides the shape and brush panels. If the value
     * differs, setting the progress also fires initSeekBar's listener, which stores it under the
     * tab in tabDetail. adapter must already exist, which getDataItem in onCreate ensures.
     */
    fun resetItem(alpha: Int) {
        findViewById<SeekBar>(R.id.seekBarFilterView).progress = alpha
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setOpacityFilterBitmap(alpha)
        findViewById<TextView>(R.id.txtSizeOpacityFilter).text = alpha.toString()
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setTab("TAB_FILTER_ALL")
        adapter!!.selectItemColor(0)
        if (findViewById<LinearLayout>(R.id.llViewShape).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llViewShape).visibility = View.GONE
        }

        if (findViewById<LinearLayout>(R.id.llViewBrush).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llViewBrush).visibility = View.GONE
        }
    }

    /**
     * Slides the detail panel up from 500 px below its place over 300 ms. The thumbnail row turns
     * INVISIBLE, so it keeps its space in the layout.
     */
    private fun showDetailFilter() {
        findViewById<LinearLayout>(R.id.llViewBottom).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llViewThunbFilter).visibility = View.INVISIBLE
        ViewAnimator.animate(findViewById<LinearLayout>(R.id.llViewBottom)).translationY(500f, 0f)
            .duration(300).start()
    }

    /**
     * Mirrors showDetailFilter: the thumbnail row returns at once while the panel slides 500 px
     * down over 300 ms.
     */
    private fun hideDetailFilter() {
        findViewById<LinearLayout>(R.id.llViewThunbFilter).visibility = View.VISIBLE
        ViewAnimator.animate(findViewById<LinearLayout>(R.id.llViewBottom)).translationY(0f, 500f)
            .duration(300).start()
        // hide the panel once the slide-out animation has finished
        Handler().postDelayed({
            findViewById<LinearLayout>(R.id.llViewBottom).visibility = View.INVISIBLE
        }, 310)
    }

    /**
     * Any onScrolled call, even one with zero distance, sets the flag; nothing here clears it.
     */
    private fun scrollBackground() {
        findViewById<RecyclerView>(R.id.rcViewThumbFilter)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrollFolder = true
            }
        })
    }

    /**
     * Looks for the folder's title index on an io thread and handles each match on the main
     * thread. The emitter never completes, and since titles are unique per folder it emits at most
     * one index. An unknown name emits nothing, and no state changes.
     */
    private fun checkUpdatePosition(nameCate: String) {
        if (isScrollFolder) {
            val baseRx = BaseRx()
            baseRx.composite.add(Observable.create<Int> {
                val size = listTitleAllFilter.size
                if (size > 0) for (i in 0 until size) {
                    if (listTitleAllFilter[i].nameFolder == nameCate) {
                        it.onNext(i)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // Scrolls two titles past the match when moving forward and two before it
                        // when moving back, or to the match itself near either end. With 20 titles
                        // and positionUnSelect 5: a match at 8 scrolls to 10, at 18 (not below 17)
                        // to 18, at 3 to 1, and at 2 to 2.
                        if (it > positionUnSelect) {
                            if (it < listTitleAllFilter.size - 3) findViewById<RecyclerView>(R.id.rcViewNameFolder).scrollToPosition(
                                it + 2
                            ) else {
                                findViewById<RecyclerView>(R.id.rcViewNameFolder).scrollToPosition(
                                    it
                                )
                            }
                        } else {
                            if (it > 2) {
                                findViewById<RecyclerView>(R.id.rcViewNameFolder).scrollToPosition(
                                    it - 2
                                )
                            } else {
                                findViewById<RecyclerView>(R.id.rcViewNameFolder).scrollToPosition(
                                    it
                                )
                            }
                        }

                        // Selection changes only when the folder changes, while positionUnSelect
                        // is updated on every match.
                        if (it != positionUnSelect) {
                            filterTitleImageAdapter?.setPositionSelect(it)
                        }

                        positionUnSelect = it
                    },
                    {

                    }
                )
            )
        }
    }

    /**
     * Tapping a title selects it and scrolls the thumbnails to item.position plus five, or to 0
     * when item.position is 0. item.position is the mPosition stored by getListAllData, so a
     * second folder after a four-file first folder scrolls to 3 + 5 = 8.
     */
    private fun createAdapterTitleFilter() {
        filterTitleImageAdapter = FilterTitleImageAdapter(
            listTitleAllFilter,
            { position, item ->
                filterTitleImageAdapter!!.setPositionSelect(position)
                Log.d("LOC_ITEM", "item=${item.position}")
                if (item.position == 0) {
                    findViewById<RecyclerView>(R.id.rcViewThumbFilter).scrollToPosition(0)
                } else {
                    findViewById<RecyclerView>(R.id.rcViewThumbFilter).scrollToPosition(
                        item.position + 5
                    )
                }
            }
        )
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewNameFolder)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcViewNameFolder)?.adapter = filterTitleImageAdapter
    }

    /**
     * Flattens listDataFilter[0].listFolder. A folder with totalFile n adds n entries with filter
     * files 1 to n. Mode entry j supplies both entry j's PorterDuff mode and, through its numeric
     * suffix, its alpha. listTitleAllFilter is not emptied first, so earlier titles join the
     * deduplication below.
     */
    private fun getListAllData() {
        listDataAllFilter.clear()
        var mPosition = 0
        // listFolder, totalFile, defaultAlpha and the name fields must be non-null, and each
        // folder's mode list needs at least totalFile entries, or the indexing below throws.
        if (listDataFilter[0].listFolder!!.size > 0) for (i in 0 until listDataFilter[0].listFolder!!.size) {
            val item = listDataFilter[0].listFolder!![i]
            val listMode = getMode("${item.mode}")
            if (item.totalFile!! > 0) {
                for (j in 0 until item.totalFile!!) {
                    // Takes the index of the entry just before this one, or 0 for the very first.
                    // For a folder's first entry it therefore points at the previous folder's last
                    // entry. With a first folder of four files, the second folder's first entry
                    // gets 3.
                    mPosition = if (listDataAllFilter.size > 0) listDataAllFilter.size - 1 else 0
                    // A single-file folder matches 0 first, so its only entry is TYPE_START and
                    // never TYPE_END.
                    val typePosition = when (j) {
                        0 -> {
                            DataPosition.TYPE_START
                        }
                        item.totalFile!! - 1 -> {
                            DataPosition.TYPE_END
                        }
                        else -> {
                            DataPosition.TYPE_CENTER
                        }
                    }
                    // the alpha is the numeric suffix after the last '-' of the mode entry
                    val string: String = listMode[j]
                    // An entry ending in -70 gives alpha 70. An entry with no '-' is read whole,
                    // since lastIndexOf gives -1. An empty or non-numeric suffix falls back to the
                    // folder's defaultAlpha.
                    val subString = string.substring(string.lastIndexOf("-") + 1)
                    val alpha = if (subString.isNotEmpty() && isNumeric(subString)) {
                        subString.toInt()
                    } else {
                        item.defaultAlpha!!
                    }
                    // The filter link uses file number j + 1 under Filter/<folder>, and every
                    // entry of a folder shares one thumbnail link. getModeType must find a mode
                    // for entry j, or the !! throws.
                    listDataAllFilter.add(
                        DataAllFilter(
                            "${listDataFilter[0].startLink}${listDataFilter[0].rootFolder}/Filter/${listDataFilter[0].listFolder!![i].nameFolder}/${(j + 1)}.jpg",
                            "${listDataFilter[0].startLink}${listDataFilter[0].rootFolder}/${listDataFilter[0].thumbFolder}/Model/${listDataFilter[0].listFolder!![i].nameFolder}.jpg",
                            item.nameFolder!!,
                            item.nameVi!!,
                            item.nameEn!!,
                            item,
                            mPosition,
                            getModeType("${item.mode}", j)!!,
                            typePosition,
                            alpha,
                            "${item.type}"
                        )
                    )
                }
            }
        }

        // keep only the first filter of each folder for the title list
        listTitleAllFilter.addAll(listDataAllFilter)
        // HashSet.add returns false for a name already seen, so only the first entry per folder
        // name is kept, in list order.
        val mAllFiters = HashSet<String>()
        val items = ArrayList<DataAllFilter>()
        val itemsT: ArrayList<DataAllFilter> = listTitleAllFilter
        for (i in itemsT) {
            if (mAllFiters.add(i.nameFolder)) {
                items.add(i)
            }
        }

        // itemsT is the same list object, so the clear happens only after the loop over it has
        // finished. items holds its own references.
        listTitleAllFilter.clear()
        listTitleAllFilter.addAll(items)
        // Both adapters hold these lists by reference, so notifying them is enough to show the new
        // contents.
        filterListImageAdapter!!.notifyDataSetChanged()
        filterTitleImageAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns true when every character is a digit by Character.isDigit. A digit run too long for
     * Int passes this check, but toInt then throws.
     */
    fun isNumeric(str: String): Boolean {
        for (char in str) {
            if (!Character.isDigit(char)) return false
        }
        return true
    }

    /**
     * The people image comes from link and the original from linkOrigin, and setBitmap receives
     * the original first. Glide delivers both callbacks on the main thread, so the two null checks
     * cannot interleave. If either load fails, nothing further happens and the loading overlay
     * stays.
     */
    fun setBitmapOrigin(link: Uri, linkOrigin: String) {
        var mBitmapOrigin: Bitmap? = null
        var mBitmapPeople: Bitmap? = null
        // setBitmap runs once both bitmaps have loaded
        loadBitmap<String>(link.toString()) {
            mBitmapPeople = it
            if (mBitmapOrigin != null) setBitmap(mBitmapOrigin!!, mBitmapPeople!!)
        }

        loadBitmap<String>(linkOrigin) {
            mBitmapOrigin = it
            if (mBitmapPeople != null) setBitmap(mBitmapOrigin!!, mBitmapPeople!!)
        }
    }

    /**
     * Opacity changes, whether from the user or from code setting progress, go straight to the
     * photo view and the label. The value is also kept in the current tab's field, with
     * TAB_FILTER_MAP writing progressMask. An unknown tab key stores nothing.
     */
    private fun initSeekBar() {
        val seekBar = findViewById<SeekBar>(R.id.seekBarFilterView)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setOpacityFilterBitmap(
                    progress
                )
                findViewById<TextView>(R.id.txtSizeOpacityFilter).text = progress.toString()

                when (tabDetail) {
                    "TAB_FILTER_PEOPLE" -> {
                        progressPeople = progress
                    }
                    "TAB_FILTER_BACKGROUND" -> {
                        progressBackground = progress
                    }
                    "TAB_FILTER_MAP" -> {
                        progressMask = progress
                    }
                    "TAB_FILTER_BRUSH" -> {
                        progressBrush = progress
                    }
                    "TAB_FILTER_ALL" -> {
                        progressAll = progress
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Generic so that any model Glide accepts can be loaded. With disk and memory caching off,
     * each call fetches the source again, and the no-argument CustomTarget decodes at the source's
     * full size. Only success is handled, so a failed load never calls bitmapSuccess.
     */
    fun <T> loadBitmap(link: T, bitmapSuccess: (Bitmap) -> Unit) {
        Glide.with(this)
            .asBitmap()
            .load(link)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    bitmapSuccess(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    /**
     * Copies ConfigDataItem's tab list into a fresh list and builds the tab adapter from it. This
     * must run before resetItem, which uses adapter with !!.
     */
    private fun getDataItem() {
        val listDataItem: ArrayList<DataItemFilter> = ArrayList()
        listDataItem.addAll(ConfigDataItem(this).listItem)
        initAdapterItem(listDataItem)
    }

    /**
     * Choosing a tab tells the photo view and records the key in tabDetail for the seek bar. It
     * shows the shape panel only for TAB_FILTER_MAP and the brush panel only for TAB_FILTER_BRUSH,
     * then highlights the row.
     */
    private fun initAdapterItem(listDataItem: ArrayList<DataItemFilter>) {
        adapter = ItemFilterAdapter(listDataItem, { item, position ->
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setTab(item.key)
            tabDetail = item.key
            if (item.key == "TAB_FILTER_MAP") findViewById<LinearLayout>(R.id.llViewShape).visibility =
                View.VISIBLE else findViewById<LinearLayout>(R.id.llViewShape).visibility = View.GONE

            if (item.key == "TAB_FILTER_BRUSH") findViewById<LinearLayout>(R.id.llViewBrush).visibility =
                View.VISIBLE else findViewById<LinearLayout>(R.id.llViewBrush).visibility = View.GONE
            adapter!!.selectItemColor(position)
        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcViewItem).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcViewItem).adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * getDataIntent must already have set dataCateFilter and listDataFilter, and
     * dataCateFilter.position must be at least 1 and within the folder's mode list. The ratio is
     * width over height, so 1080 by 1350 gives 0.8.
     */
    fun setBitmap(bitmap: Bitmap, bitmapPeople: Bitmap) {
        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setRatio(
            bitmap.width.toFloat() / bitmap.height.toFloat()
        )

        findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setBitmapOrigin(
            bitmap,
            bitmapPeople
        )
        // The filter file number here is dataCateFilter.position, while getModeType uses that
        // value less one as an index into the mode list.
        val photoFilter =
            listDataFilter[0].startLink + "${listDataFilter[0].rootFolder}" + "/Filter/" + "${dataCateFilter!!.nameFolder}" + "/" + dataCateFilter!!.position + ".jpg"
        // The folder's filter is applied and the lists are scrolled only when this load finishes.
        // The mode highlight and the overlay removal below happen at once.
        loadBitmap<String>(photoFilter) {
            val mode: PorterDuff.Mode = getModeType("${dataCateFilter!!.mode}", dataCateFilter!!.position - 1)!!

            Log.d("LOC_VP", "MODE=$mode")
            findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setFilterBitmap(mode, it)
            getPositionItem("${dataCateFilter!!.nameFolder}")
        }

        val modeType: PorterDuff.Mode = getModeType("${dataCateFilter!!.mode}", dataCateFilter!!.position - 1)!!
        updateMode(modeType)
        findViewById<LinearLayout>(R.id.llLoadingApi).visibility = View.GONE
    }

    /**
     * Highlights the first row of ConfigMode's list whose mode equals the given one. If no row
     * matches, nothing changes.
     */
    fun updateMode(mode: PorterDuff.Mode) {
        val listConfig = ConfigMode().listMode
        if (listConfig.size > 0) for (i in 0 until listConfig.size) {
            if (mode == listConfig[i].mode) {
                adapterMode?.selectItemColor(i)
                break
            }
        }
    }

    /**
     * Finds the first flat entry of the folder, selects the entry for dataCateFilter.position,
     * scrolls the thumbnails to it, then syncs the title list. An unknown folder name changes
     * nothing.
     */
    private fun getPositionItem(nameFolderEN: String) {
        if (listDataAllFilter.size > 0) for (i in 0 until listDataAllFilter.size) {
            if (nameFolderEN == listDataAllFilter[i].nameFolder) {
                // Position 1 selects the folder's first entry i. Any other position p selects
                // i + p - 1, so a folder starting at 10 with position 3 selects 12.
                val mPosition = if (dataCateFilter!!.position == 1) i else i + dataCateFilter!!.position - 1
                // With 30 entries, mPosition 12 is below 26, so the list scrolls to 15. mPosition
                // 27 is not below 26, so it scrolls to 27.
                if (mPosition < listDataAllFilter.size - 4) findViewById<RecyclerView>(
                    R.id.rcViewThumbFilter
                ).scrollToPosition(
                    mPosition + 3
                ) else {
                    findViewById<RecyclerView>(R.id.rcViewThumbFilter).scrollToPosition(mPosition)
                }
                filterListImageAdapter!!.setPositionSelect(mPosition)
                // Delayed by 50 ms and still gated by isScrollFolder, so the title list syncs only
                // once the thumbnail list has reported a scroll.
                Handler().postDelayed({
                    checkUpdatePosition(nameFolderEN)
                }, 50)
                break
            }
        }
    }

    /**
     * Waits for a layout pass so rlDrawFilter has its real width and height, passes them to the
     * photo view once, then removes itself so later layouts do not call setSizeView again.
     */
    private fun getMaxSize() {
        val viewTreeObserver = findViewById<RelativeLayout>(R.id.rlDrawFilter).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val photoW = findViewById<RelativeLayout>(R.id.rlDrawFilter).width.toFloat()
                val photoH = findViewById<RelativeLayout>(R.id.rlDrawFilter).height.toFloat()
                findViewById<G3FilterPhotoView>(R.id.g3FilterPhotoView).setSizeView(photoW, photoH)
                findViewById<RelativeLayout>(R.id.rlDrawFilter).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
            }
        })
    }

    private fun getViewAds() {

    }
}
