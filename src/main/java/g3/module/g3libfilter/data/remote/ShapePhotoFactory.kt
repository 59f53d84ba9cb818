package g3.module.g3libfilter.data.remote

import android.content.Context
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import g3.module.g3libfilter.R
import g3.module.g3libfilter.data.entities.DataShapeFilter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The shape masks of the filter screen, from the content server (PATH_SHAPE: start_link and the
 * shape folders, each holding its mask as 1.png). The last answer is kept in Hawk under
 * folderCache with its time under folderTime; a cache younger than a day is used as it is,
 * otherwise the list is fetched again. The callback runs on the main thread, never with an
 * empty list.
 */
class ShapePhotoFactory(
    private val folderCache: String,
    private val folderTime: String,
    private val context: Context,
    private val onLoadSuccess: (ArrayList<DataShapeFilter>) -> Unit
) {
    companion object {
        const val PATH_SHAPE = "PhotoFilter_V2/shape.json"
        private const val CACHE_MILLIS = 24 * 60 * 60 * 1000L
    }

    private class DataShapes(val start_link: String = "", val list_folder: List<String> = emptyList())

    fun checkCacheSky() {
        val cache: String = Hawk.get(folderCache, "")
        val time: Long = Hawk.get(folderTime, 0L)
        if (cache.isNotEmpty() && System.currentTimeMillis() - time < CACHE_MILLIS) {
            deliver(cache)
            return
        }
        Observable.fromCallable {
            val url = context.getString(R.string.content_server) + PATH_SHAPE
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                check(it.isSuccessful) { "HTTP " + it.code() }
                it.body()!!.string()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json ->
                Hawk.put(folderCache, json)
                Hawk.put(folderTime, System.currentTimeMillis())
                deliver(json)
            }, {
                // Offline: an old cache is better than nothing.
                if (cache.isNotEmpty()) deliver(cache)
            })
    }

    private fun deliver(json: String) {
        val data = try {
            Gson().fromJson(json, DataShapes::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        val list = ArrayList(data.list_folder.map { DataShapeFilter(data.start_link, it) })
        if (list.isNotEmpty()) onLoadSuccess(list)
    }
}
