/*
 * createApi must run first: it builds the two adapters over the shared lists and wires this object
 * in as their listener. configApi then starts a HorizontalFactory whose results reach showData on
 * the UI thread; showData refills both lists and refreshes the adapters. Thumbnail taps come back
 * through backgroundClick and folder taps through folderClick. Scrolling the thumbnails moves the
 * tab highlight through updateTitle, but only while isScrollImage is set. Because checkCache can
 * answer twice, once from the cache and once from the server, showData can run twice per configApi
 * call.
 */
package g3.module.list.ui

import android.app.Activity
import android.graphics.Bitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.apiimage.R
import g3.module.list.adapter.FolderAdapterHorizontalReskin
import g3.module.list.adapter.ImageAdapterHorizontalReskin
import g3.module.list.data.entities.BackgroundDataHorizontal
import g3.module.list.data.entities.BgImageHorizontal
import g3.module.list.data.entities.FolderNameHorizontal
import g3.module.list.data.remote.repository.HorizontalFactory
import io.reactivex.disposables.CompositeDisposable

/**
 * A remote background picker: a strip of folder tabs over a strip of thumbnails, filled from the
 * background list on the content server. A tapped thumbnail is downloaded and handed to
 * [onItemClick] with its position and folder. With [isApplyFirst] the first background is handed
 * over as soon as the list arrives.
 */
class CallApiUtilsHorizontalReskin(
    private val activity: Activity,
    private val isApplyFirst: Boolean,
    private val onItemClick: (Bitmap?, Int, String) -> Unit
) : ImageAdapterHorizontalReskin.BackgroundListener, FolderAdapterHorizontalReskin.FolderAdapterListener {

    private var rcImage: RecyclerView? = null
    private var rcTitle: RecyclerView? = null
    private var imageAdapter: ImageAdapterHorizontalReskin? = null
    private var folderAdapter: FolderAdapterHorizontalReskin? = null
    /**
     * Cleared and refilled in place by showData. This same object is passed to the image adapter,
     * and folderClick searches it by folder name.
     */
    private val listImage = ArrayList<BgImageHorizontal>()
    private val listFolder = ArrayList<FolderNameHorizontal>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set by any scroll of the thumbnails and cleared by folderClick.
     */
    private var isScrollImage = false

    fun createApi(rcImage: RecyclerView, rcTitle: RecyclerView, folderCacheAdapter: String) {
        this.rcImage = rcImage
        this.rcTitle = rcTitle
        imageAdapter = ImageAdapterHorizontalReskin(listImage, folderCacheAdapter)
        imageAdapter!!.setBackgroundLister(this)
        rcImage.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rcImage.adapter = imageAdapter
        rcImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                isScrollImage = true
            }
        })
        folderAdapter = FolderAdapterHorizontalReskin(listFolder)
        folderAdapter!!.setOnFolderClick(this)
        rcTitle.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rcTitle.adapter = folderAdapter
    }

    fun configApi(urlApi: String, parameterApi: String, cacheApiFolder: String, folderCacheTime: String) {
        // The storage host is the content server (setting content_server).
        val url = urlApi.replace(STORAGE_HOST, activity.getString(R.string.content_server))
        // runOnUiThread runs the block at once when already on the UI thread, as for the cached
        // answer. It posts the server answer, which arrives on a worker thread.
        HorizontalFactory(url, parameterApi, cacheApiFolder, folderCacheTime, activity, compositeDisposable) {
            activity.runOnUiThread { showData(it) }
        }.checkCache()
    }

    private fun showData(data: ArrayList<BackgroundDataHorizontal>) {
        listImage.clear()
        listFolder.clear()
        data.forEach {
            listImage.addAll(it.listImage)
            listFolder.add(FolderNameHorizontal(title = it.title, nameVi = it.nameVi, nameEn = it.nameEn))
        }
        imageAdapter?.checkListCache()
        imageAdapter?.notifyDataSetChanged()
        // listFolder is never empty here, because HorizontalFactory calls back only with a
        // non-empty list.
        folderAdapter?.setItemPlayingPosition(listFolder[0].title)
        if (isApplyFirst && listImage.isNotEmpty()) {
            // post waits for the pending layout so that the holder at position 0 exists. If the
            // list is still not laid out, the lookup finds null and nothing is applied. When both
            // a cached and a server answer arrive, the first background can be applied twice.
            rcImage?.post { rcImage?.findViewHolderForAdapterPosition(0)?.itemView?.performClick() }
        }
    }

    override fun backgroundClick(position: Int, bitmap: Bitmap, item: BgImageHorizontal) {
        imageAdapter?.checkBgPosition(position)
        onItemClick(bitmap, position, item.name)
    }

    override fun positionDefault(position: Int) {}

    override fun updateTitle(title: String) {
        // the folder tabs follow the thumbnails only once the user scrolls them
        if (isScrollImage) folderAdapter?.setItemPlayingPosition(title)
    }

    override fun folderClick(position: Int, item: String) {
        isScrollImage = false
        folderAdapter?.setItemPlayingPosition(item)
        // Gives -1 for a folder with no images, in which case the thumbnails stay where they are.
        val index = listImage.indexOfFirst { it.name == item }
        if (index >= 0) rcImage?.scrollToPosition(index)
    }

    override fun scrollPosition(position: Int) {
        rcTitle?.scrollToPosition(position)
    }

    companion object {
        private const val STORAGE_HOST = "https://firebasestorage.googleapis.com/"
    }
}
