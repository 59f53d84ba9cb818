/*
 * Hosts the library's story template list and adds ad layouts, template selection and Play Billing
 * sync on top of it. onCreate hands the ad layouts to the base class, installs a selection handler
 * that opens an editor activity, and creates a PurchaseHelper. That helper's connection callback
 * queries owned purchases and SKU details. Results are written into the photo objects cached in
 * TemplateStoryCacheData: SKU details are attached to them, and bought items have their type
 * lowered. The isPurchaseQueryPending flag is shared between getAllItemPurchase, the connection
 * callback and the EventBus handler, so that queries wait until the service is connected.
 */
package g3.modulestory.activity.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.g3.libstoryui.activity.StoryListTemplateActivity
import com.g3.libstoryui.adapter.StoryListTemplateAdapter
import com.g3.libstoryui.billing.InstanceModuleStory
import com.g3.libstoryui.callback.IStoryHomeContentListener
import com.g3.libstoryui.dialog.StoryUIDialogBuySuccessBottomSheet
import com.g3.libstoryui.dialog.StoryUIDialogInappBottomSheet
import com.g3.libstoryui.event.StoryUIEventUpdatePurcahseHistory
import com.g3.libstoryui.manager.StoryViewManager
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData
import com.orhanobut.hawk.Hawk

import g3.inapppurchase.helper.PurchaseHelper
import g3.inapppurchase.helper.callback.IBillingHelperCallBack
import g3.modulestory.activity.StoryMainActivity
import g3.modulestory.callback.IStoryFrameVideoAdsCallBack
import g3.modulestory.callback.IStoryVipCallBack

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open so subclasses can swap the launched editor through getIntentStart and add ad display by
 * overriding showAdsWithTime.
 */
open class StoryModuleListTemplateActivity : StoryListTemplateActivity() {
    companion object {
        /**
         * Used as the tag for every Log.d call in this class.
         */
        const val TAG = "TTT: "
    }
    /**
     * Stays null until onCreate has run super.onCreate, so every ?. call on it before then does
     * nothing. onDestroy ends its connection.
     */
    var purchaseHelper: PurchaseHelper? = null
    var callBackVideoAds: IStoryFrameVideoAdsCallBack? = null
    /**
     * onCreate installs a handler whose buy click launches the billing flow. A later
     * setCallBackInAppStory call replaces it.
     */
    var callBackVip: IStoryVipCallBack? = null
    /**
     * The returned intent gets the three template extras and is started with request code 1002,
     * which onActivityResult checks for.
     */
    open fun getIntentStart(context: Context): Intent {
        return Intent(context, StoryMainActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ad layouts and the show-ads flag are all set before super.onCreate, so the base
        // setup runs with them already in place.
        setLayoutAdsListTemplate(StoryViewManager.getInstance(this).getLayoutAds(), StoryViewManager.getInstance(this).getLayoutLoadingAds())
        setLayoutAdsNativeSmallistTemplate(StoryViewManager.getInstance(this).getLayoutAdsSmall())
        setLayoutAdsBottomTemplate(StoryViewManager.getInstance(this).getLayoutAdsBottom())


        //config show ads
        setShowAds(StoryViewManager.getInstance(this).isShowAdsStory())

        //init
        super.onCreate(savedInstanceState)
        // The helper is created only after the base setup. Its connection callback, not this line,
        // starts the purchase and SKU queries.
        setupBillingClientStory()

        // When storyListTemplateModule is null, no selection handler is installed and taps on
        // templates open nothing.
        storyListTemplateModule?.apply {
            setCallBackHome(object : IStoryHomeContentListener {
                override fun onSelect(
                    position: Int, dataObject: DataPhotoObject, photoObject: PhotoObject, afterClick: () -> Unit
                ) {
                    try {
                        // Types 0, 1 and 2 all open the same editor with the same extras. Any
                        // other type value falls through the when and does nothing.
                        when (dataObject.getType()) {
                            0 -> {
                                val intent = getIntentStart(this@StoryModuleListTemplateActivity)
                                intent.apply {
                                    // The photo object goes through cloneWithOutSku instead of
                                    // being passed as is. The position is sent as the item index.
                                    putExtra("STORY_PHOTO_OBJECT", photoObject.cloneWithOutSku())
                                    putExtra("STORY_PHOTO_DATA_OBJECT", dataObject)
                                    putExtra("STORY_PHOTO_OBJECT_INDEX_ITEM", position)
                                }
                                // Request code 1002 is the only code onActivityResult forwards.
                                startActivityForResult(intent, 1002)


                            }
                            1, 2 -> {
                                val intent = getIntentStart(this@StoryModuleListTemplateActivity)
                                intent.apply {
                                    putExtra("STORY_PHOTO_OBJECT", photoObject.cloneWithOutSku())
                                    putExtra("STORY_PHOTO_DATA_OBJECT", dataObject)
                                    putExtra("STORY_PHOTO_OBJECT_INDEX_ITEM", position)
                                }
                                startActivityForResult(intent, 1002)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while building or starting the intent is only printed, so the
                        // tap has no visible effect.
                        e.printStackTrace()
                    }

                }

                // This callback and the ones below are empty, so those home actions do nothing on
                // this screen.
                override fun onLoadTopNativeAds(viewGroup: ViewGroup) {

                }

                override fun onLoadTopFeatureApp(viewGroup: ViewGroup) {

                }

                override fun onLoadTopApp(viewGroup: ViewGroup) {

                }

                override fun onFramesClick(view: View) {

                }

                override fun onPhotoEditorClick(view: View) {

                }

                override fun onPIPClick(view: View) {

                }

                override fun onCollageClick(view: View) {

                }

                override fun onMyStoryClick(view: View) {

                }

                override fun onCreateStoryClick(view: View) {

                }

                override fun onSelectShowAll(listPhotoStory: List<DataPhotoObject>, folderName: String, photoObject: PhotoObject) {

                }
            })

        }


        // Buy clicks pass the SKU details stored on the photo object, which onSkuQueryResponse
        // attaches to type 2 objects, straight to the billing flow.
        setCallBackInAppStory(object : IStoryVipCallBack {
            override fun onBtnBuyClick(dataObject: DataPhotoObject, photoObject: PhotoObject, position: Int) {
                //start billing flow
                purchaseHelper?.launchBillingFLow(photoObject.getSkuDetail())
            }

            override fun onBtnNotNowClick() {

            }
        })

    }

    /**
     * Forwards the tab index unchanged to the base class.
     */
    fun setStoryPosition(position: Int) {
        //tab selected
        setSelectTab(position)
    }

    /**
     * The default runs the callback at once. A subclass can override it to show an ad first and
     * call afterShowAds afterwards.
     */
    open fun showAdsWithTime(afterShowAds: () -> Unit) {
        afterShowAds()
    }

    /**
     * This overload ignores mDataPhotoObject and behaves like the single-argument version.
     */
    open fun showAdsWithTime(afterShowAds: () -> Unit, mDataPhotoObject: DataPhotoObject?) {
        afterShowAds()
    }
    fun setCallBackVideoAdsStory(callback: IStoryFrameVideoAdsCallBack) {
        this.callBackVideoAds = callback

    }

    fun setCallBackInAppStory(callBack: IStoryVipCallBack) {
        this.callBackVip = callBack

    }

    //region BILLING
    var isPurchaseQueryPending = false
    private fun setupBillingClientStory() {
        purchaseHelper = PurchaseHelper(this, getPurchaseHelperListener())
    }

    fun getAllItemPurchase() {
        // The result is null when purchaseHelper is null. That is handled like a disconnected
        // service, because only true triggers the query.
        var response = purchaseHelper?.isServiceConnected()
        if (response == true) {
            Log.d(TAG, "getAllItemPurchase")
            //@BillingClient.SkuType.SUBS or @BillingClient.SkuType.INAPP
            purchaseHelper?.getPurchasedItems(BillingClient.SkuType.INAPP)
        } else {
            // When the call comes before the connection, the flag is set. onServiceConnected then
            // clears it and runs both queries.
            isPurchaseQueryPending = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is disconnected but not cleared, so it keeps its reference after destruction.
        purchaseHelper?.endConnection()
    }

    /**
     * A linear scan returns the first cached photo object whose folder name equals category. It
     * returns null when the list is null or nothing matches.
     */
    fun getPhotoObjectByCategory(category: String): PhotoObject? {
        TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()?.forEach {
            if (it.getFolderName() == category) {
                return it
            }
        }
        return null
    }

    /**
     * Finds the group for the item's category. The dialog appears only when a group is found and
     * that group's data photo list is non-null.
     */
    private fun showVipDialog(
        dataObject: DataPhotoObject, position: Int, photoObject: PhotoObject, clickNotNow: () -> Unit, clickBuy: () -> Unit
    ) {
        dataObject.apply {
            var folder = dataObject.getCategory()
            val photoObjectNeedShowNull = folder?.let { getPhotoObjectByCategory(it) }
            photoObjectNeedShowNull?.getListDataPhoto()?.let {
                val dialog = StoryUIDialogInappBottomSheet(
                    dataObject = dataObject, photoObjectNeedShowNull, position = position, clickNotNow, clickBuy
                )
                dialog.show(supportFragmentManager, "StoryUiDialogInApp")
            }
        }
    }

    var layoutManagerCate: LinearLayoutManager? = null
    /**
     * Adds a scroll listener that inserts ad rows on the first scroll where the adapter reports no
     * ads yet.
     */
    private fun initRecyclerViewCateWithAds() {
        Log.d(TAG, "initRecyclerViewCateWithAds")
        // The cast throws if the recycler view or its adapter is missing or of another type. The
        // listener is then never attached.
        val adapter = storyListTemplateModule?.rvListTemplate?.adapter as StoryListTemplateAdapter
        layoutManagerCate = storyListTemplateModule?.rvListTemplate?.layoutManager as LinearLayoutManager
        storyListTemplateModule?.rvListTemplate?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val hasAdded: Boolean = adapter?.hasAddAds()!!
                // Ads are added only once
                val markForOneTime = !hasAdded && layoutManagerCate != null
                if (markForOneTime) {
                    // Get the visible item range
                    val totalItems = layoutManagerCate!!.itemCount
                    val lastVisibleItemPosition = layoutManagerCate!!.findLastVisibleItemPosition()
                    // This is the visible span minus one. For example, first visible 3 and last
                    // visible 9 gives 6.
                    val visibleItems = lastVisibleItemPosition - layoutManagerCate!!.findFirstVisibleItemPosition()
                    // Add the ad layout to the adapter
                    val adView = layoutAds
                    if (adView != null) {
                        adapter.setAdsLayout(this@StoryModuleListTemplateActivity, adView!!)
                    }
                    // Rows are inserted only when a loading layout exists. With only the ad layout
                    // set, nothing is added and the next scroll tries again while hasAddAds stays
                    // false.
                    var loading = layoutLoadingAds
                    if (loading != null) {
                        adapter.setLoadingAds(this@StoryModuleListTemplateActivity, loading!!)
                        adapter.addAdsTodAdapter(totalItems, visibleItems)
                    }
                }
            }
        })
    }

    fun getPurchaseHelperListener(): PurchaseHelper.PurchaseHelperListener {
        return object : PurchaseHelper.PurchaseHelperListener {
            /**
             * The flag is cleared before querying. getAllItemPurchase sets it again only if the
             * service still reports itself disconnected.
             */
            override fun onServiceConnected(resultCode: Int) {
                isPurchaseQueryPending = false
                Log.d(TAG, "onServiceConnected: $resultCode")

                getAllItemPurchase()
                getSkuDetails()

            }

            /**
             * Only type 2 objects whose in-app id equals a returned SKU get details attached. A
             * null or empty list, or an empty cache, changes nothing.
             */
            override fun onSkuQueryResponse(skuDetailsList: MutableList<SkuDetails>?) {
                Log.d(TAG, "onSkuQueryResponse: $skuDetailsList")
                //Save sku details to get price
                if (skuDetailsList.isNullOrEmpty()) {
                } else {
                    val photoObject = TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()
                    if (photoObject.isNullOrEmpty()) {
                        return
                    }
                    //update to template data
                    skuDetailsList?.forEach { detailItem: SkuDetails ->
                        photoObject.forEach { photoObjectData: PhotoObject ->
                            if (photoObjectData.getType() == 2) {
                                if (photoObjectData.getIdInapp() == detailItem.getSku()) {
                                    photoObjectData.setSkuDetail(detailItem)
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Only PURCHASED entries are handled. Unacknowledged ones are acknowledged first and
             * verified only on OK or ITEM_ALREADY_OWNED. Already acknowledged ones are verified at
             * once.
             */
            override fun onPurchasehistoryResponse(purchasedHistory: MutableList<Purchase>?) {
                Log.d(TAG, "onPurchasehistoryResponse: $purchasedHistory")
                if (purchasedHistory.isNullOrEmpty()) {
                } else {
                    //compare list item purchase

                    var template = TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()
                    if (template.isNullOrEmpty()) {
                        return
                    }
                    purchasedHistory.forEach { purchaseItem: Purchase ->
                        if (purchaseItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!purchaseItem.isAcknowledged) {
                                // The acknowledge result arrives in a callback, so verifyPurchase
                                // for these items runs after this loop has finished.
                                purchaseHelper!!.acknowledgePurchase(
                                    purchaseItem, object : IBillingHelperCallBack {
                                            override fun onSuccess(billingResult: BillingResult?) {
                                                val responseCode = billingResult?.getResponseCode()
                                                val debugMessage = billingResult?.debugMessage
                                                Log.d(TAG, "onPurchasehistoryResponse code response: $responseCode")
                                                Log.d(TAG, "onPurchasehistoryResponse message response: $debugMessage")
                                                when (responseCode) {
                                                    BillingClient.BillingResponseCode.OK -> {
                                                        //success
                                                        verifyPurchase(purchaseItem)
                                                    }
                                                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                                                        //already owner
                                                        verifyPurchase(purchaseItem)
                                                    }
                                                }
                                            }
                                        })
                            } else {
                                verifyPurchase(purchaseItem)
                            }
                        }
                    }
                }
            }

            /**
             * Purchase updates are only logged here. Nothing is verified or stored from them in
             * this class.
             */
            override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
                Log.d(TAG, "onPurchasesUpdated: $billingResult AND $purchases")
            }

        }
    }

    private fun showDialogSuccessBuy() {
        try {
            // Posts the dialog to the UI thread, because billing callbacks may arrive off it.
            runOnUiThread {
                StoryUIDialogBuySuccessBottomSheet.getInstance().showDialogBottomSheet(
                        supportFragmentManager, "StoryUIDialogBuySuccessBottomSheet"
                    )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first SKU decides the Hawk flag: "premium" sets the premium key and "remove_ads_2" sets
     * the ads key. Every cached photo with a matching in-app id is then updated. With premium VIP
     * its type becomes 0. With ads-only VIP a type 1 becomes 0 but a type 2 stays 2. Its data
     * photos copy the new type, and favorites refresh once per match.
     */
    private fun verifyPurchase(purchaseItem: Purchase) {
        try {
            when (purchaseItem.skus.firstOrNull()) {
                "premium" -> Hawk.put("STORY_BILLING_PREF_IS_VIP_PREMIUM", true)
                "remove_ads_2" -> Hawk.put("STORY_BILLING_PREF_IS_VIP_ADS", true)
            }
            //map to template data content
            TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()!!.forEach { photo ->
                if (photo.getIdInapp() == purchaseItem.skus.firstOrNull()) {
                    if (InstanceModuleStory.getInstance().isVipPremium()) {
                        photo.setType(0)
                    } else {
                        if (InstanceModuleStory.getInstance().isVipAds()) {
                            if (photo.getType() == 1) {
                                photo.setType(0)
                            }
                        }
                    }
                    photo?.getListDataPhoto()?.apply {
                        this.forEach { dataPhoto ->
                            dataPhoto.setType(photo.getType())
                        }
                    }
                    updateDataFavorite()
                }
            }

        } catch (e: Exception) {
            // A null cached list throws inside the try and is only printed, so the Hawk flag stays
            // set while the types stay unchanged.
            e.printStackTrace()
        }
    }

    /**
     * Collects the in-app ids of types 1 and 2 that are not empty, duplicates included. It sends
     * no request when the cache is empty or no id qualifies.
     */
    private fun getSkuDetails() {
        val listSku: MutableList<String> = ArrayList()
        val mListPhoto = TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()
        if (mListPhoto.isNullOrEmpty()) return
        TemplateStoryCacheData.getTemplateStoryObject().getListPhoto()!!.apply {
            this.forEach { photo ->
                if ((photo.getType() == 2 && photo.getIdInapp().isNotEmpty()) || (photo.getType() == 1 && photo.getIdInapp().isNotEmpty())) {
                    listSku.add(photo.getIdInapp())
                }
            }
        }

        if (listSku.isNullOrEmpty()) return
        Log.d(TAG, "getSkuDetails listSku = $listSku")
        purchaseHelper?.getSkuDetails(listSku, BillingClient.SkuType.INAPP)
    }
    //endregion

    //region DEFINE
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StoryUIEventUpdatePurcahseHistory) {
        // Runs on the main thread for every purchase-history update event.
        Log.d(TAG, "onEvent StoryUIUpdateListTemplateWithCategory")
        Log.d(TAG, "isPurchaseQueryPending = $isPurchaseQueryPending")
        // Each event attaches another scroll listener. All of them stop inserting once the adapter
        // reports that ads were added.
        if (isShowAdsStory) {
            initRecyclerViewCateWithAds()
        }
        // While a query is pending, the connection callback will run both queries. Otherwise they
        // run again now, and getAllItemPurchase re-marks the query as pending if the service is
        // down.
        if (!isPurchaseQueryPending) {
            getAllItemPurchase()
            getSkuDetails()
        }
        // The loading state is hidden whether or not the queries were issued.
        storyListTemplateModule?.hideLoading()
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the editor started with request code 1002 is handled. Other
        // results just reach the base class.
        if (resultCode == RESULT_OK && requestCode == 1002) {

            // If the editor returned a path, it is put back into the same intent. That intent
            // becomes this screen's result and the screen closes. Without a path, the screen stays
            // open.
            data?.getStringExtra("MSTORY_PATH_SUCCESS")?.apply {
                data.putExtra("MSTORY_PATH_SUCCESS", this)
                setResult(RESULT_OK, data)
                finish()
            }

        }
    }
}
