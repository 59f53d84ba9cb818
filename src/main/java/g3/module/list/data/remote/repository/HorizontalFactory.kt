/*
 * checkCache is the single entry point. It shows the cached answer at once, bumps the use counter,
 * and calls loadData when the counter says so. loadData caches the fresh answer, resets the
 * counter and hands the answer to onData, which expands each folder into numbered image and
 * thumbnail links. Example: on the first run nothing is cached and the counter is 0, so only the
 * server is asked. On later runs the counter goes 1, 2, and so on; at 10 a new request is made,
 * which on success sets it back to 0. A failed request leaves the counter at 10 or more, so the
 * next run asks again.
 */
package g3.module.list.data.remote.repository

import android.content.Context
import com.orhanobut.hawk.Hawk
import g3.module.list.data.entities.BackgroundDataHorizontal
import g3.module.list.data.entities.BgImageHorizontal
import g3.module.list.data.entities.DataResponseHorizontal
import g3.module.list.data.remote.api.BrushClientHorizontal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the remote background list. The last answer is kept in Hawk under [folderCacheName] and
 * shown first; the server is asked again when nothing is cached or every tenth time the cache is
 * used (counter in the preferences [cacheTimeFolder]). [onLoadDataSuccess] runs on a worker thread
 * for a server answer.
 */
class HorizontalFactory(
    urlApi: String,
    private val parameterName: String,
    private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private val onLoadDataSuccess: (ArrayList<BackgroundDataHorizontal>) -> Unit
) {
    private val apiService = BrushClientHorizontal.getClient(urlApi)

    fun checkCache() {
        Hawk.init(context).build()
        val cache: ArrayList<DataResponseHorizontal> = Hawk.get(folderCacheName, ArrayList())
        if (cache.isNotEmpty()) {
            setTime(getTime() + 1)
            onData(cache[0])
        }
        if (getTime() == 0 || getTime() >= 10) {
            loadData()
        }
    }

    private fun loadData() {
        compositeDisposable.add(
            apiService.getPopular(parameterName)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Stored as a one-element list, matching the cache[0] read in checkCache.
                    Hawk.put(folderCacheName, arrayListOf(it))
                    setTime(0)
                    onData(it)
                }, {})
        )
    }

    private fun onData(response: DataResponseHorizontal) {
        val result = ArrayList<BackgroundDataHorizontal>()
        for (folder in response.dataList) {
            val images = ArrayList<BgImageHorizontal>()
            // A folder whose total is 0 gets an empty range and is still added, with no images.
            for (i in 1..folder.total) {
                // %2F is an encoded slash. For root bg, folder sky and i = 3, the image part of
                // the link is bg%2Fsky%2F3.jpg.
                val path = "${response.root_folder}%2F${folder.nameFolder}%2F"
                images.add(
                    BgImageHorizontal(
                        "${response.start_link}$path$i.jpg${response.end_link}",
                        "${response.start_link}$path${folder.thumbFolder}%2F$i.jpg${response.end_link}",
                        folder.nameFolder
                    )
                )
            }
            result.add(BackgroundDataHorizontal(folder.nameFolder, folder.nameVi, folder.nameEn, images))
        }
        if (result.isNotEmpty()) onLoadDataSuccess(result)
    }

    private fun getTime(): Int =
        context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).getInt(cacheTimeFolder, 0)

    private fun setTime(time: Int) {
        context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE).edit()
            .putInt(cacheTimeFolder, time).apply()
    }
}
