/*
 * Turns one API response describing URL parts and an emoji count into a list of icon and frame URL
 * pairs, and hands that list to onLoadDataSuccess. checkCache first serves the response cached in
 * Hawk, adding 1 to a read counter kept in SharedPreferences, then fetches when that counter is 0
 * or has reached LIMIT_TIME. loadData runs the request on the IO scheduler and handles the result
 * on the main thread: it caches the response, resets the counter to 0 and rebuilds the list. Both
 * paths set startLink and endLink before calling getUriData, because the link builders read those
 * fields.
 */
package g3.module.backgroundchanger.emoji

import android.content.Context

import com.orhanobut.hawk.Hawk

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EmojiFactory(
    urlApi: String,
    private val parameterName: String,
    private val folderCacheName: String,
    private val cacheTimeFolder: String,
    private val context: Context,
    private val compositeDisposable: CompositeDisposable,
    private val onLoadDataSuccess: (ArrayList<DataDetailEmoji>) -> Unit
) {
    init {
        // This block must stay above listCache, because initializers run in declaration order and
        // Hawk.get needs Hawk to be initialized first.
        Hawk.init(context).build()
    }
    val MIN_TIME = 0
    /**
     * The number of cache reads after which checkCache fetches fresh data.
     */
    val LIMIT_TIME = 10
    private val apiService = EmojiClient.getClient(urlApi)
    private var endLink: String = ""
    private var startLink: String = ""
    private var folderData: String = ""
    private val listData = ArrayList<DataResponseEmoji>()
    private val listDataDetail = ArrayList<DataDetailEmoji>()
    /**
     * Read once at construction; responses that loadData saves later do not update this list.
     */
    private val listCache: ArrayList<DataResponseEmoji> = Hawk.get(folderCacheName, ArrayList<DataResponseEmoji>())

    fun checkCache() {
        if(listCache.size>0){
            // Counts this cache read. For example, a stored 9 becomes 10, which meets LIMIT_TIME
            // below and starts a fetch.
            setTime(context, isTimeData(context)!!+1)
            endLink = listCache[0].end_link
            startLink = listCache[0].start_link
            folderData = listCache[0].root_folder
            getUriData(listCache)
        }

        // Refresh from the API on first use or once the cache has been read LIMIT_TIME times
        if(isTimeData(context)!! >= LIMIT_TIME || isTimeData(context) == MIN_TIME){
            // With an empty cache the counter is not raised above, so a stored 0 leads straight to
            // a fetch.
            loadData()
        }
    }

    private fun loadData() {
        // If the request fails, the error handler does nothing, so the cache, the counter and the
        // list stay as they were.
        compositeDisposable.add(apiService.getPopular(parameterName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->

                    listData.clear()
                    endLink = data.end_link
                    startLink = data.start_link
                    folderData = data.root_folder

                    listData.add(
                        data
                    )
                    // Starts a new round of LIMIT_TIME cache reads before the next fetch.
                    setTime(
                        context,
                        0
                    )
                    // Saved before the list is built, so the next instance starts from this
                    // response.
                    Hawk.put(folderCacheName, listData)
                    getUriData(listData)

                },
                { }
            )
        )
    }

    /**
     * Builds entries numbered 1 through total_emoji and calls the callback once, after the last
     * one. With 3 it adds 1, 2 and 3 and then fires; with 0 it fires with an empty list; with a
     * negative count it never fires.
     */
    private fun getUriData(listData: ArrayList<DataResponseEmoji>) {
        // The callback receives this same list object, so the next call clears what an earlier
        // receiver holds.
        listDataDetail.clear()
        for (i in 0..listData[0].total_emoji) {
            if (i > 0) {
                listDataDetail.add(
                    DataDetailEmoji(
                        getLinkIcon(
                            i.toString()
                        ),
                        getLinkFramer(i.toString()),
                        null
                    )
                )
            }

            if (i == listData[0].total_emoji) {
                onLoadDataSuccess(listDataDetail)
            }
        }
    }


    /**
     * cacheTimeFolder serves as both the file name and the key here; the result is 0 when nothing
     * has been stored.
     */
    private fun isTimeData(context: Context): Int? {
        val prefs = context.getSharedPreferences(
            cacheTimeFolder,
            Context.MODE_PRIVATE
        )

        return prefs.getInt(
            cacheTimeFolder,
            0
        )
    }
    private fun getLinkFramer(name:String):String{
        // For startLink S, name 5 and endLink E this gives S + "EmojiBackground%2F5.png" + E.
        return startLink + "EmojiBackground%2F" + name + ".png" + endLink
    }
    private fun getLinkIcon(name:String):String{
        return startLink + "EmojiBackground%2Ficon%2F" + name + ".png" + endLink
    }
    /**
     * Uses the same file and key as isTimeData; apply saves in the background.
     */
    private fun setTime(context: Context, time: Int) {
        val prefs = context.getSharedPreferences(
            cacheTimeFolder,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()
        editor.putInt(
            cacheTimeFolder,
            time
        )
        editor.apply()
    }
}
