package g3.module.modulecate.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import g3.module.modulecate.R
import g3.module.modulecate.adapter.CateAdapter
import g3.module.modulecate.adapter.ThumbAdapter
import g3.module.modulecate.model.ImageModel

import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

/**
 * Template browser: the categories of the content server's template list as tabs, the templates of
 * the selected one as a two-column grid with ad rows, and a button to use an own photo instead.
 * A template tap gives its address to intentDataEdit; the button calls intentPickImage. Both are
 * the subclass's to fill.
 */
open class UiCateActivity : AppCompatActivity() {

    private val listCate: ArrayList<ImageModel> = ArrayList()
    private val listThumb: ArrayList<String> = ArrayList()
    private lateinit var cateAdapter: CateAdapter
    private lateinit var thumbAdapter: ThumbAdapter
    private lateinit var loading: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui_cate)
        loading = findViewById(R.id.uiCateLoading)
        findViewById<View>(R.id.uiCateBack).setOnClickListener { finish() }
        findViewById<View>(R.id.uiCatePickImage).setOnClickListener { intentPickImage() }

        cateAdapter = CateAdapter(listCate) { _, position -> selectCate(position) }
        val rcCate = findViewById<RecyclerView>(R.id.uiCateRcCate)
        rcCate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcCate.adapter = cateAdapter

        thumbAdapter = ThumbAdapter(listThumb, { position -> intentDataEdit(listThumb[position]) }, RANGE_ITEM_ADS)
        val rcThumb = findViewById<RecyclerView>(R.id.uiCateRcThumb)
        val gridLayoutManager = GridLayoutManager(this, 2)
        // An ad row takes the whole width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (thumbAdapter.getItemViewType(position) == ThumbAdapter.ITEM_TYPE_BANNER_AD) 2 else 1
        }
        rcThumb.layoutManager = gridLayoutManager
        rcThumb.adapter = thumbAdapter
        loadCate()
    }

    private fun loadCate() {
        loading.visibility = View.VISIBLE
        ManagerStorage.getStringFromUrl(this, PATH_TEMPLATES, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(result: String) {
                loading.visibility = View.GONE
                val list: ArrayList<ImageModel>? = try {
                    Gson().fromJson(result, object : TypeToken<ArrayList<ImageModel>>() {}.type)
                } catch (e: RuntimeException) {
                    null
                }
                if (list.isNullOrEmpty()) {
                    showError()
                    return
                }
                listCate.clear()
                listCate.addAll(list)
                selectCate(0)
            }

            override fun OnFailListener() {
                loading.visibility = View.GONE
                showError()
            }
        })
    }

    private fun showError() {
        Toast.makeText(this, R.string.cate_load_failed, Toast.LENGTH_SHORT).show()
    }

    private fun selectCate(position: Int) {
        cateAdapter.setPositionNew(position)
        listThumb.clear()
        listThumb.addAll(listCate[position].listImage)
        thumbAdapter.refresh(this)
    }

    /** The ad view shown in the grid's ad rows. */
    fun setView(view: View) {
        thumbAdapter.setViewAds1(view as ViewGroup)
        thumbAdapter.refresh(this)
    }

    open fun intentDataEdit(linkImageData: String) {
    }

    open fun intentPickImage() {
    }

    companion object {
        /** The template list on the content server: [{"name_en": ..., "listImage": [address, ...]}, ...]. */
        const val PATH_TEMPLATES = "Travel/travel.json"

        /** Every RANGE_ITEM_ADS-th row (and the third) is an ad row. */
        const val RANGE_ITEM_ADS = 7
    }
}
