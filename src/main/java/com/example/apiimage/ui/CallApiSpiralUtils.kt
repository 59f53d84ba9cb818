/*
 * Fetches spiral background groups through OverlayFactorySprialApi, fills three shared lists from
 * the result, and drives two horizontal RecyclerViews: one of images and one of folder titles.
 * createApi must run first so the adapters and the Hawk cache key exist; configApi then starts a
 * load, whose result arrives on the UI thread in callDataSuccess. After each load, the first
 * image's back and front bitmaps are fetched one after the other with Glide and passed to
 * onItemBgClick as position 0. The listener methods below keep the image list and the folder
 * highlight in step, and isScrollFolder decides whether image scrolling may move the highlight.
 */
package com.example.apiimage.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.apiimage.adapter.BackgroundAdapterSprialApi
import com.example.apiimage.adapter.FolderAdapterSprialApi
import com.example.apiimage.data.entities.BackgroundDataSprialApi
import com.example.apiimage.data.entities.BgImageSprialApi
import com.example.apiimage.data.entities.FolderName
import com.example.apiimage.data.remote.repository.OverlayFactorySprialApi
import com.orhanobut.hawk.Hawk
import io.reactivex.disposables.CompositeDisposable

//Loads spiral backgrounds from the api and binds them to the image and folder lists
class CallApiSpiralUtils(
    private val context: Context,
    private val onItemBgClick: (position: Int, bitmapBackend: Bitmap, bitmapFrontend: Bitmap) -> Unit,
) : BackgroundAdapterSprialApi.BackgroundListener, FolderAdapterSprialApi.FolderAdapterListener {

    private var rcViewTitleView: RecyclerView? = null
    private var rcView: RecyclerView? = null
    private var folderAdapter: FolderAdapterSprialApi? = null
    var adapterBackground: BackgroundAdapterSprialApi? = null

    /**
     * Set by any scroll event of the image list and cleared by folderClick. While it is false,
     * updateTitle leaves the folder highlight alone until the next scroll event.
     */
    private var isScrollFolder = false
    /**
     * Handed to OverlayFactorySprialApi for every load. It is cleared only when the context is a
     * LifecycleOwner, because otherwise the observer below is never registered.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        // The running load is released when the activity is destroyed.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) compositeDisposable.clear()
        })
    }

    /**
     * callDataSuccess clears and refills these lists in place and never reassigns them, so the
     * instances given to the adapters in createApi remain the ones being filled.
     */
    private var listFolder = arrayListOf<FolderName>()
    private var listBackground = arrayListOf<BackgroundDataSprialApi>()
    private var listImageBackground = arrayListOf<BgImageSprialApi>()
    /**
     * Hawk key under which the backend uris of loaded backgrounds are collected. It is set in
     * createApi before the background adapter is built, because the adapter receives it in its
     * constructor.
     */
    private var folderAdapterCache = ""
    /**
     * Before createApi, adapterBackground is null and only the log line runs.
     */
    fun noneSpiral() {
        Log.d("checkBgPosition", "noneSpiral = $adapterBackground")
        adapterBackground?.checkBgPosition(-1)
    }

    /**
     * Must be called before configApi. Without it, callDataSuccess would notify null adapters and
     * loadFrontEndData would throw on folderAdapter!!.
     */
    fun createApi(
        rcViewImage: RecyclerView,
        rcViewTitle: RecyclerView,
        folderCacheAdapter: String,
    ) {
        folderAdapterCache = folderCacheAdapter
        // Runs on every createApi call, before the Hawk.get and Hawk.put calls in
        // loadFrontEndData.
        Hawk.init(context).build()
        this.rcView = rcViewImage
        this.rcViewTitleView = rcViewTitle
        createBackgroundAdapter()
        createAdapterFolder()
    }

    fun configApi(
        urlApi: String,
        parameterApi: String,
        cacheApiFolder: String,
        folderCacheTime: String,
    ) {
        loadDataJSon(urlApi, parameterApi, cacheApiFolder, folderCacheTime)
    }

    private fun loadDataJSon(
        apiUrl: String,
        parameter: String,
        cacheApiFolder: String,
        folderCacheTime: String,
    ) {
        // The context must be an Activity here. The callback casts it to post callDataSuccess onto
        // the UI thread, so any other context throws ClassCastException when data arrives.
        OverlayFactorySprialApi(
            apiUrl, parameter, cacheApiFolder, folderCacheTime, context, compositeDisposable
        ) {
            (context as Activity).runOnUiThread {
                callDataSuccess(it as ArrayList<BackgroundDataSprialApi>)
            }
        }.checkCache()
    }

    /**
     * Every group contributes all its images to listImageBackground and one FolderName to
     * listFolder, in the same order. For example, groups with 4 and 6 images give 10 image entries
     * and 2 folders. An empty data list, or a first group with no images, throws on
     * data[0].listImage[0] after the lists have already been cleared.
     */
    private fun callDataSuccess(data: ArrayList<BackgroundDataSprialApi>) {
        listFolder.clear()
        listBackground.clear()
        listImageBackground.clear()
        this.listBackground.addAll(data)
        data.forEach { backgroundDataApi ->
            this.listImageBackground.addAll(backgroundDataApi.listImage)
            this.listFolder.add(
                FolderName(
                    backgroundDataApi.title,
                    backgroundDataApi.nameVi,
                    backgroundDataApi.nameEn
                )
            )
            // Both adapters are notified inside the loop, so N groups cause N refreshes of each
            // adapter.
            adapterBackground?.notifyDataSetChanged()
            folderAdapter?.notifyDataSetChanged()
        }
        // Only the first image of the first group is preloaded and reported.
        updateData(
            data[0].listImage[0].uriBackend, data[0].listImage[0].uriFrontend
        )
    }

    private fun createAdapterFolder() {
        folderAdapter = FolderAdapterSprialApi(this.listFolder)
        val layoutManagerFolder = LinearLayoutManager(context)
        layoutManagerFolder.orientation = RecyclerView.HORIZONTAL
        rcViewTitleView?.layoutManager = layoutManagerFolder
        rcViewTitleView?.adapter = folderAdapter
        // The !! holds because folderAdapter is assigned at the top of this method.
        folderAdapter!!.setOnFolderClick(this)
    }

    private fun createBackgroundAdapter() {
        adapterBackground =
            BackgroundAdapterSprialApi(this.listImageBackground, folderAdapterCache)
        val layoutManagerBg = LinearLayoutManager(context)
        layoutManagerBg.orientation = RecyclerView.HORIZONTAL
        rcView?.layoutManager = layoutManagerBg
        rcView?.adapter = adapterBackground
        adapterBackground?.setBackgroundLister(this)
        // Each call adds another scroll listener, so calling createApi again on the same
        // RecyclerView stacks listeners.
        scrollBackground()
    }

    private fun scrollBackground() {
        rcView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrollFolder = true
            }
        })
    }

    private fun updateData(uriBackend: String, uriFrontEnd: String) {
        loadBackEndData(uriBackend, uriFrontEnd)
    }

    /**
     * The front bitmap is fetched only after the back one, so onItemBgClick receives both
     * together. Each success appends uriBackend to the Hawk list without a duplicate check, so
     * reloading the same background adds it again.
     */
    private fun loadFrontEndData(uriFrontEnd: String, uriBackend: String, resourceBitmap: Bitmap) {
        Glide.with(context).asBitmap()
            .load(uriFrontEnd)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?,
                ) {
                    onItemBgClick.invoke(0, resourceBitmap, resource)
                    val mListCache =
                        Hawk.get(folderAdapterCache, ArrayList<String>())
                    mListCache.add(uriBackend)
                    Hawk.put(folderAdapterCache, mListCache)
                    adapterBackground?.checkListCache()
                    adapterBackground?.checkBgPosition(0)
                    // This check guards listBackground[0], but the first image's nameFolder must
                    // still be non-null or the !! throws.
                    if (listBackground.size > 0) {
                        folderAdapter!!.setItemPlayingPosition(
                            listBackground[0].listImage[0].nameFolder!!
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun loadBackEndData(uriBackend: String, uriFrontEnd: String) {
        // If the activity is already destroyed, the whole preload is skipped and nothing is
        // reported.
        if (!(context as Activity).isDestroyed) {
            Glide.with(context as Activity).asBitmap()
                .load(uriBackend)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?,
                    ) {
                        loadFrontEndData(uriFrontEnd, uriBackend, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * The tapped item is marked in the adapter before the bitmaps are reported outward.
     */
    override fun backgroundClick(position: Int, bitmapBackend: Bitmap, bitmapFrontend: Bitmap) {
        adapterBackground?.checkBgPosition(position)
        onItemBgClick.invoke(position, bitmapBackend, bitmapFrontend)
    }

    override fun updateTitle(title: String, nameEn: String, nameVi: String) {
        if (this.isScrollFolder) {
            folderAdapter?.setItemPlayingPosition(title)
        }
    }

    /**
     * For example, if the first group has 8 images, reaching position 5 scrolls the folder list
     * back to its first title. This throws before any data has loaded, because listBackground[0]
     * is read without a guard.
     */
    override fun positionDefault(position: Int) {
        if (position == this.listBackground[0].listImage.size - 3) {
            rcViewTitleView?.scrollToPosition(0)

        }
    }

    /**
     * Finds the first image whose nameFolder equals item and scrolls the image list to that index
     * plus 3. A first match at 12 scrolls to 15, while folder position 0 scrolls to the start. If
     * nothing matches, only isScrollFolder changes.
     */
    override fun folderClick(position: Int, item: String) {
        this.isScrollFolder = false
        var mPosition: Int
        for (i in 0 until this.listImageBackground.size) {
            if (this.listImageBackground[i].nameFolder == item) {
                folderAdapter?.setItemPlayingPosition(item)
                mPosition = i + 3
                if (position == 0) {
                    rcView?.scrollToPosition(0)
                } else {
                    rcView?.scrollToPosition(mPosition)
                }
                break
            }
        }
    }

    /**
     * Moves only the folder title list; the image list is left where it is.
     */
    override fun scrollPosition(position: Int) {
        rcViewTitleView?.scrollToPosition(position)
    }
}
