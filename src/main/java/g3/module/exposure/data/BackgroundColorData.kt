/*
 * Builds the list of background folders with their image and thumbnail links, from a cached
 * response or from the network API, and hands it to onLoadDataSuccess. checkCache publishes the
 * DataResponse list stored by Hawk under "folder_background_color" right away. It then uses a
 * counter kept in shared preferences to decide whether to fetch again. loadData replaces the
 * working list with the response, publishes it, resets the counter and writes the response back to
 * the cache. onDataBackground turns each folder entry into BackgroundData, with numbered links
 * built from startLink, folder_data, the folder name and endLink.
 */
package g3.module.exposure.data

import android.content.Context
import android.util.Log
import com.orhanobut.hawk.Hawk
import g3.lib.doubleexposure.data.entities.BackgroundData
import g3.lib.doubleexposure.data.entities.BgImage
import g3.lib.doubleexposure.data.entities.DataDetail
import g3.lib.doubleexposure.data.entities.DataResponse
import g3.lib.doubleexposure.data.remote.api.BrushClient
import g3.lib.doubleexposure.data.remote.api.TheBrushDBInterface
import g3.lib.doubleexposure.ui.Utils.ConstantOverlay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BackgroundColorData(
    api: String,
    private val folder_data: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private val onLoadDataSuccess: (listBackgroundData:ArrayList<BackgroundData>) -> Unit
) {
    private val apiService: TheBrushDBInterface = BrushClient.getClient(api)
    private val listBackground = ArrayList<DataDetail>()
    private val listBackgroundData = ArrayList<BackgroundData>()
    /**
     * endLink and startLink wrap every generated link. They are set from the cache or the response
     * before onDataBackground runs, because the links are built from them during that call.
     */
    private var endLink:String = ""
    private var startLink:String = ""
    private val listData = ArrayList<DataResponse>()
    /**
     * This is read once when the object is built. Later Hawk writes from loadData do not change
     * this instance's copy.
     */
    private val listCache: ArrayList<DataResponse> = Hawk.get("folder_background_color", ArrayList())

    /**
     * With a cache, the stored counter goes up by one and the cached list is emitted first. A
     * network load runs when the counter is at least 10 after that, or 0 when there is no cache.
     * For example, a stored 9 becomes 10 and triggers a reload.
     */
    fun checkCache() {
        if (listCache.size > 0) {
            val count = isTimeData(context)
            // getInt returns 0 when the key is missing, so the value is never null here.
            setTime(context, count!! + 1)
            listBackground.clear()
            listBackground.addAll(listCache[0].dataList)
            endLink = listCache[0].end_link
            startLink = listCache[0].start_link
            onDataBackground(listBackground)
        }
        // isTimeData is read again here, so this check sees the value already incremented above.
        if ( isTimeData(context)!! >= ConstantOverlay.LIMIT_TIME || isTimeData(context) == ConstantOverlay.MIN_TIME) {
            loadData()
        }
    }

    private fun isTimeData(context: Context): Int? {
        val sharedPreferences = context.getSharedPreferences("cache_time_bg", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("key_time_bg", 0)
    }

    private fun setTime(context: Context, count: Int) {
        val sharedPreferences = context.getSharedPreferences("cache_time_bg", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("key_time_bg", count)
        editor.apply()
    }

    /**
     * No observeOn is applied, so the success lambda and onLoadDataSuccess run on whatever thread
     * the API observable emits on.
     */
    private fun loadData() {
        compositeDisposable.add(
            apiService.getBackgroundColor()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // listData is cleared before the single response is added, so the cache
                        // always holds exactly one entry, which checkCache reads at index 0.
                        listData.clear()
                        endLink = it.end_link
                        startLink = it.start_link
                        listBackground.clear()
                        listBackground.addAll(it.dataList)
                        onDataBackground(listBackground)
                        listData.add(it)
                        // The counter resets only on success. After a failure it keeps growing, so
                        // every later checkCache at or past the limit tries the network again.
                        setTime(context, 0)
                        Hawk.put("folder_background_color", listData)
                    }, {
                        // Failures are only logged. Any list already published from the cache
                        // stays in place, and the callback is not invoked.
                        Log.e("BackgroundColorData", "loadData failed", it)
                    }
                )
        )
    }

    /**
     * listBackgroundData is cleared on each call, so it holds only the folders of the latest list.
     */
    private fun onDataBackground(listBg: ArrayList<DataDetail>) {
        listBackgroundData.clear()
        if (listBg.size > 0) {
            for (i in listBg.indices) {
                val listIcon = ArrayList<BgImage>()
                // j runs from 0 to total inclusive and 0 is skipped, so images are numbered 1 to
                // total. With total 3 the names are "1", "2" and "3". With total 0 the folder is
                // still added, with no images.
                for (j in 0 until listBg[i].total + 1) {
                    if (j > 0) {
                        listIcon.add(
                            BgImage(
                                getLinkBackground(
                                    listBg[i].nameFolder,
                                    j.toString()
                                ),
                                getLinkThumbBackground(
                                    listBg[i].nameFolder,
                                    j.toString()
                                ),
                                listBg[i].nameFolder,
                                listBg[i].default_alpha,
                                listBg[i].watch_video,
                                listBg[i].total
                            )
                        )
                    }
                }
                Log.d("listIcon", "listIcon=" + listIcon.size)
                listBackgroundData.add(
                    BackgroundData(
                        listBg[i].nameFolder,
                        listIcon,
                        listBg[i].nameEn,
                        listBg[i].nameVi
                    )
                )
                // The callback fires once, after the last folder is added. An empty input list
                // never triggers it.
                if (i == listBg.size - 1) {
                    onLoadDataSuccess.invoke(listBackgroundData)
                }
            }
        }
    }

    private fun getLinkBackground(folder: String, name: String): String {
        // %2F is an encoded slash, so the folder_data, folder and file name form one encoded path
        // segment. With folder "red" and name "2", the middle part reads "%2Fred%2F2.jpg".
        return "$startLink$folder_data%2F$folder%2F$name.jpg$endLink"
    }

    private fun getLinkThumbBackground(folder: String, name: String): String {
        // This matches getLinkBackground but adds a thumb segment between the folder and the file
        // name.
        return "$startLink$folder_data%2F$folder%2Fthumb%2F$name.jpg$endLink"
    }
}
