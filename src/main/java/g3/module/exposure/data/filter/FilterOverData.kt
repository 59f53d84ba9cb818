/*
 * Supplies the list of overlay filters, first from a Hawk cache and then from the network.
 * checkCache publishes the cached response at once and counts each such use in shared preferences.
 * When that count reaches ConstantOverlay.LIMIT_TIME or equals MIN_TIME, loadData fetches a fresh
 * list, resets the count to 0 and overwrites the cache. Both paths go through onDataBackground,
 * which turns the filters into one BackgroundData, copies it into UtilView.lisDataFilterBG and
 * calls onLoadDataSuccess.
 */
package g3.module.exposure.data.filter

import android.content.Context

import g3.lib.doubleexposure.data.entities.BackgroundData
import g3.lib.doubleexposure.data.entities.BgImage
import g3.lib.doubleexposure.data.entities.DataFilter
import g3.lib.doubleexposure.data.entities.DataFilterResponse
import g3.lib.doubleexposure.data.remote.api.BrushClient
import g3.lib.doubleexposure.data.remote.api.TheBrushDBInterface
import g3.lib.doubleexposure.ui.Utils.ConstantOverlay
import g3.module.exposure.utils.UtilView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class FilterOverData(
    api: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private val onLoadDataSuccess: (collageData: ArrayList<BackgroundData>) -> Unit
) {
    private val apiService: TheBrushDBInterface = BrushClient.getClient(api)
    private val listBackground: ArrayList<DataFilter> = ArrayList()
    private val listBackgroundData: ArrayList<BackgroundData> = ArrayList()
    private var endLink: String = ""
    private var startLink: String = ""
    private val listData: ArrayList<DataFilterResponse> = ArrayList()
    /**
     * Read once at construction, so later writes by loadData do not update this list.
     */
    private val listCache: ArrayList<DataFilterResponse> =
        com.orhanobut.hawk.Hawk.get(
            "folder_api_filter",
            ArrayList()
        )

    fun checkCache() {
        if (listCache.size > 0) {
            // The preference read defaults to 0, so the value is never null and the !! holds. A
            // cache hit at count 2 stores 3.
            val count: Int? = isTimeData(context)
            setTime(context, count!!.plus(1))
            listBackground.clear()
            listBackground.addAll(listCache[0].dataList)
            this.endLink = listCache[0].end_link
            this.startLink = listCache[0].start_link
            onDataBackground(listBackground)
        }

        // The count is read after the increment above, so a cache hit can itself trigger the
        // refresh.
        if ((isTimeData(context) ?: 0) >= ConstantOverlay.LIMIT_TIME || isTimeData(context) == ConstantOverlay.MIN_TIME) {
            loadData()
        }
    }

    private fun isTimeData(context: Context): Int? {
        val sharedPreferences = context.getSharedPreferences(
            "CACHE_TIME_FILTER_DOUBLE_EXPOSURE",
            Context.MODE_PRIVATE
        )
        return sharedPreferences.getInt("KEY_TIME_FILTER_DOUBLE_EXPOSURE", 0)
    }

    private fun setTime(context: Context, count: Int) {
        val sharedPreferences =
            context.getSharedPreferences("CACHE_TIME_FILTER_DOUBLE_EXPOSURE", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("KEY_TIME_FILTER_DOUBLE_EXPOSURE", count)
        editor.apply()
    }

    private fun loadData() {
        // Only subscribeOn is set, so the success block and onLoadDataSuccess run on an io thread.
        // Errors are dropped by the empty handler.
        compositeDisposable.add(
            apiService.getAllFilter()
                .subscribeOn(Schedulers.io())
                .subscribe({ response: DataFilterResponse ->
                    listData.clear()
                    endLink = response.end_link
                    startLink = response.start_link
                    listBackground.clear()
                    listBackground.addAll(response.dataList)
                    onDataBackground(listBackground)
                    // listData holds only this response, so the cache keeps just the latest list.
                    listData.add(response)
                    setTime(context, 0)
                    com.orhanobut.hawk.Hawk.put("folder_api_filter", listData)
                }, {})
        )
    }

    private fun onDataBackground(listFilterData: ArrayList<DataFilter>) {
        // Each filter gets one BgImage that uses its icon link for both link fields, along with
        // 100, false and the total count.
        val dataPoster: ArrayList<BgImage> = ArrayList()
        listBackgroundData.clear()
        for (i in listFilterData.indices) {
            dataPoster.add(
                BgImage(
                    getLinkBackground(listFilterData[i].name_filter),
                    getLinkBackground(listFilterData[i].name_filter),
                    listFilterData[i].name_filter, 100, false, listFilterData.size
                )
            )
            // A BackgroundData is built only at the last index. It holds every poster and is named
            // after the last filter, so three filters give three BgImages in one entry. An empty
            // list adds nothing and never calls onLoadDataSuccess.
            if (i == listFilterData.size - 1) {
                listBackgroundData.add(
                    BackgroundData(
                        listFilterData[i].name_filter,
                        dataPoster,
                        listFilterData[i].nameEn,
                        listFilterData[i].nameVi,
                    )
                )
                UtilView.lisDataFilterBG.clear()
                UtilView.lisDataFilterBG.addAll(listBackgroundData)
                onLoadDataSuccess.invoke(listBackgroundData)
            }
        }
    }

    /**
     * Joins the content_server string resource with a fixed path that embeds the filter name as a
     * .png icon.
     */
    private fun getLinkBackground(name: String): String {
        return context.getString(g3.module.exposure.R.string.content_server) + "v0/b/YOUR_STORAGE_BUCKET/o/IconFilter%2F$name.png?alt=media&token=YOUR_ACCESS_TOKEN"
    }
}
