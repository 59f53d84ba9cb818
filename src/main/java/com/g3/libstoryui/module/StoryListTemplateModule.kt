/*
 * Loads story template categories and shows them in a RecyclerView, and opens a template-choosing
 * fragment for a selected category. viewConfig stores the views, initialises
 * TemplateStoryCacheData, builds the adapter and then asks StoryTemplateData to check for data. On
 * success the listener works on the shared TemplateStoryCacheData category list: it tags
 * categories and items with rotating color names, unlocks categories named in the watched-video
 * list and marks favourite items. updateDataFavourite then puts a favourites category first,
 * applies VIP rules and hands the list to the adapter. Selections are copied into companion-object
 * fields before the fragment is opened, and the context must be a StoryListTemplateActivity
 * because it is cast for fragment transactions.
 */
package com.g3.libstoryui.module

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.libstoryui.R
import com.g3.libstoryui.activity.StoryListTemplateActivity
import com.g3.libstoryui.adapter.StoryListTemplateAdapter
import com.g3.libstoryui.billing.InstanceModuleStory
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.data.IStoryResponseDataSuccess
import com.g3.libstoryui.data.StoryTemplateData
import com.g3.libstoryui.dialog.StoryLoadingDialog
import com.g3.libstoryui.dialog.StoryShowStatusDialog
import com.g3.libstoryui.event.StoryUIEventUpdatePurcahseHistory
import com.g3.libstoryui.fragment.StoryChooseTemplateFragment
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Views and the adapter are lateinit and set only in viewConfig, so calling initDataResponse,
 * updateDataFavourite or the loading methods that touch them before viewConfig throws
 * UninitializedPropertyAccessException.
 */
class StoryListTemplateModule(private val context: Context) {
    lateinit var rvListTemplate: RecyclerView
    lateinit var root: RelativeLayout
    lateinit var pgLoadData: ProgressBar
    lateinit var frmListTemplateStory: FrameLayout
    private val templateStoryData = StoryTemplateData()
    private lateinit var storyListTemplateAdapter: StoryListTemplateAdapter

    /**
     * Rebuilt on every getRandomColor call, so it always holds the same five names in the same
     * order.
     */
    private val myListColorStory: ArrayList<String> = ArrayList()
    /**
     * -1 means no stored category; loadDataPosition acts only when this is zero or more, and the
     * same holds for positionsItem.
     */
    private var positions: Int = -1
    private var positionsItem: Int = -1
    var loadingDialog: Dialog? = null

    /**
     * Index into the color names, kept across every getRandomColor call, so the rotation continues
     * from one category to the next and across repeated loads.
     */
    private var count = 0
    private var callBackHome: IStoryHomeContentListener? = null

    /**
     * Companion fields are shared by every instance and outlive any one module; they hold the
     * current selection that is written just before the choose-template fragment is opened.
     */
    companion object {
        var newListPhotoStory: MutableList<DataPhotoObject>? = mutableListOf()
        var newPhotoObject: PhotoObject = PhotoObject()
        var isFavourite: Boolean = false
        var newFolderName: String = ""
        var totalTemplate: Int? = 0
        var titleTemplate: String? = ""
        const val LIST_PHOTO: String = "LIST_PHOTO"
        const val PHOTO_OBJECT: String = "PHOTO_OBJECT"
        const val FOLDER_NAME: String = "FOLDER_NAME"
        /**
         * Used both as the fragment tag and as the back-stack entry name in
         * openChooseTemplateFragment.
         */
        const val FRAGMENT_TAG = "LIST_TEMPLATE_FRAGMENT_STORY"
    }

    fun setCallBackHome(callBack: IStoryHomeContentListener) {
        this.callBackHome = callBack
    }

    fun getCallbackHome(): IStoryHomeContentListener? {
        return callBackHome ?: null
    }

    /**
     * The views must be assigned first: setupRecyclerview sets the adapter on rvListTemplate, and
     * the failure snackbar in initDataResponse anchors to root. The cache is initialised before
     * the data check reads it.
     */
    fun viewConfig(
        _rvListTemplate: RecyclerView,
        _root: RelativeLayout,
        _pgLoadData: ProgressBar,
        _frmListTemplateStory: FrameLayout
    ) {
        this.rvListTemplate = _rvListTemplate
        this.root = _root
        this.pgLoadData = _pgLoadData
        this.frmListTemplateStory = _frmListTemplateStory

        TemplateStoryCacheData.init(context)

        setupRecyclerview()
        initDataResponse()
    }

    /**
     * Cycles rather than picks at random. With count 0 it returns STORY_TITLE_GREEN and count
     * becomes 1; on the sixth call count is 5, which is not below the size of 5, so it resets to 0
     * and GREEN comes back.
     */
    private fun getRandomColor(): String {
        myListColorStory.clear()
        myListColorStory.add("STORY_TITLE_GREEN")
        myListColorStory.add("STORY_TITLE_ORANGE")
        myListColorStory.add("STORY_TITLE_PINK")
        myListColorStory.add("STORY_TITLE_PURPLE")
        myListColorStory.add("STORY_TITLE_BLUE")
        if (count >= myListColorStory.size)
            count = 0
        val str: String = myListColorStory[count]
        count++
        return str
    }

    /**
     * The listener is installed before checkDataExist is called, so the result of that check is
     * delivered to it.
     */
    fun initDataResponse() {
        showLoading()
        templateStoryData.iStoryResponseDataSuccess = object : IStoryResponseDataSuccess {

            override fun onSuccess() {
                // Each category gets the next color, and every item in it copies the category's
                // color.
                if (TemplateStoryCacheData.templateStoryObject.listPhoto != null) {
                    for (item: PhotoObject in TemplateStoryCacheData.templateStoryObject.listPhoto!!) {
                        item.colorTypeList = getRandomColor()
                        if (item.listDataPhoto != null)
                            for (item1: DataPhotoObject in item.listDataPhoto!!) {
                                item1.colorType = item.colorTypeList
                            }
                    }
                }

                // A category whose folderName equals that of any watched entry gets type 0, and
                // its items copy that type. Every watched entry is compared with every category.
                if (TemplateStoryCacheData.listWatchedVideo != null && TemplateStoryCacheData.listWatchedVideo!!.isNotEmpty()) {
                    TemplateStoryCacheData.listWatchedVideo?.let { list ->
                        for (item2: PhotoObject in list) {
                            TemplateStoryCacheData.templateStoryObject.listPhoto?.let { list2 ->
                                for (item1: PhotoObject in list2) {
                                    if (item2.folderName == item1.folderName) {
                                        item1.type = 0
                                        if (item1.listDataPhoto != null)
                                            for (item: DataPhotoObject in item1.listDataPhoto!!) {
                                                item.type = item1.type
                                            }
                                    }
                                }
                            }
                        }
                    }
                }

                // An item is flagged favourite when its folderName matches any favourite entry.
                // Flags are only set here, never cleared, so an item that is no longer a favourite
                // keeps an earlier true.
                if (TemplateStoryCacheData.listFavourite != null && TemplateStoryCacheData.listFavourite!!.isNotEmpty()) {
                    TemplateStoryCacheData.listFavourite?.let { listFav ->
                        TemplateStoryCacheData.templateStoryObject.listPhoto?.let { list ->
                            for (item2: DataPhotoObject in listFav) {
                                for (item1: PhotoObject in list) {
                                    item1.listDataPhoto?.forEach {
                                        if (it.folderName == item2.folderName) {
                                            it.favourite = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // processOneCate assigns a fresh color to each category and item here, so the
                // colors set above are replaced, while count keeps advancing.
                updateDataFavourite()
                // Posted only after the cached list and the adapter have been updated.
                EventBus.getDefault().post(StoryUIEventUpdatePurcahseHistory())
                hideLoading()
                Log.d("LOC_VP_S", "p=" + positions)
                // Runs after the list is filled, so a stored position can index into the updated
                // category list.
                loadDataPosition()
            }

            // Picks the snackbar message by connectivity: upload failed when a network is
            // connected, no internet otherwise.
            override fun onFailed() {
                hideLoading()
                if (isOnline(context)) {
                    StoryShowStatusDialog().showSnack(
                        context,
                        root,
                        context.getString(R.string.data_upload_failed),
                        true
                    )
                } else {
                    StoryShowStatusDialog().showSnack(
                        context,
                        root,
                        context.getString(R.string.story_no_internet),
                        true
                    )
                }
            }
        }
        showLoading()
        templateStoryData.checkDataExist(context, root)
    }

    /**
     * When there is no active network, activeNetworkInfo is null, and assigning it to the non-null
     * NetworkInfo type throws NullPointerException. That exception is caught and reported as
     * offline.
     */
    private fun isOnline(context: Context): Boolean {
        return try {
            val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo = conn.activeNetworkInfo
            networkInfo.isConnected
        } catch (e: NullPointerException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Keeps at most one favourites category, at index 0, identified by a folderName equal to the
     * localized favourite string.
     */
    fun updateDataFavourite() {
        try {
            var isCreate = false
            if (TemplateStoryCacheData.templateStoryObject.listPhoto != null) {
                // VIP flags are read once and applied to every category in the loops below.
                val isVipPremium = InstanceModuleStory.getInstance().isVipPremium()
                val isVipAds = InstanceModuleStory.getInstance().isVipAds()
                if (TemplateStoryCacheData.listFavourite != null && TemplateStoryCacheData.listFavourite!!.isNotEmpty()) {
                    isCreate = true
                    Log.d("TTT", "Size Favorite " + TemplateStoryCacheData.listFavourite!!.size)
                    // The favourites category uses the listFavourite list object itself as its
                    // items, and its total is that list's size.
                    val favouriteObject = PhotoObject().also { photoObject ->
                        photoObject.listDataPhoto = TemplateStoryCacheData.listFavourite
                        photoObject.nameEn = context.getString(R.string.storyui_favourite)
                        photoObject.nameVi = context.getString(R.string.storyui_favourite)
                        photoObject.folderName = context.getString(R.string.storyui_favourite)
                        photoObject.total = TemplateStoryCacheData.listFavourite!!.size
                    }

                    // An existing favourites head is dropped before the new one is inserted, so
                    // repeated calls do not stack duplicates.
                    if (TemplateStoryCacheData.templateStoryObject.listPhoto!!.size > 0 && TemplateStoryCacheData.templateStoryObject.listPhoto!![0].folderName == context.getString(R.string.storyui_favourite)) {
                        TemplateStoryCacheData.templateStoryObject.listPhoto!!.removeAt(0)
                    }
                    TemplateStoryCacheData.templateStoryObject.listPhoto!!.add(
                        0,
                        favouriteObject
                    )
                    for (oneCate: PhotoObject in TemplateStoryCacheData.templateStoryObject.listPhoto!!) {
                        processOneCate(oneCate, isVipPremium, isVipAds)
                    }
                    // When favourites exist the adapter gets the list through updateDataFavorite;
                    // otherwise setData is used below.
                    storyListTemplateAdapter.updateDataFavorite(
                        TemplateStoryCacheData.templateStoryObject.listPhoto!!,
                        null
                    )
                }

                // With no favourites, a favourites head left from an earlier call is removed, so
                // the list holds only real categories.
                if (!isCreate) {
                    if (TemplateStoryCacheData.templateStoryObject.listPhoto!!.size > 0 && TemplateStoryCacheData.templateStoryObject.listPhoto!![0].folderName == context.getString(
                            R.string.storyui_favourite
                        )
                    ) {
                        TemplateStoryCacheData.templateStoryObject.listPhoto!!.removeAt(0)
                    }
                    for (oneCate: PhotoObject in TemplateStoryCacheData.templateStoryObject.listPhoto!!) {
                        processOneCate(oneCate, isVipPremium, isVipAds)
                    }
                    storyListTemplateAdapter.setData(
                        TemplateStoryCacheData.templateStoryObject.listPhoto!!,
                        null
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium unlocks everything: type becomes 0 on the category and on each item. With only
     * ads-VIP, only type 1 becomes 0. For example, type 2 stays 2 and type 1 becomes 0. Premium is
     * checked first, so it wins when both flags are set.
     */
    fun processOneCate(oneCate: PhotoObject, isVipPremium: Boolean, isVipAds: Boolean) {
        oneCate.colorTypeList = getRandomColor()
        if (isVipPremium) {
            oneCate.type = 0
        } else if (isVipAds) {
            if (oneCate.type == 1) {
                oneCate.type = 0
            }
        }
        if (oneCate.listDataPhoto != null)
            for (oneData: DataPhotoObject in oneCate.listDataPhoto!!) {
                oneData.colorType = oneCate.colorTypeList
                if (isVipPremium) {
                    oneData.type = 0
                } else if (isVipAds) {
                    if (oneData.type == 1) {
                        oneData.type = 0
                    }
                }
            }
    }

    /**
     * The adapter starts with an empty list and is filled later by updateDataFavourite.
     */
    private fun setupRecyclerview() {
        storyListTemplateAdapter = StoryListTemplateAdapter(
            context,
            ArrayList<PhotoObject>()
        )
        storyListTemplateAdapter.setCallBackHome(object : IStoryHomeContentListener {

            override fun onSelect(
                position: Int,
                dataObject: DataPhotoObject,
                photoObject: PhotoObject,
                afterClick: () -> Unit
            ) {
                // Forwards to callBackHome as it is when the click happens, so setCallBackHome may
                // be called after setup. If no callback is set, the click does nothing.
                callBackHome?.let { it.onSelect(position, dataObject, photoObject, afterClick) }
            }

            override fun onSelectShowAll(
                listPhotoStory: MutableList<DataPhotoObject>,
                folderName: String,
                photoObject: PhotoObject
            ) {
                // The selection is stored in the companion fields before the fragment is opened.
                newListPhotoStory = listPhotoStory
                newPhotoObject = photoObject
                newFolderName = folderName
                totalTemplate = photoObject.total
                val currentLanguage: String = Locale.getDefault().language.toString()
                // A device language of "vi" uses nameVi, and any other language uses nameEn.
                titleTemplate = if (currentLanguage == "vi") {
                    photoObject.nameVi
                } else {
                    photoObject.nameEn
                }
                openChooseTemplateFragment()

                Log.v("sdsdsadasdasdasdsa123", "onSelectShowAll!")
            }

            // The remaining listener methods are intentionally left empty, so those adapter events
            // do nothing here.
            override fun onCollageClick(view: View) {
            }

            override fun onCreateStoryClick(view: View) {
            }

            override fun onFramesClick(view: View) {
            }

            override fun onLoadTopApp(viewGroup: ViewGroup) {
            }

            override fun onLoadTopFeatureApp(viewGroup: ViewGroup) {
            }

            override fun onLoadTopNativeAds(viewGroup: ViewGroup) {
            }

            override fun onMyStoryClick(view: View) {
            }

            override fun onPIPClick(view: View) {
            }

            override fun onPhotoEditorClick(view: View) {
            }

        })
        rvListTemplate.layoutManager = LinearLayoutManager(context)
        rvListTemplate.adapter = storyListTemplateAdapter
    }

    /**
     * Read by loadDataPosition only when its delayed task runs, so this must be set before data
     * loading finishes for the category to reopen.
     */
    fun selectItemPositionStory(position: Int) {
        positions = position
    }

    /**
     * Indexes the items of the stored category, and is used only when that category is reopened.
     */
    fun selectItemPositionStoryItem(position: Int) {
        positionsItem = position
    }


    // Reopens the selected category, and the selected item in it if any, once the list is shown.
    fun loadDataPosition() {
        val handler = Handler()
        handler.postDelayed({
            if (positions >= 0) {
                if (TemplateStoryCacheData.templateStoryObject.listPhoto != null) {
                    // positions counts categories after the favourites head was inserted, so when
                    // favourites exist, index 0 is the favourites category.
                    newListPhotoStory = TemplateStoryCacheData.templateStoryObject.listPhoto!![positions].listDataPhoto
                    newPhotoObject = TemplateStoryCacheData.templateStoryObject.listPhoto!![positions]
                    newFolderName =
                        TemplateStoryCacheData.templateStoryObject.listPhoto!![positions].folderName.toString()
                    totalTemplate = TemplateStoryCacheData.templateStoryObject.listPhoto!![positions].total
                    val currentLanguage: String =
                        Locale.getDefault().language.toString()
                    titleTemplate = if (currentLanguage == "vi") newPhotoObject.nameVi else newPhotoObject.nameEn
                    openChooseTemplateFragment()
                    // The item is selected through the activity's module callback, with an empty
                    // afterClick, after the fragment transaction has been committed.
                    if (positionsItem >= 0) {
                        ((context) as StoryListTemplateActivity).storyListTemplateModule?.getCallbackHome()?.onSelect(
                            positionsItem,
                            newListPhotoStory!![positionsItem],
                            newPhotoObject
                        ) { }
                    }
                }
            }
        }, 500)

    }

    /**
     * Replaces the content of frmListTemplateStory and adds the change to the back stack, so Back
     * returns to the list. commitAllowingStateLoss lets the commit go ahead even after the
     * activity state has been saved, at the risk of losing that transaction on restore.
     */
    private fun openChooseTemplateFragment() {
        ((context) as StoryListTemplateActivity).supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.show_fragment_anim,
                R.anim.hide_fragment_anim,
                R.anim.show_fragment_anim,
                R.anim.hide_fragment_anim
            )
            .replace(
                R.id.frmListTemplateStory,
                StoryChooseTemplateFragment.newInstance(),
                FRAGMENT_TAG
            )
            .addToBackStack(FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    /**
     * The dialog is created only on the first call and reused afterwards, so the repeated calls in
     * initDataResponse show the same dialog.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = StoryLoadingDialog().loadingDialog(context as Activity)
        }
        Log.d("TTT", "SHowloading nao")
        loadingDialog?.show()
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling this with nothing open has no
     * effect.
     */
    fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                Log.d("TTT", "Hide loading nao")
                loadingDialog!!.dismiss()
            }
        }
    }
}
