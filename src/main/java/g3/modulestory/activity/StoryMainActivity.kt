/*
 * The editor runs in three stages, in order. loadTemplate reads data.json and downloads every
 * frame and mask on a single background executor, then posts showTemplate to the main thread,
 * which sizes StoryView and sets templateReady. StoryView's callbacks (choosePhoto, clickFilter)
 * and onActivityResult then fill the photos map, keyed by slot position. clickSave checks the
 * lock, going through a rewarded video or a store purchase when needed, and saveStory renders
 * StoryView and writes it on the same executor. onDestroy shuts that executor down and ends the
 * billing connection.
 */
package g3.modulestory.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.g3.libstoryui.billing.InstanceModuleStory
import com.g3.libstoryui.dialog.StoryUIDialogInappBottomSheet
import com.g3.libstoryui.event.StoryUIUpdateItemEvent
import com.g3.libstoryui.network.DataPhotoObject
import com.g3.libstoryui.network.PhotoObject
import com.g3.libstoryui.utils.TemplateStoryCacheData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import g3.inapppurchase.helper.PurchaseHelper
import g3.module.loaderphoto.PickImageActivity
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.modulestory.R
import g3.modulestory.data.StoryLayerPhotoData
import g3.modulestory.dialog.StoryBackEditorDialog
import g3.modulestory.view.StoryView
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The story editor: shows the chosen template (STORY_PHOTO_DATA_OBJECT of the category
 * STORY_PHOTO_OBJECT), lets the user put a photo in each slot (tap a slot, or its change button),
 * move/zoom/rotate it and give it a colour look (filter button), and saves the story as a PNG whose
 * path goes back under MSTORY_PATH_SUCCESS. The template is read from the content server: the
 * folder <rootFolder>/<category>/<folderName>/ holds data.json (frame size, frame images drawn over
 * the photos, and per slot a mask image with its box) and those images.
 * A template of type 1 is saved after a rewarded video, one of type 2 only once its category is
 * bought; VIP users save every template.
 */
class StoryMainActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the picker's answer.
         */
        const val REQUEST_PICK_PHOTO = 2101
        const val FILE_TEMPLATE_DATA = "data.json"
        /** The longest side a chosen photo is decoded at. */
        const val MAX_PHOTO_SIZE = 1600
    }

    private lateinit var storyView: StoryView
    private lateinit var layoutStory: FrameLayout
    private lateinit var loading: View
    private var photoObject: PhotoObject? = null
    private var dataObject: DataPhotoObject? = null
    /**
     * The untouched decoded photo for each slot position. Looks are always built from these, so
     * they never stack. An empty map means nothing to save, so back leaves without asking.
     */
    private val photos = HashMap<Int, Bitmap>()
    /**
     * The slot the picker was opened for. It stays -1 until choosePhoto runs, and onActivityResult
     * ignores results while it is negative.
     */
    private var posChoose = -1
    /**
     * Set on the main thread once showTemplate has sized StoryView and given it its data. Before
     * that, clickSave does nothing.
     */
    private var templateReady = false
    private var purchaseHelper: PurchaseHelper? = null
    /**
     * One worker thread, so the template download and the saves run one after another. It is shut
     * down in onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Carries worker results back to the UI thread, where views and toasts may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_main)
        storyView = findViewById(R.id.story_main_story_view)
        layoutStory = findViewById(R.id.story_main_layout_story)
        loading = findViewById(R.id.story_main_loading)
        storyView.setMainActivity(this)
        storyView.setStoryViewTouch(storyView) {}
        // Either extra may be absent. A null dataObject makes loadTemplate close the screen, while
        // photoObject is only read, with !!, when a locked template is saved.
        photoObject = intent.getSerializableExtra("STORY_PHOTO_OBJECT") as PhotoObject?
        dataObject = intent.getSerializableExtra("STORY_PHOTO_DATA_OBJECT") as DataPhotoObject?

        findViewById<View>(R.id.story_main_btn_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.story_main_btn_save).setOnClickListener { clickSave() }
        // Called last, after every view is bound, because failLoad and showTemplate use loading,
        // layoutStory and storyView.
        loadTemplate()
    }

    //region template
    private fun templateFolder(data: DataPhotoObject): String =
        TemplateStoryCacheData.templateStoryObject.rootFolder + "/" + data.category + "/" + data.folderName + "/"

    /**
     * Expects data.json shaped like
     * {"width":1080,"height":1920,"frames":["f1.png"],"layers":[{"layer":"m1.png","start":[100,200],"end":[980,1000]}]}.
     * A missing key, a wrong type or a failed download throws inside the executor and ends in
     * failLoad.
     */
    private fun loadTemplate() {
        val data = dataObject
        if (data == null) {
            failLoad()
            return
        }
        loading.visibility = View.VISIBLE
        ManagerStorage.getStringFromUrl(this, templateFolder(data) + FILE_TEMPLATE_DATA, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(json: String) {
                // The text can arrive after onDestroy has shut the executor down. execute would
                // then throw RejectedExecutionException, so the result is dropped.
                if (executor.isShutdown) return
                executor.execute {
                    try {
                        val config = JsonParser.parseString(json).asJsonObject
                        val frames = ArrayList<Bitmap?>()
                        // Images download one at a time, in list order. download either returns a
                        // bitmap or throws, so a single bad file fails the whole template.
                        config.getAsJsonArray("frames").forEach { frames.add(download(data, it.asString)) }
                        val layers = ArrayList<StoryLayerPhotoData?>()
                        config.getAsJsonArray("layers").forEach {
                            val layer = it.asJsonObject
                            // Each slot gets its mask bitmap plus the start and end corners of its
                            // box, in template pixels.
                            layers.add(StoryLayerPhotoData(download(data, layer.get("layer").asString), point(layer, "start"), point(layer, "end")))
                        }
                        val width = config.get("width").asInt
                        val height = config.get("height").asInt
                        // isFinishing is checked because the user may have left while the
                        // downloads ran.
                        mainHandler.post { if (!isFinishing) showTemplate(width, height, frames, layers) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // failLoad touches views and shows a Toast, so it is posted to the main
                        // thread.
                        mainHandler.post { failLoad() }
                    }
                }
            }

            override fun OnFailListener() {
                failLoad()
            }
        })
    }

    /**
     * Reads a two-number array such as [100, 200] as Point(100, 200). Fewer than two entries
     * throws, which loadTemplate turns into failLoad.
     */
    private fun point(layer: JsonObject, name: String): Point {
        val xy = layer.getAsJsonArray(name)
        return Point(xy[0].asInt, xy[1].asInt)
    }

    /** Runs off the main thread. */
    private fun download(data: DataPhotoObject, file: String): Bitmap {
        // getLinkFile builds the file's url for this template. Each connect or read gives up after
        // 15 seconds with an exception.
        val connection = URL(TemplateStoryCacheData.templateStoryObject.getLinkFile(data, file)).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            // decodeStream returns null for bytes that are not an image. The elvis turns that into
            // an exception, so a null frame is never kept, and finally disconnects on both paths.
            return connection.inputStream.use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalStateException("not an image: $file")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Shared end for a missing template, a failed data.json fetch and any parse or download error:
     * hides the spinner, tells the user and closes the screen.
     */
    private fun failLoad() {
        loading.visibility = View.GONE
        Toast.makeText(this, R.string.story_template_load_failed, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showTemplate(width: Int, height: Int, frames: ArrayList<Bitmap?>, layers: ArrayList<StoryLayerPhotoData?>) {
        // Posted so layoutStory has been measured and its width and height are not still zero.
        layoutStory.post {
            // The story fits the space left between the bars, keeping the template's proportions.
            val scale = minOf(layoutStory.width.toFloat() / width, layoutStory.height.toFloat() / height)
            // For example, a 1080x1920 template in a 1000x1500 area gives scale = min(0.926,
            // 0.781) = 0.781, so the view becomes 843x1500.
            val w = (width * scale).toInt()
            val h = (height * scale).toInt()
            storyView.layoutParams = (storyView.layoutParams as FrameLayout.LayoutParams).apply {
                this.width = w
                this.height = h
            }
            // Icon size follows the template width, not the view: 96 px per 1080 template pixels,
            // so 1080 gives 96 and 540 gives 48, never below 24.
            val icon = (96 * width / 1080f).toInt().coerceAtLeast(24)
            storyView.setData(
                w, h,
                iconBitmap(R.drawable.story_ic_add_photo, icon),
                iconBitmap(R.drawable.story_ic_filter_photo, icon),
                iconBitmap(R.drawable.story_ic_change_photo, icon),
                frames, layers
            )
            // Set only after setData, so clickSave cannot draw an empty view.
            templateReady = true
            loading.visibility = View.GONE
        }
    }

    /**
     * Rasterises a drawable into a square ARGB bitmap of the given side. The !! throws if the
     * resource cannot be loaded.
     */
    private fun iconBitmap(res: Int, size: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(this, res)!!
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
    //endregion

    //region photos (called by StoryView)
    /** Opens the picker for the slot at position; the photo chosen goes into that slot. */
    fun choosePhoto(position: Int) {
        // Remembered before leaving, because the picker's answer comes back in onActivityResult
        // without the position.
        posChoose = position
        val intent = Intent(this, PickImageActivity::class.java)
        // Minimum and maximum both 1, in single mode: exactly one photo comes back.
        intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, 1)
        intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, 1)
        intent.putExtra(PickImageActivity.KEY_ACTION, PickImageActivity.ACTION_SINGLE)
        startActivityForResult(intent, REQUEST_PICK_PHOTO)
    }

    /** Offers colour looks for the photo of the slot at position; the look applies to its original. */
    fun clickFilter(bitmap: Bitmap, position: Int) {
        // Prefers the slot's stored original, so a new look replaces the previous one. The passed
        // bitmap is used only when the slot has no stored photo.
        val original = photos[position] ?: bitmap
        val names = resources.getStringArray(R.array.story_filter_names)
        AlertDialog.Builder(this)
            .setItems(names) { dialog, which ->
                storyView.setPhotoFilterWithPosition(if (which == 0) original else colorLook(original, which), position)
                dialog.dismiss()
            }
            .show()
    }

    /** 1 black and white, 2 sepia, 3 cool, 4 warm. */
    private fun colorLook(source: Bitmap, look: Int): Bitmap {
        val matrix = ColorMatrix()
        // Index 4 and any higher index fall through to the warm look.
        when (look) {
            1 -> matrix.setSaturation(0f)
            2 -> {
                matrix.setSaturation(0f)
                // Sepia first removes colour, then scales red, green and blue by 1, 0.89 and 0.71,
                // so a mid grey of 128 becomes about 128, 114 and 91.
                matrix.postConcat(ColorMatrix().apply { setScale(1f, 0.89f, 0.71f, 1f) })
            }
            // Cool lowers red by 10% and raises blue by 15%. Warm does the reverse, raising red
            // 15% and lowering blue 15%. Channels clamp at 255.
            3 -> matrix.setScale(0.9f, 1f, 1.15f, 1f)
            else -> matrix.setScale(1.15f, 1f, 0.85f, 1f)
        }
        // Draws into a new bitmap of the same size, so the source stays unchanged for later looks.
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        return result
    }

    /**
     * The first pass reads only the size. The sample then doubles while the longest side divided
     * by it exceeds 1600. For 4000x3000: 4000, then 2000, then 1000, so sample 4 decodes about
     * 1000x750. An unreadable file skips the loop and returns null.
     */
    private fun decodePhoto(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_PHOTO_SIZE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, a cancelled picker, and a result with no slot chosen.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && posChoose >= 0) {
            // A result without a path returns silently and leaves the slot as it was.
            val path = data?.getStringExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT) ?: return
            val bitmap = decodePhoto(path)
            if (bitmap == null) {
                Toast.makeText(this, R.string.story_photo_not_read, Toast.LENGTH_SHORT).show()
                return
            }
            // The same bitmap is kept as the slot's original and shown in StoryView.
            photos[posChoose] = bitmap
            storyView.setPhotoWithPosition(bitmap, posChoose)
        }
    }
    //endregion

    //region save
    private fun isUnlocked(): Boolean {
        // A missing dataObject counts as type 0, which is free. isVipPremium opens any type, while
        // isVipAds opens only type 1.
        val type = dataObject?.type ?: 0
        val story = InstanceModuleStory.getInstance()
        return type == 0 || story.isVipPremium() || (type == 1 && story.isVipAds())
    }

    private fun clickSave() {
        // Taps before the template is shown, or while it failed to load, do nothing.
        if (!templateReady) return
        if (photos.isEmpty()) {
            Toast.makeText(this, R.string.story_add_photo_first, Toast.LENGTH_SHORT).show()
            return
        }
        if (isUnlocked()) {
            saveStory()
            return
        }
        // dataObject is non-null here, since templateReady is only set from a loaded template.
        // photoObject must have come in the intent, or !! throws.
        val data = dataObject!!
        val category = photoObject!!
        if (data.type == 1) {
            // The template opens for good once the video was watched to the end.
            InstanceConnectLibWithAds.showVideo {
                // Unlocking and saving run only when showVideo calls this block.
                unlock(data, category, 1)
                saveStory()
            }
        } else {
            // Passes the item's index within its category (default 0) to the sheet. Its second
            // lambda starts the purchase.
            StoryUIDialogInappBottomSheet(data, category, intent.getIntExtra("STORY_PHOTO_OBJECT_INDEX_ITEM", 0), {}, {
                buy(category)
            }).show(supportFragmentManager, "StoryUiDialogInApp")
        }
    }

    /**
     * Setting type to 0 makes later isUnlocked calls pass for this object. The event carries the
     * unlock kind (1 video, 2 purchase) so subscribers can refresh the item.
     */
    private fun unlock(data: DataPhotoObject, category: PhotoObject, type: Int) {
        data.type = 0
        EventBus.getDefault().post(StoryUIUpdateItemEvent(data, category, type))
    }

    /** Buys the category's SKU through the store; the template opens when the purchase comes back. */
    private fun buy(category: PhotoObject) {
        // The helper is built on the first purchase attempt and reused afterwards. The listener
        // drives the flow: the SKU query answer launches billing, and the purchase update unlocks.
        val helper = purchaseHelper ?: PurchaseHelper(this, object : PurchaseHelper.PurchaseHelperListener {
            override fun onServiceConnected(resultCode: Int) {}

            override fun onSkuQueryResponse(skuDetails: MutableList<SkuDetails>?) {
                // Only the SKU whose id equals the category's idInapp is bought. If none matches,
                // nothing happens.
                skuDetails?.firstOrNull { it.sku == category.idInapp }?.let { purchaseHelper?.launchBillingFLow(it) }
            }

            override fun onPurchasehistoryResponse(purchasedItems: MutableList<Purchase>?) {}

            override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
                // Counts only a purchase in the PURCHASED state that contains this category's SKU.
                // A pending purchase or another item does not unlock.
                val bought = purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.contains(category.idInapp) } ?: false
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && bought) {
                    // Moves to the UI thread before unlocking and drawing the view.
                    runOnUiThread {
                        unlock(dataObject!!, category, 2)
                        saveStory()
                    }
                }
            }
        }).also { purchaseHelper = it }
        // A store service that is not connected, or a category without a SKU id, stops here with a
        // message.
        if (!helper.isServiceConnected || category.idInapp.isEmpty()) {
            Toast.makeText(this, R.string.txt_storyframes_service_purchase_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        // The flow continues in onSkuQueryResponse once the store answers.
        helper.getSkuDetails(listOf(category.idInapp), BillingClient.SkuType.INAPP)
    }

    private fun saveStory() {
        // StoryView's manipulation state is reset before drawing, so the saved image is taken from
        // that state.
        storyView.resetAllCanManipulation()
        // The snapshot is drawn on the main thread at StoryView's on-screen size, not the
        // template's size. Only the file write goes to the executor.
        val bitmap = Bitmap.createBitmap(storyView.width, storyView.height, Bitmap.Config.ARGB_8888)
        storyView.draw(Canvas(bitmap))
        loading.visibility = View.VISIBLE
        executor.execute {
            val folder = File(filesDir, "story")
            folder.mkdirs()
            // The file is named by millisecond time inside the app's private filesDir/story
            // folder.
            val file = File(folder, "story_" + System.currentTimeMillis() + ".png")
            val saved = try {
                // compress returns false when encoding fails, and any exception also yields false,
                // so saved is always a plain success flag.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            mainHandler.post {
                loading.visibility = View.GONE
                if (saved) {
                    // The caller receives the PNG's absolute path.
                    setResult(Activity.RESULT_OK, Intent().putExtra("MSTORY_PATH_SUCCESS", file.absolutePath))
                    finish()
                } else {
                    Toast.makeText(this, R.string.story_save_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    //endregion

    override fun onBackPressed() {
        // With no photo chosen there is nothing to lose, so back leaves at once.
        if (photos.isEmpty()) {
            super.onBackPressed()
            return
        }
        val dialog = StoryBackEditorDialog(this, dataObject)
        dialog.notifyClickListener(object : StoryBackEditorDialog.NotifyListener {
            override fun dialogClick(save: Boolean) {
                // Saving goes through clickSave, which can still stop at the video, the purchase
                // sheet or a load that never finished.
                if (save) clickSave() else finish()
            }

            override fun onViewAds(viewAds: View) {}
        })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // purchaseHelper exists only if a purchase was attempted.
        purchaseHelper?.endConnection()
        // Any queued task still runs. Later loadTemplate callbacks see isShutdown and stop.
        executor.shutdown()
    }
}
