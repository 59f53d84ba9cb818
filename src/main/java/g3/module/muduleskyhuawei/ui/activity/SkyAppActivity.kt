package g3.module.muduleskyhuawei.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.orhanobut.hawk.Hawk
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import g3.module.modulesky.R
import g3.module.modulesky.data.entities.BgImageSky
import g3.module.modulesky.data.entities.filterGpu.BackgroundDataSky
import g3.module.modulesky.data.entities.filtersky.BgImageFilterSky
import g3.module.modulesky.ui.adapter.ElementAdapter
import g3.module.modulesky.ui.adapter.FilterSkyAdapter
import g3.module.modulesky.ui.adapter.ImageAdapterHorizontalSky
import g3.module.modulesky.ui.adapter.OverlayAdapter
import g3.module.modulesky.ui.dialog.NotifyDialogSky
import g3.module.modulesky.ui.dialog.VideoAdsDialog
import g3.module.modulesky.ui.view.SkyReskin
import g3.module.modulesky.utils.ConstantSky
import g3.module.muduleskyhuawei.SkyAppClickListener
import g3.module.muduleskyhuawei.data.SkyApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The sky editor. The sky of the photo (path in KEY_DATA) is found by the segmentation analyzer;
 * a sky from the content server replaces it, filters and overlays from the server are blended
 * over the whole picture, elements (sun, moon, ...) are drawn into the sky, and stickers and text
 * go on top. The first folder of every list is free; the others unlock by a rewarded video that
 * the host plays (SkyAppClickListener.onShowAds... then unLockerAds...). Save writes a JPEG and
 * returns its Uri (getUri).
 */
open class SkyAppActivity : AppCompatActivity() {
    private var skyClick: SkyAppClickListener? = null
    private val composite = CompositeDisposable()
    private var bitmapOrigin: Bitmap? = null
    private var bitmapMaskSky: Bitmap? = null
    private var bitmapSky: Bitmap? = null
    private var alphaSky = 100
    private var bitmapFilter: Bitmap? = null
    private var modeFilter = ConstantSky.modeOverlay
    private var alphaFilter = 100
    private var bitmapOverlay: Bitmap? = null
    private var modeOverlay = ConstantSky.modeSCREEN
    private var alphaOverlay = 100
    private var bitmapElement: Bitmap? = null
    private var alphaElement = 100
    private var bitmapResult: Bitmap? = null
    private var skyAdapter: ImageAdapterHorizontalSky? = null
    private var filterAdapter: FilterSkyAdapter? = null
    private var overlayAdapter: OverlayAdapter? = null
    private var elementAdapter: ElementAdapter? = null
    private val pendingUnlock = HashMap<String, String>()
    private var isEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sky_activity_main)
        Hawk.init(this).build()
        val origin = decode(intent.getStringExtra("KEY_DATA"))
        if (origin == null) {
            finish()
            return
        }
        bitmapOrigin = origin
        bitmapMaskSky = findSky(origin)
        drawResult()
        findViewById<View>(R.id.sky_btn_save).setOnClickListener {
            skyClick?.onSaveSkyAppClick()
            showAdsSave()
        }
        findViewById<View>(R.id.sky_btn_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.sky_btn_add_text).setOnClickListener { addText() }
        initTabs()
        loadLists()
    }

    fun setOnSkyClick(listener: SkyAppClickListener) {
        skyClick = listener
    }

    /** Launched from the photo editor (false) the save button stays hidden. */
    fun checkButtonSave(show: Boolean) {
        findViewById<View>(R.id.sky_btn_save).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** Hosts show an interstitial first; then they call saveFile. */
    open fun showAdsSave() {
        saveFile()
    }

    fun unLockerAdsSky() {
        unlock(ConstantSky.FOLDER_LOCKED_SKY)
        skyAdapter?.getListLocked()
    }

    fun unLockerAdsFilter() {
        unlock(ConstantSky.FOLDER_LOCKED_FILTER)
        filterAdapter?.getListLocked()
    }

    fun unLockerAdsOverlay() {
        unlock(ConstantSky.FOLDER_LOCKED_OVERLAY)
        overlayAdapter?.getListLocked()
    }

    fun unLockerAdsElement() {
        unlock(ConstantSky.FOLDER_LOCKED_ELEMENT)
        elementAdapter?.getListLocked()
    }

    /** Writes the picture (with its stickers and text) as a JPEG and returns its Uri. */
    open fun saveFile() {
        val stickerView = findViewById<StickerView>(R.id.sky_sticker_view)
        var bitmap = bitmapResult ?: return
        if (stickerView.stickerCount > 0 && stickerView.width > 0 && stickerView.height > 0) {
            bitmap = Bitmap.createBitmap(stickerView.width, stickerView.height, Bitmap.Config.ARGB_8888)
            stickerView.draw(Canvas(bitmap))
        }
        val file = File(cacheDir, "sky_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val data = Intent()
        data.putExtra(EXTRA_RESULT, Uri.fromFile(file))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        if (!isEdited) {
            super.onBackPressed()
            return
        }
        val dialog = NotifyDialogSky(this)
        dialog.show()
        dialog.containerNotify().notifyClickListener(object : NotifyDialogSky.NotifyListener {
            override fun dialogClick(yes: Boolean) {
                if (yes) showAdsSave() else finish()
            }

            override fun onViewAds(view: View) {}
        })
    }

    override fun onDestroy() {
        composite.dispose()
        super.onDestroy()
    }

    private fun unlock(key: String) {
        val name = pendingUnlock.remove(key) ?: return
        val list = Hawk.get(key, ArrayList<String>())
        if (!list.contains(name)) list.add(name)
        Hawk.put(key, list)
    }

    /** The sky mask: the analyzer's sky segmentation, its alpha giving how surely a pixel is sky. */
    private fun findSky(origin: Bitmap): Bitmap? {
        val setting = MLImageSegmentationSetting.Factory()
            .setAnalyzerType(MLImageSegmentationSetting.SKY_SEG).create()
        val analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
        val result = analyzer.analyseFrame(MLFrame.fromBitmap(origin))
        analyzer.stop()
        val sky = result.get(0)?.foreground ?: return null
        if (!hasSky(sky)) {
            Toast.makeText(this, R.string.sky_no_sky, Toast.LENGTH_SHORT).show()
        }
        return sky
    }

    private fun initTabs() {
        val tabs = SkyReskin(this)
        tabs.configItemSpiral()
        tabs.initAdapter(findViewById(R.id.sky_list_tab))
        val textLayout = findViewById<View>(R.id.sky_layout_text)
        tabs.setOnPhotoLister(object : SkyReskin.ItemSkyListener {
            override fun onSky() { showList(R.id.sky_list_sky); skyClick?.onSkyAppClick() }
            override fun onFilter() { showList(R.id.sky_list_filter); skyClick?.onFilterSkyAppClick() }
            override fun onOverlay() { showList(R.id.sky_list_overlay); skyClick?.onOverlaySkyAppClick() }
            override fun onElement() { showList(R.id.sky_list_element); skyClick?.onElementSkyAppClick() }
            override fun onSticker() {
                addSticker()
                skyClick?.onStickerSkyClick()
            }
            override fun onText() {
                showList(0)
                textLayout.visibility = View.VISIBLE
                skyClick?.onTextSkyAppClick()
            }
        })
    }

    private fun showList(id: Int) {
        for (list in intArrayOf(R.id.sky_list_sky, R.id.sky_list_filter, R.id.sky_list_overlay, R.id.sky_list_element)) {
            findViewById<View>(list).visibility = if (list == id) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.sky_layout_text).visibility = View.GONE
    }

    private fun addSticker() {
        val sticker = DrawableSticker(ColorDrawable(Color.argb(200, 246, 111, 77)).apply { setBounds(0, 0, 120, 120) })
        findViewById<StickerView>(R.id.sky_sticker_view).addSticker(sticker)
        isEdited = true
    }

    private fun addText() {
        val text = findViewById<EditText>(R.id.sky_edit_text).text.toString()
        if (text.isBlank()) return
        val sticker = TextSticker(this).setText(text).setTextColor(Color.WHITE).resizeText()
        findViewById<StickerView>(R.id.sky_sticker_view).addSticker(sticker)
        isEdited = true
    }

    private fun recycler(id: Int): RecyclerView {
        val view = findViewById<RecyclerView>(id)
        view.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        return view
    }

    private fun width() = resources.displayMetrics.widthPixels

    /** Skies, filters, overlays and elements come from the content server (setting content_server). */
    private fun loadLists() {
        val server = getString(R.string.content_server)
        val api = Retrofit.Builder().baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(SkyApi::class.java)
        fun load(path: String, show: (ArrayList<BackgroundDataSky>) -> Unit) {
            composite.add(api.getList(server + path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { Log.d(TAG, "list $path: $it"); Toast.makeText(this, R.string.sky_no_network, Toast.LENGTH_SHORT).show() }))
        }
        load("Sky/sky.json") { showSkies(it) }
        load("Sky/filter.json") { showFilters(it) }
        load("Sky/overlay.json") { showOverlays(it) }
        load("Sky/element.json") { showElements(it) }
    }

    private fun showAds(key: String, name: String, size: Int, thumb: String, tab: Int, ask: () -> Unit) {
        pendingUnlock[key] = name
        VideoAdsDialog(this) { ask() }.containerAdsVideo(name, size, thumb, getString(tab)).show()
    }

    private fun showSkies(folders: ArrayList<BackgroundDataSky>) {
        freeFirstFolder(ConstantSky.FOLDER_LOCKED_SKY, folders)
        val adapter = ImageAdapterHorizontalSky(skiesOf(folders), ConstantSky.FOLDER_DOWNLOAD_SKY, width(), this,
            ConstantSky.FOLDER_LOCKED_SKY) { name, size, thumb, _ ->
            showAds(ConstantSky.FOLDER_LOCKED_SKY, name, size, thumb, R.string.sky) { skyClick?.onShowAdsAppSky() }
        }
        adapter.setBitmapDefault(bitmapOrigin!!)
        adapter.setBackgroundLister(object : ImageAdapterHorizontalSky.BackgroundListener {
            override fun backgroundClick(position: Int, bitmap: Bitmap, item: BgImageSky, default_alpha: Int) {
                bitmapSky = bitmap
                alphaSky = default_alpha
                isEdited = true
                adapter.checkBgPosition(position)
                drawResult()
                skyClick?.onItemAdapterSkyAppClick(position, item.name)
            }

            override fun imageNone(position: Int, alpha: Int) {
                bitmapSky = null
                adapter.checkBgPosition(position)
                drawResult()
            }

            override fun positionDefault(position: Int) {}
            override fun showProgressbar(show: Boolean) {}
            override fun updateTitle(title: String, position: Int) {}
        })
        skyAdapter = adapter
        recycler(R.id.sky_list_sky).adapter = adapter
    }

    private fun showFilters(folders: ArrayList<BackgroundDataSky>) {
        freeFirstFolder(ConstantSky.FOLDER_LOCKED_FILTER, folders)
        val adapter = FilterSkyAdapter(filtersOf(folders, "OVERLAY"), { position, bitmap, mode, item ->
            bitmapFilter = bitmap
            modeFilter = ConstantSky.getMode(mode)
            alphaFilter = item.default_alpha
            isEdited = true
            drawResult()
            skyClick?.onItemAdapterFilterAppClick(position, item.nameFolder)
        }, { bitmapFilter = null; drawResult() }, ConstantSky.FOLDER_DOWNLOAD_FILTER, {}, width(),
            ConstantSky.FOLDER_LOCKED_FILTER) { name, size, thumb, _ ->
            showAds(ConstantSky.FOLDER_LOCKED_FILTER, name, size, thumb, R.string.Filter_Sky) { skyClick?.onShowAdsFilterAppSky() }
        }
        adapter.setBitmapDefaultFilter(bitmapOrigin!!)
        filterAdapter = adapter
        recycler(R.id.sky_list_filter).adapter = adapter
    }

    private fun showOverlays(folders: ArrayList<BackgroundDataSky>) {
        freeFirstFolder(ConstantSky.FOLDER_LOCKED_OVERLAY, folders)
        val adapter = OverlayAdapter(filtersOf(folders, "SCREEN"), { position, bitmap, mode, item ->
            bitmapOverlay = bitmap
            modeOverlay = ConstantSky.getMode(mode)
            alphaOverlay = item.default_alpha
            isEdited = true
            drawResult()
            skyClick?.onItemAdapterOverlayAppClick(position, item.nameFolder)
        }, { bitmapOverlay = null; drawResult() }, ConstantSky.FOLDER_DOWNLOAD_OVERLAY, {}, width(), {},
            ConstantSky.FOLDER_LOCKED_OVERLAY) { name, size, thumb, _ ->
            showAds(ConstantSky.FOLDER_LOCKED_OVERLAY, name, size, thumb, R.string.OverlaySky) { skyClick?.onShowAdsOverlayAppSky() }
        }
        adapter.setBitmapDefaultOverlay(bitmapOrigin!!)
        overlayAdapter = adapter
        recycler(R.id.sky_list_overlay).adapter = adapter
    }

    private fun showElements(folders: ArrayList<BackgroundDataSky>) {
        freeFirstFolder(ConstantSky.FOLDER_LOCKED_ELEMENT, folders)
        val list = filtersOf(folders, "SRC_OVER")
        val adapter = ElementAdapter(list, { position, bitmap, _, alpha ->
            bitmapElement = bitmap
            alphaElement = alpha
            isEdited = true
            drawResult()
            skyClick?.onItemAdapterElementAppClick(position, list.getOrNull(position)?.nameFolder ?: "")
        }, { bitmapElement = null; drawResult() }, ConstantSky.FOLDER_DOWNLOAD_ELEMENT, {}, width(), {},
            ConstantSky.FOLDER_LOCKED_ELEMENT) { name, size, thumb, _ ->
            showAds(ConstantSky.FOLDER_LOCKED_ELEMENT, name, size, thumb, R.string.elementSky) { skyClick?.onShowAdsElementAppSky() }
        }
        adapter.setBitmapDefaultFilter(bitmapOrigin!!)
        elementAdapter = adapter
        recycler(R.id.sky_list_element).adapter = adapter
    }

    /** The photo, its sky replaced, then filter and overlay over all, the element in the sky. */
    private fun drawResult() {
        val origin = bitmapOrigin ?: return
        bitmapResult = compose(origin, bitmapMaskSky, bitmapSky, alphaSky, bitmapElement, alphaElement,
            listOf(Triple(bitmapFilter, modeFilter, alphaFilter), Triple(bitmapOverlay, modeOverlay, alphaOverlay)))
        findViewById<ImageView>(R.id.sky_img_result).setImageBitmap(bitmapResult)
    }

    private fun decode(path: String?): Bitmap? {
        if (path == null) return null
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIZE) sample *= 2
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    companion object {
        private const val TAG = "SkyAppActivity"
        const val EXTRA_RESULT = "SKY_EXTRA_RESULT"
        private const val MAX_SIZE = 1280
        private val FOLDER_COLORS = intArrayOf(R.color.color_sky_folder, R.color.color_sky_folder_2)

        /** The Uri of the saved picture in a result Intent. */
        @JvmStatic
        fun getUri(data: Intent): Uri? = data.getParcelableExtra(EXTRA_RESULT)

        /** Whether at least 2% of the mask is sky. */
        @JvmStatic
        fun hasSky(mask: Bitmap): Boolean {
            val px = IntArray(mask.width * mask.height)
            mask.getPixels(px, 0, mask.width, 0, 0, mask.width, mask.height)
            return px.count { (it ushr 24) > 127 } >= px.size * 0.02
        }

        /** The first folder of a list is free: its name goes into the list of unlocked folders. */
        private fun freeFirstFolder(key: String, folders: List<BackgroundDataSky>) {
            val first = folders.firstOrNull() ?: return
            val list = Hawk.get(key, ArrayList<String>())
            if (!list.contains(first.title)) list.add(first.title)
            Hawk.put(key, list)
        }

        /** Row 0 is the "original" tile; then every folder's skies, numbered within the folder. */
        @JvmStatic
        fun skiesOf(folders: List<BackgroundDataSky>): ArrayList<BgImageSky> {
            val list = ArrayList<BgImageSky>()
            list.add(BgImageSky("", "", "", 0, FOLDER_COLORS[0], 0, 100, false, false))
            folders.forEachIndexed { f, folder ->
                val n = folder.listImage.size
                folder.listImage.forEachIndexed { i, it ->
                    list.add(BgImageSky(folder.title, it.uri, it.uriThumb, i + 1, FOLDER_COLORS[f % FOLDER_COLORS.size],
                        n, 100, i == 0, i == n - 1))
                }
            }
            return list
        }

        /** Row 0 is the "none" tile; then every folder's images, blended with mode. */
        @JvmStatic
        fun filtersOf(folders: List<BackgroundDataSky>, mode: String): ArrayList<BgImageFilterSky> {
            val list = ArrayList<BgImageFilterSky>()
            list.add(BgImageFilterSky("", 0, FOLDER_COLORS[0], "", "", mode, 0, 100, false, false))
            folders.forEachIndexed { f, folder ->
                val n = folder.listImage.size
                folder.listImage.forEachIndexed { i, it ->
                    list.add(BgImageFilterSky(folder.title, i + 1, FOLDER_COLORS[f % FOLDER_COLORS.size], it.uri,
                        it.uriThumb, mode, n, 80, i == 0, i == n - 1))
                }
            }
            return list
        }

        /**
         * The photo with the sky (cropped to cover it) drawn where the mask says sky, the element
         * in the upper middle of the sky, then each layer blended over the whole with its mode.
         */
        @JvmStatic
        fun compose(origin: Bitmap, mask: Bitmap?, sky: Bitmap?, alphaSky: Int, element: Bitmap?, alphaElement: Int,
                    layers: List<Triple<Bitmap?, PorterDuff.Mode, Int>>): Bitmap {
            val w = origin.width
            val h = origin.height
            val result = origin.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            if (mask != null && (sky != null || element != null)) {
                val skyLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val sc = Canvas(skyLayer)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                if (sky != null) {
                    paint.alpha = alphaSky * 255 / 100
                    sc.drawBitmap(sky, cover(sky, w, h), Rect(0, 0, w, h), paint)
                }
                if (element != null) {
                    paint.alpha = alphaElement * 255 / 100
                    val size = w / 3
                    sc.drawBitmap(element, null, Rect(w / 2 - size / 2, h / 12, w / 2 + size / 2, h / 12 + size), paint)
                }
                val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG)
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                sc.drawBitmap(mask, null, Rect(0, 0, w, h), maskPaint)
                canvas.drawBitmap(skyLayer, 0f, 0f, null)
            }
            for ((bitmap, mode, alpha) in layers) {
                if (bitmap == null) continue
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                paint.xfermode = PorterDuffXfermode(mode)
                paint.alpha = alpha * 255 / 100
                canvas.drawBitmap(bitmap, null, Rect(0, 0, w, h), paint)
            }
            return result
        }

        private fun cover(b: Bitmap, w: Int, h: Int): Rect {
            val scale = maxOf(w / b.width.toFloat(), h / b.height.toFloat())
            val cw = (w / scale).toInt().coerceIn(1, b.width)
            val ch = (h / scale).toInt().coerceIn(1, b.height)
            return Rect((b.width - cw) / 2, 0, (b.width - cw) / 2 + cw, ch)
        }
    }
}
