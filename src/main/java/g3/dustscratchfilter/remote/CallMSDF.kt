package g3.dustscratchfilter.remote

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk

import g3.dustscratchfilter.entities.DataSuccess

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The auto-filter groups: a JSON array of DataSuccess at baseUrl + param. The last answer is kept in
 * Hawk under cacheFolder and given at once; the list is fetched again on the first call and after
 * every 10 uses of the cache (counter in the preferences named cacheTimeFolder). The callback runs
 * on a background thread.
 */
class CallMSDF(
    private val baseUrl: String,
    private val param: String,
    private val cacheFolder: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private val onLoadSuccess: (List<DataSuccess>) -> Unit
) {
    fun checkCache() {
        val cache: String = Hawk.get(cacheFolder, "")
        val prefs = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val count = prefs.getInt(cacheTimeFolder, 0)
        if (cache.isNotEmpty()) {
            prefs.edit().putInt(cacheTimeFolder, count + 1).apply()
            onLoadSuccess(parse(cache))
        }
        if (cache.isEmpty() || count + 1 >= 10) {
            loadData()
        }
    }

    private fun loadData() {
        compositeDisposable.add(
            Observable.fromCallable {
                OkHttpClient().newCall(Request.Builder().url(baseUrl + param).build()).execute().use { it.body()!!.string() }
            }.subscribeOn(Schedulers.io())
                .subscribe({ json ->
                    val list = parse(json)
                    Hawk.put(cacheFolder, json)
                    context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit().putInt(cacheTimeFolder, 0).apply()
                    onLoadSuccess(list)
                }, {})
        )
    }

    private fun parse(json: String): List<DataSuccess> =
        Gson().fromJson(json, object : TypeToken<List<DataSuccess>>() {}.type)
}
