/*
 * Gathers the categories a user can pick from on the background changer screen and hands each one
 * to the view. loadData starts four sources: remote overlay groups, emoji backgrounds, a locally
 * built blur ladder and remote background groups. When a source's data is ready, it calls
 * mergeDataCateList with only its own list filled. mergeDataCateList wraps that data in a
 * one-element category list, posts it to the view on the UI thread and selects it when its type
 * matches cateWillShowIndex. All remote loaders share compositeDisposable, which unSubscribe
 * clears, and every loader casts the context to Activity, so callers must pass an Activity.
 */
package g3.module.backgroundchanger.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout

import com.g3.basemvp.BasePresenter

import g3.dustscratchfilter.entities.DataSuccess
import g3.dustscratchfilter.remote.CallMSDF
import g3.module.backgroundchanger.blur.BlurBitmap
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity
import g3.module.backgroundchanger.database.valuemodel.DBBlurValue
import g3.module.backgroundchanger.emoji.DataDetailEmoji
import g3.module.backgroundchanger.emoji.EmojiFactory
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate
import g3.module.backgroundchanger.filter.BgImage
import g3.module.backgroundchanger.model.BGChangeCateModel
import g3.module.backgroundchanger.model.BGChangeType
import g3.module.backgroundchanger.ui.dialog.utils.BgBlurUtils
import g3.module.list.data.entities.BackgroundDataHorizontal
import g3.module.list.data.entities.BgImageHorizontal
import g3.module.list.data.remote.repository.HorizontalFactory

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

class BackgroundChangerPresenter : BasePresenter<BackgroundChangerView>() {
    /**
     * Ordinal of the BGChangeTypeCate category the view should open. Each branch of
     * mergeDataCateList compares it with its own type, so only the matching category triggers a
     * selection. It defaults to the overlay category, which is selected through
     * selectOverlayAdapter instead of selectCate.
     */
    var cateWillShowIndex = BGChangeTypeCate.TYPE_OVERLAY.ordinal
    var bitmapOrigin: Bitmap? = null
    var bitmapObject: Bitmap? = null
    /**
     * Scaled source image that checkAndUpdateFilterForFavorite passes as the blur input for blur
     * favorites, so it needs to be set before that method sees such entries.
     */
    var bitmapOriginScale: Bitmap? = null
    var bitmapObjectScale: Bitmap? = null
    var listFilter: List<BgImage> = ArrayList()
    var listFavorite: List<BGChangeFavoriteEntity> = ArrayList()
    /**
     * loadBgEmoji replaces the contents of this list on every load, while listBlur below is only
     * appended to.
     */
    private val listEmoji: MutableList<DataDetailEmoji> = ArrayList()
    private val listBlur: MutableList<BgImage> = ArrayList()
    private val listBackground: MutableList<BgImageHorizontal> = ArrayList()
    override fun subscribe() {}
    override fun unSubscribe() {
        // clear() disposes every subscription the loaders added but keeps the container usable, so
        // a later loadData can add new ones.
        compositeDisposable.clear()
    }
    private val compositeDisposable = CompositeDisposable()
    /**
     * Builds the blur presets in place, with no network. There is one entry at 3, then 5, 7, ...
     * 23 from the loop, because 25 is excluded, giving 11 entries whose blurValue steps by 2. The
     * list is not cleared first, so each call appends another 11.
     */
    private fun loadBgBlur(context: Context) {
        mvpView?.showLoading()
        val bgImage = BgImage("", "", "blur 3", null, blurValue = 3)
        listBlur.add(bgImage)
        for (i in 5 until 25 step 2) {
            val bgImageI = BgImage("", "", "blur $i", null, blurValue = i)
            listBlur.add(bgImageI)
        }
        mvpView?.updateDataBlur(listBlur)
        // Passing only listBlur sends mergeDataCateList into its blur branch, since the favorite,
        // filter and emoji defaults are empty.
        mergeDataCateList(context = context, listBlur = listBlur)
        mvpView?.hideLoading()
    }

    private fun loadAutoFilter(context: Context) {
        mvpView?.showLoading()
        // CallMSDF receives the base URL, the parameter, a cache folder key and a cache time key.
        // The trailing checkCache() starts the lookup, and the callback receives the whole list of
        // overlay groups.
        CallMSDF(
            AUTO_FILTER_BASE_API, AUTO_FILTER_PARAMETER,
            AUTO_FILTER_CACHE_FOLDER, AUTO_FILTER_FOLDER_CACHE_TIME, context, compositeDisposable,
            { listDataSuccess ->
                (context as Activity).runOnUiThread {
                    // Each group becomes its own overlay category, and its index travels along for
                    // the first-group check in mergeDataCateList. The title follows the device
                    // language: name_vi for Vietnamese and name_en otherwise.
                    listDataSuccess.forEachIndexed { index, dataSuccess ->
                        if (isLocaleVn()) {
                            mergeDataCateList(
                                index,
                                listDataSuccess.size, context,
                                dataSuccess = dataSuccess,
                                title = dataSuccess.name_vi
                            )
                        } else {
                            mergeDataCateList(
                                index,
                                listDataSuccess.size, context,
                                dataSuccess = dataSuccess,
                                title = dataSuccess.name_en
                            )
                        }
                    }
                }

            }
        ).checkCache()
    }

    /**
     * True when the default locale's language code is vi, compared ignoring case. A region such as
     * vi-VN still matches because only the language part is read.
     */
    fun isLocaleVn(): Boolean {
        return Locale.getDefault().language.equals("vi", true)
    }

    private fun loadBgEmoji(context: Context) {
        mvpView?.showLoading()
        // The callback replaces listEmoji with the received data rather than appending, so a
        // reload does not duplicate entries. It then pushes the list to the view and builds the
        // emoji category, and loading is hidden only there.
        val emojiFactory = EmojiFactory(
            EMOJI_BASE_API,
            EMOJI_PARAMETER, EMOJI_FOLDER_CACHE_EMOJi,
            EMOJI_FOLDER_CACHE_TIME_EMOJi, context, compositeDisposable
        ) { dataBG ->
            listEmoji.clear()
            listEmoji.addAll(dataBG)
            mvpView?.updateDataEmoji(listEmoji)
            mergeDataCateList(context = context, listEmoji = listEmoji)
            mvpView?.hideLoading()
        }
        // The lookup starts here; nothing reaches the view before this call.
        emojiFactory.checkCache()
    }

    // Builds the category for the first non-empty source and hands it to the view.
    fun mergeDataCateList(
        index: Int = -1,
        listSize: Int = 0,
        context: Context?,
        backgroundRoot: BackgroundDataHorizontal? = null,
        listFilter: List<BgImage>? = ArrayList(),
        listEmoji: List<DataDetailEmoji> = ArrayList(),
        listBlur: List<BgImage> = ArrayList(),
        listBackground: List<BgImageHorizontal> = ArrayList(),
        listFavorite: List<BGChangeFavoriteEntity> = ArrayList(),
        dataSuccess: DataSuccess? = null,
        title: String = ""
    ) {
        // Holds at most one category, because each branch adds only its own model, so the view
        // receives one category per call.
        val listCate = ArrayList<BGChangeCateModel>()
        var cateFilter: BGChangeCateModel? = null
        // Branch order sets the priority when several sources are passed at once: favorites,
        // filter, emoji, blur, background, then overlay, and only the first match runs. With every
        // list empty and dataSuccess null, only the colour case can fire.
        when {
            listFavorite.isNotEmpty() -> {
                cateFilter = BGChangeCateModel(
                    listDataFavorite = listFavorite,
                    titleFavorite = mvpView?.getTitleFavorite(BGChangeType.TYPE_FAVORITE.ordinal),
                    sizeListBackground = listFavorite.size,
                    typeCate = BGChangeType.TYPE_FAVORITE.ordinal
                )
                // Favorites skip listCate and the UI-thread post and go straight to
                // updateDataCateWithFavorite.
                mvpView?.updateDataCateWithFavorite(cateFilter)
            }

            listFilter?.isNotEmpty()!! -> {
                // checkItemIsLiked runs for every item before the model is built, so the view can
                // mark liked items.
                listFilter.forEach {
                    mvpView?.checkItemIsLiked(BGChangeType.TYPE_FILTER.ordinal, it)
                }
                cateFilter = BGChangeCateModel(
                    listFilter = listFilter,
                    titleFavorite = mvpView?.getTitleFavorite(BGChangeType.TYPE_FILTER.ordinal),
                    sizeListBackground = listFilter.size,
                    typeCate = BGChangeType.TYPE_FILTER.ordinal
                )
                listCate.add(cateFilter)
                (context as Activity).runOnUiThread {
                    if (listCate.isNotEmpty()) {
                        mvpView?.updateDataCate(listCate)
                    }
                    // The category opens only when cateWillShowIndex equals this type's ordinal.
                    // For example, filter data arriving while the default overlay index is set is
                    // listed but not selected.
                    if (BGChangeTypeCate.TYPE_FILTER.ordinal == cateWillShowIndex) {
                        mvpView?.selectCate(cateWillShowIndex, cateFilter!!)
                    }
                }
            }

            listEmoji.isNotEmpty() -> {
                listEmoji.forEach {
                    mvpView?.checkItemIsLiked(BGChangeType.TYPE_EMOJI.ordinal, it)
                }
                cateFilter = BGChangeCateModel(
                    listEmoji = listEmoji,
                    titleFavorite = mvpView?.getTitleFavorite(BGChangeType.TYPE_EMOJI.ordinal),
                    sizeListBackground = listEmoji.size,
                    typeCate = BGChangeType.TYPE_EMOJI.ordinal
                )
                listCate.add(cateFilter)
                (context as Activity).runOnUiThread {
                    if (listCate.isNotEmpty()) {
                        mvpView?.updateDataCate(listCate)
                    }
                    if (BGChangeTypeCate.TYPE_EMOJI.ordinal == cateWillShowIndex) {
                        mvpView?.selectCate(cateWillShowIndex, cateFilter!!)
                    }
                }
            }

            // Unlike the other list branches, blur items are not passed to checkItemIsLiked.
            listBlur.isNotEmpty() -> {
                cateFilter = BGChangeCateModel(
                    listBlur = listBlur,
                    titleFavorite = mvpView?.getTitleFavorite(BGChangeType.TYPE_BLUR.ordinal),
                    sizeListBackground = listBlur.size,
                    typeCate = BGChangeType.TYPE_BLUR.ordinal
                )
                listCate.add(cateFilter)
                (context as Activity).runOnUiThread {
                    if (listCate.isNotEmpty()) {
                        mvpView?.updateDataCate(listCate)
                    }
                    if (BGChangeTypeCate.TYPE_BLUR.ordinal == cateWillShowIndex) {
                        mvpView?.selectCate(cateWillShowIndex, cateFilter!!)
                    }
                }
            }

            listBackground.isNotEmpty() -> {
                listBackground.forEach {
                    mvpView?.checkItemIsLiked(BGChangeType.TYPE_BACKGROUND.ordinal, it)
                }
                // Background categories take their title from the caller and their ads flag from
                // backgroundRoot. Because backgroundRoot?.watch_video!! throws when backgroundRoot
                // is null, callers passing listBackground must pass its root as well.
                cateFilter = BGChangeCateModel(
                    listBackground = listBackground,
                    titleFavorite = title,
                    sizeListBackground = listBackground.size,
                    typeCate = BGChangeType.TYPE_BACKGROUND.ordinal,
                    isAdsBackground = backgroundRoot?.watch_video!!
                )
                listCate.add(cateFilter)
                (context as Activity).runOnUiThread {
                    if (listCate.isNotEmpty()) {
                        mvpView?.updateDataCate(listCate)
                    }
                    if (BGChangeTypeCate.TYPE_BACKGROUND.ordinal == cateWillShowIndex) {
                        mvpView?.selectCate(cateWillShowIndex, cateFilter!!)
                    }
                }
            }

            dataSuccess != null -> {
                dataSuccess.array_url.forEach {
                    mvpView?.checkItemIsLiked(BGChangeType.TYPE_OVERLAY.ordinal, it)
                }
                // Overlay categories count their items from array_url and take the ads flag from
                // dataSuccess.watch_video.
                cateFilter = BGChangeCateModel(
                    dataSuccess = dataSuccess,
                    titleFavorite = title,
                    sizeListBackground = dataSuccess.array_url.size,
                    typeCate = BGChangeType.TYPE_OVERLAY.ordinal,
                    isAdsBackground = dataSuccess.watch_video
                )
                listCate.add(cateFilter)
                (context as Activity).runOnUiThread {
                    if (listCate.isNotEmpty()) {
                        mvpView?.updateDataCate(listCate)
                    }
                }
                // This call is not posted to the UI thread, and the index 0 check limits it to the
                // first overlay group of a batch.
                if (index == 0 && BGChangeTypeCate.TYPE_OVERLAY.ordinal == cateWillShowIndex) {
                    mvpView?.selectOverlayAdapter(listCate)
                }
            }

            // Reached only when no data was passed and the colour category is wanted. It selects
            // an empty colour model, passing index 4 rather than cateWillShowIndex.
            BGChangeTypeCate.TYPE_COLOR.ordinal == cateWillShowIndex -> {
                mvpView?.selectCate(4, BGChangeCateModel(typeCate = BGChangeType.TYPE_COLOR.ordinal))
            }
        }
    }

    fun loadData(context: Context, frameLayoutGpuImage: FrameLayout?) {
        // Starts all four sources in a fixed order. The blur presets are built inside this call,
        // while the other three report back through their loaders' callbacks, so the view receives
        // each category as its source delivers.
        mvpView?.showLoading()
        loadAutoFilter(context)
        loadBgEmoji(context)
        loadBgBlur(context)
        loadListBackground(context)
    }

    fun loadListBackground(context: Context?) {
        // A null context ends the call before loading is shown.
        context ?: return
        mvpView?.showLoading()
        loadDataJSon(
            context,
            urlApiListBackground,
            parameterApiListBackground,
            cacheApiFolderListBackground,
            folderCacheTimeListBackground
        )
    }

    private fun loadDataJSon(
        context: Context, apiUrl: String,
        parameter: String, cacheApiFolder: String,
        folderCacheTime: String
    ) {
        // The callback moves to the UI thread before handing the groups to callDataSuccess, and
        // checkCache() below starts the load.
        val backgroundFactory = HorizontalFactory(
            apiUrl, parameter, cacheApiFolder, folderCacheTime,
            context, compositeDisposable, { it ->
                context as Activity
                context.runOnUiThread {
                    callDataSuccess(context, it)
                }
            }
        )
        backgroundFactory.checkCache()
    }

    internal fun callDataSuccess(
        context: Context,
        it: ArrayList<BackgroundDataHorizontal>
    ) {
        // Each background group becomes a separate category, always titled with nameVi and with no
        // locale check. A group whose listImage is empty skips the background branch and falls
        // through to the later cases.
        it.forEach { backgroundDataHorizontal ->
            mergeDataCateList(
                context = context,
                backgroundRoot = backgroundDataHorizontal,
                listBackground = backgroundDataHorizontal.listImage,
                title = backgroundDataHorizontal.nameVi
            )
        }
    }

    /**
     * Fills in a missing preview bitmap for blur favorites. The stored value JSON is parsed into
     * DBBlurValue, its value blurs bitmapOriginScale, and the result is kept on the entity so
     * later calls skip it. A null list and null entries are skipped, and entries of other types
     * are left unchanged.
     */
    fun checkAndUpdateFilterForFavorite(context: Context?, listDataFavorite: List<BGChangeFavoriteEntity?>?) {
        listDataFavorite?.forEach { dataFavorite ->
            if (dataFavorite == null) return@forEach
            when (dataFavorite.type) {
                BGChangeType.TYPE_BLUR.ordinal -> {
                    if (dataFavorite.bitmap == null) {
                        val dbBlurValue = BgBlurUtils.gson.fromJson(
                            dataFavorite.value,
                            DBBlurValue::class.java
                        )
                        dataFavorite.bitmap =
                            BlurBitmap.blurBitmap(
                                context,
                                bitmapOriginScale, dbBlurValue.value
                            )
                    }
                }
                BGChangeType.TYPE_EMOJI.ordinal -> {

                }

                BGChangeType.TYPE_BACKGROUND.ordinal -> {

                }

                BGChangeType.TYPE_FILTER.ordinal -> {

                }
            }
        }
    }

    /**
     * Each remote source is described by a base URL, a query parameter, a cache folder key and a
     * cache-time key.
     */
    companion object {
        const val EMOJI_BASE_API = "https://firebasestorage.googleapis.com/v0/b/photo-storage.example/"
        const val EMOJI_PARAMETER = "o/API%2Femoji_background.json?alt=media&token=EMOJI_TOKEN_PLACEHOLDER"
        const val EMOJI_FOLDER_CACHE_EMOJi = "BGCHANGE_FOLDER_CACHE_EMOJi"
        const val EMOJI_FOLDER_CACHE_TIME_EMOJi = "BGCHANGE_FOLDER_CACHE_TIME_EMOJi"

        const val cacheApiFolderListBackground = "BGCHANGE_cacheApiFolderListBackground"
        const val folderCacheAdapterListBackground = "BGCHANGE_folderAdapterListBackground"
        const val folderCacheTimeListBackground = "BGCHANGE_cache_timeListBackground"

        const val FILTER_CACHE_FOLDER = "BGCHANGE_FolderCacheFilter"
        const val FILTER_FOLDER_CACHE_TIME = "BGCHANGE_FolderCacheFilterTime"
        const val FILTER_BASE_API = "https://firebasestorage.googleapis.com/v0/b/photo-storage.example/"
        const val FILTER_PARAMETER = "o/API%2Ffilter.json?alt=media&token=FILTER_TOKEN_PLACEHOLDER"

        const val AUTO_FILTER_CACHE_FOLDER = "BGCHANGE_AUTO_FILTER_CACHE_FOLDER"
        const val AUTO_FILTER_FOLDER_CACHE_TIME = "BGCHANGE_AUTO_FILTER_FOLDER_CACHE_TIME"
        /**
         * Here the o/ path segment ends the base URL, while the other sources start their
         * parameter with it.
         */
        const val AUTO_FILTER_BASE_API = "https://firebasestorage.googleapis.com/v0/b/photo-storage.example/o/"
        const val AUTO_FILTER_PARAMETER = "API%2Fautofilter.json?alt=media&token=AUTO_FILTER_TOKEN_PLACEHOLDER"

        const val parameterApiListBackground = "o/API%2Fbackground.json?alt=media&token=BACKGROUND_TOKEN_PLACEHOLDER"
        const val urlApiListBackground = "https://firebasestorage.googleapis.com/v0/b/photo-storage.example/"
    }

}
