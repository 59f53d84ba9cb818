/*
 * Builds a horizontal filter strip. createFilterView first loads the local filter configurations,
 * then binds an adapter over listFilter, then fetches the remote image list that fills that same
 * list. The adapter and the fetch callback share listFilter by reference, so filling the list and
 * notifying the adapter updates the strip without a new adapter. A tap is matched by name against
 * the local configurations, and the matching GPUImageFilter is passed to filterClick with the
 * tapped position.
 */
package g3.module.exposure.ui.view.filter

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import g3.lib.doubleexposure.data.entities.BgImage
import g3.module.exposure.adapter.FilterOverAdapter
import g3.module.exposure.data.filter.ConfigFilter
import g3.module.exposure.data.filter.FilterData
import g3.module.exposure.data.filter.FilterOverData

import io.reactivex.disposables.CompositeDisposable

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class FilterView(private val context: Context, private val filterClick: (filter: GPUImageFilter, po: Int) -> Unit) {
    /**
     * Local configurations. Entry 0 is used for position 0, so the list must not be empty when the
     * first item is tapped.
     */
    private val listFilterConfig: ArrayList<FilterData> = ArrayList()
    private val compositeDisposable = CompositeDisposable()
    private var adapterFilter: FilterOverAdapter? = null
    private var listFilter = ArrayList<BgImage>()


    fun createFilterView(rcFilter: RecyclerView) {
        addFilter()
        createAdapter(rcFilter)
        loadDataJSon()
    }

    private fun addFilter() {
        listFilterConfig.clear()
        listFilterConfig.addAll(ConfigFilter(context).dataFilter)
    }

    private fun loadDataJSon() {
        FilterOverData(context.getString(g3.module.exposure.R.string.content_server) + "v0/b/YOUR_PROJECT_ID.appspot.com/", context, compositeDisposable, { dataS ->
            (context as Activity).runOnUiThread {
                listFilter.clear()
                if (dataS.size > 0) {
                    dataS.indices.forEach { i ->
                        listFilter.addAll(dataS[i].listImage)
                        adapterFilter?.notifyDataSetChanged()

                        if (i == dataS.size - 1) {
                            if (listFilter.size > 0) {
                                listFilter.indices.forEach { i ->
                                    if ("Grayscale" == listFilter[i].name) {
                                        adapterFilter?.checkBgPosition(i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).checkCache()
    }

    private fun createAdapter(rcFilter: RecyclerView) {
        adapterFilter = FilterOverAdapter(listFilter, { po, p ->
            Log.d("setUpViewFilter", "p=${p.name},,,po=$po")
            adapterFilter?.checkBgPosition(po)
            // Any other position looks up every configuration whose name equals the tapped image's
            // name. Each match fires filterClick, and no match fires nothing.
            if (po != 0) {
                adapterFilter?.checkBgPosition(po)
                if (listFilterConfig.size > 0) {
                    listFilterConfig.indices.forEach { i ->
                        if (p.name == listFilterConfig[i].name) {
                            filterClick(listFilterConfig[i].filter, po)
                        }
                    }
                }
            } else {
                filterClick(listFilterConfig[0].filter, po)
            }
        })
        rcFilter.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
        rcFilter.adapter = adapterFilter
    }
}
