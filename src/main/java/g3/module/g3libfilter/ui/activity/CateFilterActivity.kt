/*
 * Shows a two-column grid of filter thumbnails for one category, drawn over an origin image, with
 * ad placeholder entries mixed into the list. onCreate reads a tap counter from shared preferences
 * and hides rlViewChangePhoto once it reaches 2. It then calls getDataImage, which reads the list
 * and image link from the intent bundle, starts Glide loads and waits for the first layout of
 * viewShow before initView builds the grid. loadBitmapOrigin later hands the decoded bitmap to the
 * adapter and the preview. Subclasses decide what happens on an item tap and on a photo pick.
 */
package g3.module.g3libfilter.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView

import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.data.entities.TYPE_DATA
import g3.module.g3libfilter.ui.adapter.FilterDetailImageAdapter
import g3.module.g3libfilter.ui.appinterface.OnCustomClickListener
import g3.module.g3libfilter.utils.CateUtilsLibAnimKotlin
import g3.module.g3libfilter.utils.UtilsCateFilterNew

import java.io.File

abstract class CateFilterActivity : AppCompatActivity() {
    /**
     * Only KEY_BUNDLE, KEY_LIST_CATE and KEY_IMAGE_CATE_ORIGIN are read here; the latter two are
     * looked up inside the bundle stored under KEY_BUNDLE.
     */
    companion object {
        const val KEY_MODE_CATE = "KEY_MODE_CATE"
        const val KEY_LIST_CATE = "KEY_LIST_CATE"
        const val KEY_TITLE_CATE = "KEY_TITLE_CATE"
        const val KEY_IMAGE_CATE_ORIGIN = "KEY_IMAGE_CATE_ORIGIN"
        const val KEY_BUNDLE = "KEY_BUNDLE"
    }

    private var indexIntro: Int = 0
    /**
     * Counts items added since the last ad placeholder; initView's insertion loop resets and reads
     * it.
     */
    private var count = 0
    /**
     * Set to 9 in initView and also passed to the adapter.
     */
    var mRangeItemCate = 0
    var mThumbAdapter: FilterDetailImageAdapter? = null
    var linkImageOrigin = ""
    private var listImageFilter: ArrayList<DataCateFilter> = arrayListOf()
    private var mCate: String = ""
    private var mListStikersWithAds: ArrayList<Any>? = null
    private var mListFilterAds: ArrayList<DataCateFilter>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_cate_filter)

        // The counter grows by one on each tap of rlPickImageView, so after two picks the view
        // starts hidden.
        indexIntro = isTimeData(this)

        if (indexIntro >= 2) {
            if (findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility = View.GONE
            }
        }

        getDataImage()
        listener()
    }

    private fun listener() {
        CateUtilsLibAnimKotlin.setOnCustomTouchViewScale(findViewById<ImageView>(R.id.imgBackCateFilter), object : OnCustomClickListener{
            override fun onCustomClick(v: View, event: MotionEvent?) {
                finish()
            }
        })

        CateUtilsLibAnimKotlin.setOnCustomTouchViewScale(findViewById<RelativeLayout>(R.id.rlPickImageView), object : OnCustomClickListener {
            override fun onCustomClick(v: View, event: MotionEvent?) {
                // The counter is raised before the subclass handles the pick.
                this@CateFilterActivity.setTime(this@CateFilterActivity)
                pickImageChangePhoto()
                if (this@CateFilterActivity.findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility == View.VISIBLE)
                this@CateFilterActivity.findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility = View.GONE
            }
        })

        CateUtilsLibAnimKotlin.setOnCustomTouchViewScale(findViewById<RelativeLayout>(R.id.rlViewTabConfig), object : OnCustomClickListener {
            override fun onCustomClick(v: View, event: MotionEvent?) {
                if (this@CateFilterActivity.findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility == View.VISIBLE)
                    this@CateFilterActivity.findViewById<RelativeLayout>(R.id.rlViewChangePhoto).visibility = View.GONE
            }
        })

        this@CateFilterActivity.findViewById<RelativeLayout>(R.id.rlViewChangePhoto).setOnClickListener {
            print(true)
        }
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    private fun isTimeData(context: Context): Int {
        val sharedPref: SharedPreferences = context.getSharedPreferences("KEY_FOLDER_PICK", Context.MODE_PRIVATE)
        return sharedPref.getInt("KEY_FOLDER_PICK", 0)
    }

    /**
     * Read-modify-write on the same key; apply updates the in-memory value at once and writes to
     * disk in the background.
     */
    private fun setTime(context: Context) {
        val sharedPref: SharedPreferences = context.getSharedPreferences("KEY_FOLDER_PICK", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putInt("KEY_FOLDER_PICK", isTimeData(this@CateFilterActivity)+1)
            apply()
        }
    }

    private fun getDataImage() {
        listImageFilter.clear()
        val bundle = intent?.getBundleExtra(KEY_BUNDLE)
        // A missing bundle throws NullPointerException here, and a value of another type fails the
        // unchecked cast.
        listImageFilter.addAll(bundle!!.getSerializable(KEY_LIST_CATE) as ArrayList<DataCateFilter>)
        // A missing string becomes the text "null", because toString on a null String? returns
        // that word.
        linkImageOrigin = bundle.getString(KEY_IMAGE_CATE_ORIGIN).toString()

        // Glide first resolves the link to a local file, and loadBitmapOrigin then decodes from
        // that file's path.
        Glide.with(this)
            .asFile()
            .load(linkImageOrigin)
            .into(object : CustomTarget<File?>() {
                override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                    loadBitmapOrigin(resource.path)
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // Uses the first item's title, or empty text when the list is empty.
        findViewById<TextView>(R.id.txtTitleCate).text = listImageFilter.firstOrNull()?.title ?: ""

        // Waits until viewShow has been measured; the listener removes itself after the first
        // call, so initView runs only once.
        findViewById<View>(R.id.viewShow).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val heightAnimatedView: Int = findViewById<View>(R.id.viewShow).height

                initView(heightAnimatedView)
                // Loads the bitmap again after the adapter exists, so the adapter gets it even if
                // the file callback came first while mThumbAdapter was null.
                loadBitmapOrigin(linkImageOrigin)

                findViewById<View>(R.id.viewShow).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun initView(height: Int) {
        val display: Display = this@CateFilterActivity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val width = outMetrics.widthPixels / 1

        UtilsCateFilterNew.convertDpToPixel(20f, this)

        mRangeItemCate = 9

        mListFilterAds = ArrayList()

        val lengthListImageCate = listImageFilter.size

        // Insert ad placeholders: one at index 2, one at the first multiple of mRangeItemCate,
        // then one every (mRangeItemCate - 2) items, plus a trailing one if enough items remain.
        if (lengthListImageCate > 0) {
            var totalAdsViewItem = 0
            var isAdsFirstIndex = false
            do {
                // Post-increment, so currentPosition runs from 0 to size minus 1.
                val currentPosition = totalAdsViewItem++
                val itemI = listImageFilter[currentPosition]
                // Lists with fewer than three items get no ads at all.
                if (!isAdsFirstIndex) {
                    if (currentPosition == 2) {
                        // At position 2 the list holds exactly two items, so the insert appends
                        // and the ad sits before item 2.
                        mListFilterAds!!.add(currentPosition, DataCateFilter("", "", 0, null, TYPE_DATA.TYPE_ADS))
                    } else if (currentPosition % mRangeItemCate == 0 && currentPosition != 0) {
                        isAdsFirstIndex = true
                        count = 0
                        // At position 9 the list already has ten entries (nine items plus the
                        // index-2 ad), so add(9) places this ad between item 7 and item 8.
                        mListFilterAds!!.add(currentPosition, DataCateFilter("", "", 0, null, TYPE_DATA.TYPE_ADS))
                    }
                } else {
                    // With mRangeItemCate 9, count reaches 7 at position 16, so the next ad is
                    // inserted at index 16 of an 18-entry list.
                    if (count == mRangeItemCate - 2) {
                        count = 0
                        mListFilterAds!!.add(currentPosition, DataCateFilter("", "", 0, null, TYPE_DATA.TYPE_ADS))
                        isAdsFirstIndex = true
                    }

                    // Example with 23 items: at position 22 count is 6, which is above 5, so an ad
                    // goes to index 23 of the 25 entries present before item 22 is appended.
                    if (currentPosition == listImageFilter.size - 1 && count > mRangeItemCate - 4) {
                        mListFilterAds!!.add(listImageFilter.size, DataCateFilter("", "", 0, null, TYPE_DATA.TYPE_ADS))
                    }
                }
                mListFilterAds!!.add(itemI)
                count++
            } while (totalAdsViewItem < lengthListImageCate)

        }

        listImageFilter.clear()
        // The same ArrayList instance is handed to the adapter below, so it must hold the final
        // mixed list first.
        listImageFilter.addAll(mListFilterAds!!)

        val layoutManager = GridLayoutManager(this, 2)

        // Ad rows (view type 1) span both columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // This is assigned before mThumbAdapter exists; it relies on the grid asking for
                // span sizes only after the adapter is set below. View type 1 fills both columns.
                return when (mThumbAdapter!!.getItemViewType(position)) {
                    1 -> 2
                    else -> 1
                }
            }
        }
        findViewById<RecyclerView>(R.id.rcViewCateFilter).layoutManager = layoutManager
        // The click lambda ignores the view and forwards the tapped entry to the subclass.
        mThumbAdapter = FilterDetailImageAdapter(listImageFilter, { v, item ->
            startDetailFilter(item)}, mRangeItemCate)

        findViewById<RecyclerView>(R.id.rcViewCateFilter).adapter = mThumbAdapter
        mThumbAdapter?.notifyDataSetChanged()

    }

    /**
     * Caching is turned off in memory and on disk, so each call decodes the image again; before
     * initView the safe calls skip the adapter and only the preview is set.
     */
    fun loadBitmapOrigin(link: String) {
        linkImageOrigin = link
        Glide.with(this)
            .asBitmap()
            .load(linkImageOrigin)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    mThumbAdapter?.setBitmapOrigin(resource)

                    findViewById<RoundedImageView>(R.id.imgOrigin).setImageBitmap(resource)

                    mThumbAdapter?.notifyDataSetChanged()
                    // Every reload returns the grid to the top.
                    findViewById<RecyclerView>(R.id.rcViewCateFilter).scrollToPosition(0)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun getLinkOrigin(): String {
        return linkImageOrigin
    }

    /**
     * Does nothing while the adapter is still null, that is, before the first layout has run
     * initView.
     */
    fun addView(viewAds1: LinearLayout, viewAds2: LinearLayout) {
        mThumbAdapter?.setViewAds(viewAds1, viewAds2)
        mThumbAdapter?.notifyDataSetChanged()
    }

    /**
     * Receives the entry tapped in the grid, which may be any item the adapter reports.
     */
    abstract fun startDetailFilter(item: DataCateFilter)
    /**
     * Called on a tap of rlPickImageView after the counter is raised; the new image link can be
     * passed to loadBitmapOrigin.
     */
    abstract fun pickImageChangePhoto()
}
