/*
 * Finds the intro video link whose type matches keyTab and passes it to onLoadDataSuccess, from a
 * cached response or one fetched from the API. Hawk keeps the last response under folderCacheName,
 * and init reads it once into listCache. A SharedPreferences int under cacheTimeFolder counts uses
 * of the cache. checkCacheSky serves the cache first, then may fetch. A successful fetch resets
 * the counter and rewrites Hawk but not listCache, so later checks on the same instance still
 * serve the old list.
 */
package g3.crophoto.libintroduction.data

import android.content.Context
import android.content.SharedPreferences

import com.orhanobut.hawk.Hawk

import g3.crophoto.libintroduction.data.api.BrushClient
import g3.crophoto.libintroduction.data.api.TheBrushDBInterface
import g3.crophoto.libintroduction.data.entities.IntroducRespone

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class IntroFactory(
    urlApi: String, private val parameterName: String, private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private var keyTab: String,
    private val onLoadDataSuccess: (String) -> Unit
) {
    private val apiService: TheBrushDBInterface
    private val listData: ArrayList<IntroducRespone> = ArrayList()
    private val listCache: ArrayList<IntroducRespone>

    init {
        Hawk.init(context).build()
        apiService = BrushClient.getClient(urlApi)
        // Nothing stored gives an empty list, so on first run checkCacheSky skips the cached
        // branch.
        listCache = Hawk.get(folderCacheName, ArrayList())
    }

    fun checkCacheSky() {
        // every use of the cache bumps the counter; the api is queried on first run or when the limit is hit
        if (listCache.size > 0) {
            // getInt never yields null, so the non-null assertion holds.
            setTime(context, isTimeData(context)!!.plus(1))
            onDataBackground(listCache)
        }
        // Only 0, or 10 and above, loads. On the tenth cached use the counter reaches 10, so the
        // callback can fire twice in one call.
        if (isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME) {
            loadDataIntro()
        }
    }

    /**
     * Errors are ignored, so the cache and counter stay as they were. A network result reaches the
     * callback on an io-scheduler thread.
     */
    private fun loadDataIntro() {
        //load data bang api
        compositeDisposable.add(
            apiService.getIntro(parameterName)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { respone ->
                        listData.clear()
                        listData.add(respone)
                        // After a fetch the counter is 0. The next check bumps it to 1, which is
                        // neither 0 nor 10 or more, so it does not fetch.
                        setTime(context, 0)
                        Hawk.put(folderCacheName, listData)
                        onDataBackground(listData)
                    },
                    { }
                ))
    }

    private fun onDataBackground(listBg: ArrayList<IntroducRespone>) {
        // Both callers pass a non-empty list, so index 0 exists.
        val listIntroVideo = listBg[0].list_intro
        if (listIntroVideo.isNotEmpty()) {
            listIntroVideo.forEachIndexed { index, model ->
                if (keyTab == model.type_intro) {
                    onLoadDataSuccess(listIntroVideo[index].link_video)
                    // The return leaves onDataBackground from the inline lambda, so only the first
                    // match fires. With no match the callback never runs.
                    return
                }
            }
        }
    }

    private fun isTimeData(context: Context): Int? {
        val sharedPref: SharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        // The file and the key share one name. An absent value reads as 0, which equals MIN_TIME
        // and triggers a fetch.
        return sharedPref.getInt(cacheTimeFolder, 0)
    }

    private fun setTime(context: Context, time: Int) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putInt(cacheTimeFolder, time)
        editor.apply()
    }

    companion object {
        const val MIN_TIME = 0
        const val LIMIT_TIME = 10
    }
}
