/*
 * Turns a remote JSON listing of image folders into per-folder lists of full image URLs and hands
 * them to onLoadDataSuccess. checkCache is the entry point. It rebuilds the lists from the Hawk
 * cache if one exists, then fetches from the server when a use counter kept in SharedPreferences
 * is 0 or has reached 10. Both paths copy the URL pieces into fields before calling
 * onDataBackground, because the link builders read those fields. A successful fetch rewrites the
 * cache and resets the counter.
 */
package com.example.apiimage.data.remote.repository

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.example.apiimage.data.entities.BackgroundDataSprialApi
import com.example.apiimage.data.entities.BgImageSprialApi
import com.example.apiimage.data.entities.DataDetailSprialApi
import com.example.apiimage.data.entities.DataResponseSprialApi
import com.example.apiimage.data.remote.api.BrushClientSpralApi
import com.example.apiimage.data.remote.api.TheBrushDBInterfaceSpralApi
import com.orhanobut.hawk.Hawk

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OverlayFactorySprialApi(urlApi : String, private val parameterName : String,private val folderCacheName : String, private val cacheTimeFolder : String,
                              private val context : Context, private val compositeDisposable: CompositeDisposable,
                              private val onLoadDataSuccess : (listData : ArrayList<BackgroundDataSprialApi>) -> Unit) {


    /**
     * Built once per instance; urlApi becomes the Retrofit base URL.
     */
    private val apiService = BrushClientSpralApi.getClient(urlApi)

    private val listBackground: ArrayList<DataDetailSprialApi> = ArrayList()
    private val listBackgroundData: ArrayList<BackgroundDataSprialApi> = ArrayList()

    private var endLink = ""
    private var startLink = ""
    private var folderData = ""
    private var frontend = ""
    private var backend = ""

    private val listData: ArrayList<DataResponseSprialApi> = ArrayList()
    /**
     * Read once at construction from the key folderCacheName, defaulting to an empty list.
     * loadData saves a one-element list under the same key, so only index 0 is read.
     */
    private val listCache : ArrayList<DataResponseSprialApi> = Hawk.get(folderCacheName,ArrayList())

    /**
     * With a cache present, the callback can fire twice: once right away from the cached data and
     * again after a fetch completes.
     */
    fun checkCache() {
        if (listCache.size > 0) {
            // Counts each use of the cache. After a fetch resets it to 0, the next nine calls
            // raise it to 1 through 9 without fetching. The tenth call raises it to 10 and
            // fetches.
            setTime(context, isTimeData(context)!!.plus(1))
            listBackground.clear()
            listBackground.addAll(listCache[0].dataList)
            endLink = listCache[0].end_link
            startLink = listCache[0].start_link
            folderData = listCache[0].root_folder
            frontend = listCache[0].frontend
            backend = listCache[0].backend
            onDataBackground(listBackground)
        }
        // Fetch from the server when nothing is cached yet or the cache has been used 10 times
        if (isTimeData(context)!! >= 10
            || isTimeData(context) == 0){
            // Without a cache the counter is never raised here, so a fetch happens only while the
            // stored value is 0 or at least 10.
            loadData() }
    }
    @SuppressLint("CommitPrefEdits")
    private fun setTime(context: Context, time : Int){
        val mSharedPreferences: SharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        val medit = mSharedPreferences.edit()
        medit.putInt(cacheTimeFolder, time).apply()
    }

    /**
     * Returns 0 when nothing has been stored yet, which checkCache treats as a reason to fetch.
     */
    private fun isTimeData(context: Context): Int? {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(cacheTimeFolder, Context.MODE_PRIVATE)
        return sharedPreferences.getInt(cacheTimeFolder, 0)
    }

    private fun loadData() {
        // The request runs on the io scheduler, and there is no observeOn, so the success block
        // and onLoadDataSuccess run on that background thread. Adding the subscription to
        // compositeDisposable lets the owner cancel it.
        compositeDisposable.add(
            apiService.getPopular(parameterName)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d("loadData","loadData= ".plus(it.dataList.size))
                    // Cleared so the saved cache always holds only the latest response.
                    listData.clear()
                    endLink = it.end_link
                    startLink = it.start_link
                    folderData = it.root_folder
                    frontend = it.frontend
                    backend = it.backend
                    listBackground.clear()
                    listBackground.addAll(it.dataList)
                    onDataBackground(listBackground)
                    listData.add(it)
                    // Resetting to 0 restarts the count of cache uses before the next fetch.
                    setTime(context,0)
                    Hawk.put(folderCacheName, listData)
                }, {
                })
        )
    }
    /**
     * Builds one BackgroundDataSprialApi per folder and numbers its images 1 through total. A
     * total of 3 gives names "1", "2" and "3"; a total of 0 gives an empty list. The callback
     * fires once, after the last folder, so an empty folder list never triggers it.
     * listBackgroundData is reused, so every callback receives the same list instance.
     */
    private fun onDataBackground(listBg: ArrayList<DataDetailSprialApi>) {
        listBackgroundData.clear()
        for (i in 0 until listBg.size) {
            var bgList: ArrayList<BgImageSprialApi> = ArrayList()
            for (j in 1..listBg[i].total) {
                val temBg = BgImageSprialApi(
                    getLinkBackend(listBg[i].nameFolder, listBg[i].image_folder, j.toString()),
                    getFrontendBackground(listBg[i].nameFolder, listBg[i].image_folder, j.toString()),
                    getLinkThumbBackground(listBg[i].nameFolder, listBg[i].thumb_folder, j.toString()),
                    listBg[i].nameFolder,listBg[i].nameEn,listBg[i].nameVi
                )
                bgList.add(temBg)
            }
            val temData = BackgroundDataSprialApi(listBg[i].nameFolder,listBg[i].nameVi,listBg[i].nameEn,bgList)
            listBackgroundData.add(temData)
            if (i == listBg.size - 1) {
                onLoadDataSuccess.invoke(listBackgroundData)
            }
        }
    }

    /**
     * Joins the pieces with %2F, an encoded slash. Example: root "r", folder "a", image_folder
     * "img", backend "b_" and name "2" give startLink + "r%2Fa%2Fimg%2Fb_2.png" + endLink.
     */
    private fun getLinkBackend(folder: String, image_folder: String, name: String): String {
        return "$startLink${folderData}%2F${folder}%2F${image_folder}%2F${backend}${name}${".png"}$endLink"
    }

    /**
     * Same layout as getLinkBackend, but the frontend prefix comes before the number.
     */
    private fun getFrontendBackground(folder: String, image_folder: String, name: String): String {
        return "$startLink${folderData}%2F${folder}%2F${image_folder}%2F${frontend}${name}${".png"}$endLink"
    }

    /**
     * Thumbnails take no prefix, so the number follows thumbFolder directly, for example
     * "r%2Fa%2Fthumbs%2F2.png".
     */
    private fun getLinkThumbBackground(folder: String, thumbFolder: String, name: String): String {
        return "$startLink${folderData}%2F${folder}%2F${thumbFolder}%2F${name}${".png"}$endLink"
    }

}
