/*
 * Wires two horizontal RecyclerViews, one of background images and one of folder titles, to a
 * remote list of spiral backgrounds and keeps them in step. createApi or createApiSpiral must run
 * first to attach the adapters. configApi then fetches data through OverlayFactorySprialApi, and
 * its result is copied on the UI thread into the shared lists both adapters were built on. After
 * each load, the first image's backend and frontend bitmaps are fetched in turn with Glide and
 * passed to onItemBgClick as position 0. Adapter callbacks come back here: an image click selects
 * and forwards it, scrolling the images moves the folder selection to the matching title, and a
 * folder click or titleSpiral scrolls the images to that folder's first entry.
 */
package com.example.apiimage.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.apiimage.R
import com.example.apiimage.adapter.BackgroundAdapterSprialReskinApi
import com.example.apiimage.adapter.FolderAdapterSprialApiReskin
import com.example.apiimage.data.entities.BackgroundDataSprialApi
import com.example.apiimage.data.entities.BgImageSprialApi
import com.example.apiimage.data.entities.FolderName
import com.example.apiimage.data.remote.repository.OverlayFactorySprialApi
import com.orhanobut.hawk.Hawk

import io.reactivex.disposables.CompositeDisposable

class CallApiSpiralUtilsReskin(
    private val context: Context,
    private val onItemBgClick: (Int, Bitmap, Bitmap) -> Unit,
    private val onUpdateTitleSpiral: () -> Unit
) : BackgroundAdapterSprialReskinApi.BackgroundListener, FolderAdapterSprialApiReskin.FolderAdapterListener {
    private var rcView: RecyclerView? = null
    private var rcViewTitleView: RecyclerView? = null
    var adapterBackground: BackgroundAdapterSprialReskinApi? = null
    private var folderAdapter: FolderAdapterSprialApiReskin? = null
    /**
     * Set true by every onScrolled of the image list and false by folderClick and titleSpiral;
     * updateTitle only moves the folder selection while it is true.
     */
    private var isScrollFolder: Boolean = false
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        // The running load is released when the activity is destroyed.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) compositeDisposable.clear()
        })
    }
    /**
     * These lists are handed by reference to the adapters, so callDataSuccess clears and refills
     * them in place rather than replacing them.
     */
    private val listFolder = arrayListOf<FolderName>()
    private val listBackground = arrayListOf<BackgroundDataSprialApi>()
    private val listImageBackground = arrayListOf<BgImageSprialApi>()
    /**
     * Hawk key under which loaded backend URIs are stored; it is also passed to the background
     * adapter.
     */
    private var folderAdapterCache = ""
    /**
     * folderAdapterCache is assigned before createBackgroundAdapter, which passes it to the
     * adapter, and Hawk is initialised because loadFrontEndData reads and writes it. The views are
     * stored before the adapters are created, because the adapter methods attach to them.
     */
    fun createApi(rcViewImage: RecyclerView, rcViewTitle: RecyclerView, folderCacheAdapter: String) {
        this.folderAdapterCache = folderCacheAdapter
        Hawk.init(context).build()
        this.rcView = rcViewImage
        this.rcViewTitleView = rcViewTitle
        createBackgroundAdapter()
        createAdapterFolder()
    }

    /**
     * Performs the same steps as createApi.
     */
    fun createApiSpiral(rcViewImage: RecyclerView, rcViewTitle: RecyclerView, folderCacheAdapter: String) {
        this.folderAdapterCache = folderCacheAdapter
        Hawk.init(context).build()
        this.rcView = rcViewImage
        this.rcViewTitleView = rcViewTitle
        createBackgroundAdapter()
        createAdapterFolder()
    }

    /**
     * Call after createApi or createApiSpiral so that the loaded data reaches adapters that
     * already exist.
     */
    fun configApi(urlApi: String, parameterApi: String, cacheApiFolder: String, folderCacheTime: String) {
        // The storage host is the content server (setting content_server).
        loadDataJSon(urlApi.replace("https://firebasestorage.googleapis.com/", context.getString(R.string.content_server)), parameterApi, cacheApiFolder, folderCacheTime)
    }

    /**
     * Sends -1, a position outside the list, to the adapter as the selected background.
     */
    fun noneSpiral() {
        Log.d("checkBgPosition", "noneSpiral = $adapterBackground")
        adapterBackground?.checkBgPosition(-1)
    }

    /**
     * context must be an Activity. The result is posted to the UI thread because callDataSuccess
     * changes the lists and notifies the adapters.
     */
    private fun loadDataJSon(apiUrl: String, parameter: String, cacheApiFolder: String, folderCacheTime: String) {
        OverlayFactorySprialApi(
            apiUrl,
            parameter,
            cacheApiFolder,
            folderCacheTime,
            context,
            compositeDisposable,
            {
                (context as Activity).runOnUiThread {
                    callDataSuccess(it)
                }
            },
        ).checkCache()
    }

    /**
     * The folders are flattened: two folders with 3 and 4 images give 7 entries in
     * listImageBackground and 2 in listFolder. data must hold at least one folder whose first
     * image exists, because data[0].listImage[0] is read to start the first bitmap load.
     */
    private fun callDataSuccess(data: ArrayList<BackgroundDataSprialApi>) {
        listFolder.clear()
        listBackground.clear()
        listImageBackground.clear()
        listBackground.addAll(data)
        data.forEach {
            listImageBackground.addAll(it.listImage)
            listFolder.add(FolderName(it.title, it.nameVi, it.nameEn))
            adapterBackground?.notifyDataSetChanged()
            folderAdapter?.notifyDataSetChanged()
        }
        updateData(
            data[0].listImage[0].uriBackend,
            data[0].listImage[0].uriFrontend,
        )
        onUpdateTitleSpiral()
    }


    private fun createAdapterFolder() {
        folderAdapter = FolderAdapterSprialApiReskin(listFolder)
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        rcViewTitleView?.layoutManager = linearLayout
        rcViewTitleView?.adapter = folderAdapter
        // Registering this object makes folder clicks arrive at folderClick.
        folderAdapter!!.setOnFolderClick(this)
    }

    private fun createBackgroundAdapter() {
        adapterBackground = BackgroundAdapterSprialReskinApi(listImageBackground, folderAdapterCache)
        val linearLayout = LinearLayoutManager(context)
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        rcView?.layoutManager = linearLayout
        rcView?.adapter = adapterBackground
        adapterBackground?.setBackgroundLister(this)
        scrollBackground()
    }

    /**
     * Any scroll of the image list lets updateTitle sync the folder titles again.
     */
    private fun scrollBackground() {
        rcView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrollFolder = true
            }
        })
    }

    /**
     * The API 17 check guards Activity.isDestroyed in loadBackEndData; on older versions no bitmap
     * is loaded.
     */
    private fun updateData(uriBackend: String, uriFrontEnd: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            loadBackEndData(uriBackend, uriFrontEnd)
        }
    }

    /**
     * This is the second step of the chain. Once both bitmaps are ready, the backend URI is
     * appended to the Hawk list stored under folderAdapterCache, and the adapter rechecks the
     * cache and selects position 0.
     */
    private fun loadFrontEndData(uriFrontEnd: String, uriBackend: String, resourceBitmap: Bitmap) {
        Glide.with(context)
            .asBitmap()
            .load(uriFrontEnd)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onItemBgClick(0, resourceBitmap, resource)
                    val listCache: java.util.ArrayList<String> =
                        Hawk.get(folderAdapterCache, java.util.ArrayList())
                    listCache.add(uriBackend)
                    Hawk.put(folderAdapterCache, listCache)
                    adapterBackground?.checkListCache()
                    adapterBackground?.checkBgPosition(0)
                }
            })
    }

    /**
     * No load starts if the activity is already destroyed; the backend bitmap is then carried into
     * the frontend load.
     */
    private fun loadBackEndData(uriBackend: String, uriFrontEnd: String) {
        if (!(context as Activity).isDestroyed) {
            Glide.with(context)
                .asBitmap()
                .load(uriBackend)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        loadFrontEndData(uriFrontEnd, uriBackend, resource)
                    }
                })
        }
    }

    /**
     * The adapter's selection is updated before the click is forwarded to the caller.
     */
    override fun backgroundClick(position: Int, bitmapBackend: Bitmap, bitmapFrontend: Bitmap) {
        adapterBackground?.checkBgPosition(position)
        onItemBgClick(position, bitmapBackend, bitmapFrontend)
    }

    /**
     * Finds the first folder with this title. i is incremented before the compare, so a match at
     * listFolder[2] leaves i at 3 and both scrolls to and selects 2. If no title matches, nothing
     * changes.
     */
    override fun updateTitle(title: String, nameEn: String, nameVi: String) {
        if (isScrollFolder) {
            val size = listFolder.size
            if (size > 0) {
                var i = 0
                do {
                    val item = listFolder[i]
                    i++
                    if (item.title == title) {
                        rcViewTitleView?.scrollToPosition(i - 1)
                        folderAdapter?.setItemPosition(i - 1)
                        break
                    }
                } while (i < size)
            }
        }
    }

    /**
     * If the first folder has 10 images, position 7 scrolls the title list back to its start.
     */
    override fun positionDefault(position: Int) {
        if (position == listBackground[0].listImage.size - 3) {
            rcViewTitleView?.scrollToPosition(0)
        }
    }

    /**
     * Finds the first image whose nameFolder equals item. Folder 0 scrolls the images to the
     * start; otherwise an image at index 5 leaves i at 6 and scrolls to 8. Without a match, only
     * the folder selection changes.
     */
    override fun folderClick(position: Int, item: String) {
        isScrollFolder = false
        folderAdapter!!.setItemPosition(position)
        val size = listImageBackground.size
        if (size > 0) {
            var i = 0
            do {
                val image = listImageBackground[i]
                i++
                if (image.nameFolder == item) {
                    if (position == 0) {
                        rcView?.scrollToPosition(0)
                    } else {
                        rcView?.scrollToPosition(i + 2)
                    }
                    return
                }
            } while (i < size)
        }
    }


    /**
     * Works like folderClick, but the folder position is looked up by title, and the first-entry
     * case depends on the image index rather than the folder position.
     */
    fun titleSpiral(item: String) {
        isScrollFolder = false
        rcViewTitleView?.scrollToPosition(getPositionItem(item))
        folderAdapter!!.setItemPosition(getPositionItem(item))
        val size = listImageBackground.size
        if (size > 0) {
            var i = 0
            do {
                val image = listImageBackground[i]
                i++
                if (image.nameFolder == item) {
                    if (i - 1 == 0) {
                        rcView?.scrollToPosition(0)
                    } else {
                        rcView?.scrollToPosition(i + 2)
                    }
                    break
                }
            } while (i < size)
        }

    }

    /**
     * Returns the index of the first folder with this title, or 0 when none matches, so an unknown
     * title selects the first folder.
     */
    private fun getPositionItem(item: String): Int {
        val size = listFolder.size
        if (size > 0) {
            var i = 0
            do {
                val itemTitle = listFolder[i].title
                if (item == itemTitle) {
                    return i
                }
                i++
            } while (i < size)
        }
        return 0
    }

    /**
     * Only the title list scrolls; the folder selection is left as it is.
     */
    override fun scrollPosition(position: Int) {
        rcViewTitleView?.scrollToPosition(position)
    }
}
