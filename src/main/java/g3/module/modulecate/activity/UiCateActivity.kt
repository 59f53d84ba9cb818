/*
 * Loads a JSON array of categories through ManagerStorage, fills listCate with each entry's
 * name_en and images, and shows them as a horizontal tab row over a two-column picture grid.
 * Choosing a tab rebuilds listThumb for that category. Empty strings are inserted where
 * ThumbAdapter reports an ad row, and those rows span both columns. Picture taps and the photo
 * button go to open hooks that do nothing here, and the ad view can be supplied later through
 * setView.
 */
package g3.module.modulecate.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import g3.module.modulecate.R
import g3.module.modulecate.adapter.CateAdapter
import g3.module.modulecate.adapter.ThumbAdapter
import g3.module.modulecate.model.ImageModel
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

/**
 * A category browser: category tabs over a 2-column grid of pictures from the content server
 * (Travel/travel.json: per category a name and picture addresses), with full-width ad rows. A tap
 * on a picture is intentDataEdit(its address); the photo button is intentPickImage(). Subclasses
 * decide where those lead and may give the ad view (setView).
 */
open class UiCateActivity : AppCompatActivity() {

    companion object {
        const val PATH_DATA = "Travel/travel.json"
        /** Besides position 2, every such position of the grid is an ad row. */
        const val RANGE_ITEM_ADS = 7
    }

    private val listCate = ArrayList<ImageModel>()
    /**
     * Shared with ThumbAdapter: pictures are addresses and ad rows are empty strings.
     */
    private val listThumb = ArrayList<String>()
    private lateinit var cateAdapter: CateAdapter
    private lateinit var thumbAdapter: ThumbAdapter
    private lateinit var loading: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_cate_activity)
        loading = findViewById(R.id.uiCateLoading)
        findViewById<View>(R.id.uiCateBack).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.uiCatePickPhoto).setOnClickListener { intentPickImage() }

        cateAdapter = CateAdapter(listCate) { _, position -> showCate(position) }
        findViewById<RecyclerView>(R.id.uiCateRvCate).apply {
            layoutManager = LinearLayoutManager(this@UiCateActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = cateAdapter
        }
        // getOrNull and the empty check make taps on ad rows or out-of-range positions do nothing.
        thumbAdapter = ThumbAdapter(listThumb, { position -> listThumb.getOrNull(position)?.takeIf { it.isNotEmpty() }?.let { intentDataEdit(it) } }, RANGE_ITEM_ADS)
        findViewById<RecyclerView>(R.id.uiCateRvThumb).apply {
            layoutManager = GridLayoutManager(this@UiCateActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Ad rows take both spans of the two-column grid; every other cell takes one.
                    override fun getSpanSize(position: Int): Int =
                        if (thumbAdapter.getItemViewType(position) == ThumbAdapter.ITEM_TYPE_BANNER_AD) 2 else 1
                }
            }
            adapter = thumbAdapter
        }
        loadData()
    }

    private fun loadData() {
        // The spinner is hidden again on both success and failure.
        loading.visibility = View.VISIBLE
        ManagerStorage.getStringFromUrl(this, PATH_DATA, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(data: String) {
                loading.visibility = View.GONE
                try {
                    JsonParser.parseString(data).asJsonArray.forEach { element ->
                        val cate = element.asJsonObject
                        val images = ArrayList<String>()
                        cate.getAsJsonArray("images").forEach { images.add(it.asString) }
                        listCate.add(ImageModel(cate.get("name_en").asString, images))
                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
                if (listCate.isEmpty()) {
                    OnFailListener()
                    return
                }
                cateAdapter.notifyDataSetChanged()
                // The first category is shown once the data has loaded.
                showCate(0)
            }

            override fun OnFailListener() {
                loading.visibility = View.GONE
                Toast.makeText(this@UiCateActivity, R.string.cate_load_failed, Toast.LENGTH_LONG).show()
            }
        })
    }

    /** Shows a category's pictures; the ad rows take their own positions, so no picture is hidden. */
    private fun showCate(position: Int) {
        cateAdapter.setPositionNew(position)
        // Rebuilt from scratch each time, so switching tabs never mixes pictures from two
        // categories.
        listThumb.clear()
        val images = listCate[position].images
        var next = 0
        while (next < images.size) {
            // Asks the adapter what the next slot is. For example, if position 2 is an ad row,
            // images a, b, c become a, b, "", c. The loop stops after the last picture, so no
            // trailing ad slot is added.
            if (thumbAdapter.getItemViewType(listThumb.size) == ThumbAdapter.ITEM_TYPE_BANNER_AD) {
                listThumb.add("")
            } else {
                listThumb.add(images[next++])
            }
        }
        thumbAdapter.refresh(this)
    }

    /** The ad view shown in the grid's ad rows. */
    fun setView(view: ViewGroup) {
        // Hands the ad view to the adapter, then refreshes the grid.
        thumbAdapter.setViewAds1(view)
        thumbAdapter.refresh(this)
    }

    open fun intentDataEdit(linkImageData: String) {
    }

    open fun intentPickImage() {
    }
}
