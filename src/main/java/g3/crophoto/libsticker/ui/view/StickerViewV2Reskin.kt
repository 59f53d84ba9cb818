package g3.crophoto.libsticker.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.crophoto.libsticker.myobject.StickerCategory
import g3.crophoto.libsticker.myobject.StickerResponse
import g3.crophoto.libsticker.ui.adapter.StickerCategoryAdapter
import g3.crophoto.libsticker.ui.adapter.StickerPagerAdapter
import g3.crophoto.libsticker.ui.fragment.ItemStickerListener
import g3.phototexteditor.R
import okhttp3.OkHttpClient
import okhttp3.Request
import zensaria.myinterface.IDoBackGround
import zensaria.util.SharePrefUtils
import zensaria.util.T
import zensaria.util.UtilLib
import java.net.URLEncoder

/**
 * The remote sticker browser: category tabs (icLib) over pages of stickers (viewPager), from the
 * list baseUrl + parameter on the content server. The list is kept in the preferences under
 * folderCacheName and fetched again on every sixth opening (counted under cacheTimeFolder), or
 * when there is none. A category marked watch_video is locked until unlocked: its page shows
 * rlShowAds, whose button (btnAds) asks the host to play a rewarded video (onWatchVideo); the host
 * then calls unLockSticker / onLoadDataAfterWatchVideo, which remember the category under
 * cacheFolderLocked. A picked sticker of an open category is loaded and handed to the listener.
 * rlHideView closes the panel (onHide); rlTitle is the panel's title bar, shown once the list is
 * in. onShowFirst is called once, when the list is first shown. A view the host lacks (null) is
 * left out.
 */
class StickerViewV2Reskin(
    private val activity: Activity,
    private val onHide: () -> Unit,
    private val onShowFirst: () -> Unit,
    private val onWatchVideo: () -> Unit
) {
    private var listener: ItemStickerListener? = null
    private var categories: List<StickerCategory> = emptyList()
    private var rootUrl = ""
    private var rootFolder = ""
    private var cacheFolderLocked = ""
    private var icLib: RecyclerView? = null
    private var viewPager: ViewPager? = null
    private var rlShowAds: RelativeLayout? = null
    private var rlTitle: View? = null
    private var categoryAdapter: StickerCategoryAdapter? = null
    private var pendingPage = -1
    private var shownFirst = false

    fun setOnSetStickerListener(listener: ItemStickerListener) {
        this.listener = listener
    }

    fun createLibSticker(
        baseUrl: String,
        parameter: String,
        folderCacheName: String,
        cacheTimeFolder: String,
        cacheFolderLocked: String,
        icLib: RecyclerView?,
        viewPager: ViewPager?,
        rlShowAds: RelativeLayout?,
        btnAds: View?,
        rlHideView: View?,
        rlTitle: View?
    ) {
        // The storage host in baseUrl is the content server (setting content_server).
        this.rootUrl = baseUrl.replace(STORAGE_HOST, activity.getString(R.string.content_server))
        this.cacheFolderLocked = cacheFolderLocked
        this.icLib = icLib
        this.viewPager = viewPager
        this.rlShowAds = rlShowAds
        this.rlTitle = rlTitle
        icLib?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rlShowAds?.visibility = View.GONE
        btnAds?.setOnClickListener { onWatchVideo() }
        rlHideView?.setOnClickListener { onHide() }
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                categoryAdapter?.selected = position
                icLib?.scrollToPosition(position)
                updateLock()
            }
        })
        loadList(rootUrl + parameter, folderCacheName, cacheTimeFolder)
    }

    private fun loadList(url: String, folderCacheName: String, cacheTimeFolder: String) {
        val cached = SharePrefUtils.getString(folderCacheName, "")
        val opened = SharePrefUtils.getInt(cacheTimeFolder, 0)
        if (cached.isNotEmpty() && opened < REFRESH_EVERY) {
            SharePrefUtils.putInt(cacheTimeFolder, opened + 1)
            show(cached)
            return
        }
        var fetched: String? = null
        UtilLib.getInstance().doBackGround(object : IDoBackGround {
            override fun onDoBackGround(isCancelled: Boolean) {
                fetched = try {
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (response.isSuccessful) response.body()?.string() else null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            override fun onCompleted() {
                val json = fetched
                if (json != null && parse(json) != null) {
                    SharePrefUtils.putString(folderCacheName, json)
                    SharePrefUtils.putInt(cacheTimeFolder, 0)
                    show(json)
                } else if (cached.isNotEmpty()) {
                    show(cached)
                } else {
                    T.show(R.string.message_network_not_available)
                }
            }
        })
    }

    private fun parse(json: String): StickerResponse? = try {
        Gson().fromJson(json, StickerResponse::class.java)
    } catch (e: Exception) {
        null
    }

    private fun show(json: String) {
        val response = parse(json) ?: return
        categories = response.listSticker
        rootFolder = response.rootFolder
        categoryAdapter = StickerCategoryAdapter(categories.map { fileUrl(it.folder, it.icon) }) { position ->
            viewPager?.currentItem = position
        }
        icLib?.adapter = categoryAdapter
        val pages = categories.map { category -> (1..category.total).map { fileUrl(category.folder, "$it.${category.typeFile}") } }
        viewPager?.adapter = StickerPagerAdapter(pages) { position, url -> onStickerPicked(position, url) }
        rlTitle?.visibility = View.VISIBLE
        if (pendingPage >= 0) {
            showPage(pendingPage)
        }
        updateLock()
        if (!shownFirst) {
            shownFirst = true
            onShowFirst()
        }
    }

    /** A file of the sticker storage: <root>/o/<root_folder>%2F<folder>%2F<name>?alt=media. */
    private fun fileUrl(folder: String, name: String): String {
        val path = URLEncoder.encode("$rootFolder/$folder/$name", "UTF-8")
        return rootUrl + "o/" + path + "?alt=media"
    }

    private fun onStickerPicked(position: Int, url: String) {
        if (isLocked(position)) {
            updateLock()
            return
        }
        Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                listener?.onStickerClick(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                T.show(R.string.message_network_not_available)
            }
        })
    }

    private fun unlockedFolders(): Set<String> =
        SharePrefUtils.getString(cacheFolderLocked, "").split(',').filter { it.isNotEmpty() }.toSet()

    private fun isLocked(position: Int): Boolean {
        val category = categories.getOrNull(position) ?: return false
        return category.watchVideo && category.folder !in unlockedFolders()
    }

    private fun updateLock() {
        rlShowAds?.visibility = if (isLocked(viewPager?.currentItem ?: 0)) View.VISIBLE else View.GONE
    }

    /**
     * Opens the page of the category for a ContinueWith value (for instance TATTOO); any other
     * value opens the first page. Before the list is in, the page opens once it is.
     */
    fun showPage(continueWith: Int) {
        if (categories.isEmpty()) {
            pendingPage = continueWith
            return
        }
        pendingPage = -1
        val feature = ContinueWith.values().firstOrNull { it.value == continueWith }?.name ?: ""
        val index = categories.indexOfFirst { feature.isNotEmpty() && it.feature == feature }
        viewPager?.currentItem = if (index >= 0) index else 0
        updateLock()
    }

    /** True while the tattoo category is on screen. */
    fun checkPageTattoo(): Boolean =
        categories.getOrNull(viewPager?.currentItem ?: -1)?.feature == ContinueWith.TATTOO.name

    /** Unlocks the category on screen for good (a rewarded video was watched). */
    fun unLockSticker() {
        val category = categories.getOrNull(viewPager?.currentItem ?: -1) ?: return
        val unlocked = unlockedFolders() + category.folder
        SharePrefUtils.putString(cacheFolderLocked, unlocked.joinToString(","))
        updateLock()
    }

    /** After the rewarded video: unlocks the category on screen and shows its stickers. */
    fun onLoadDataAfterWatchVideo() {
        unLockSticker()
        viewPager?.adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val STORAGE_HOST = "https://firebasestorage.googleapis.com/"

        /** The cached list is used this many times before it is fetched again. */
        private const val REFRESH_EVERY = 5
    }
}
