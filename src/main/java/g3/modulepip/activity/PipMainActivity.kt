/*
 * Composes a picture-in-picture image from two photos passed by path, a frame and mask pair, and
 * an optional blend filter. onCreate decodes the photos and draws a first picture; loadLists then
 * fetches the frame and filter lists with RxJava. showPip and showFilter build the adapters.
 * Picking an item loads bitmaps or a filter into fields, and drawResult rebuilds the whole picture
 * from them each time. bitmapResult holds the last drawn picture, which saveImage writes. isEdited
 * controls the exit dialog and the save button. Open hooks let a subclass put ads before saving
 * and before unlocking a filter.
 */
package g3.modulepip.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.orhanobut.hawk.Hawk
import g3.modulepip.R
import g3.modulepip.adapter.PIPAdapter
import g3.modulepip.adapter.PIPFilterAdapter
import g3.modulepip.api.PIPBrushClient
import g3.modulepip.dialog.PIPNotifyDialog
import g3.modulepip.entities.PIPBgImageFilterSky
import g3.modulepip.entities.PIPDataPIP
import g3.modulepip.entities.PIPDataResponsePIP
import g3.modulepip.entities.PIPDetailFilterSky
import g3.modulepip.listener.G3PIPListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * The picture-in-picture editor: the background photo (blurred) fills the picture, the
 * foreground photo shows through the window of a frame from the content server, and a filter
 * from the server can be blended over the whole. Save writes a JPEG and returns its path under
 * MPIP_PATH_SUCCESS. Hosts subclass it to add ads and analytics.
 */
open class PipMainActivity : AppCompatActivity() {
    /**
     * Optional analytics hooks; each call goes through ?., so nothing happens while no listener is
     * set.
     */
    private var g3PIPListener: G3PIPListener? = null
    /**
     * Holds both list requests, so onDestroy can dispose them and no callback runs against a
     * destroyed activity.
     */
    private val composite = CompositeDisposable()
    private var bitmapBackground: Bitmap? = null
    private var bitmapForeground: Bitmap? = null
    private var bitmapFrame: Bitmap? = null
    private var bitmapMask: Bitmap? = null
    private var bitmapFilter: Bitmap? = null
    /**
     * Blend mode used to draw bitmapFilter; modeOf parses it from the mode string of the filter
     * item.
     */
    private var modeFilter: PorterDuff.Mode = PorterDuff.Mode.OVERLAY
    private var bitmapResult: Bitmap? = null
    private val listPip = ArrayList<PIPDataPIP>()
    private val listFilter = ArrayList<PIPBgImageFilterSky>()
    private var pipAdapter: PIPAdapter? = null
    private var filterAdapter: PIPFilterAdapter? = null
    /**
     * The locked filter that asked for a rewarded video; unLockFilter reads it once the host
     * reports the reward.
     */
    private var filterWaitingVideo: PIPBgImageFilterSky? = null
    /**
     * Set true by the first frame or filter choice. From then on drawResult shows the save button
     * and onBackPressed asks before leaving.
     */
    private var isEdited = false
    /**
     * Row of the frame being downloaded, -1 before the first one; the failure path in loadBitmap
     * uses it to clear that row's spinner.
     */
    private var loadingFrame = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pip_activity_main)
        // Hawk has to be initialised here, before applyFrame or unLockFilter read or write the
        // stored lists.
        Hawk.init(this).build()
        bitmapBackground = decode(intent.getStringExtra(PATH_BACKGROUND))
        // With no usable foreground photo, the background photo is used for both layers.
        bitmapForeground = decode(intent.getStringExtra(PATH_FOREGROUND)) ?: bitmapBackground
        // If the background fails to decode, the foreground is null too, and the screen closes.
        if (bitmapBackground == null) {
            Toast.makeText(this, R.string.pip_try_again, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // This first draw shows only the blurred background, because no frame is chosen yet.
        drawResult()
        findViewById<View>(R.id.pip_btn_save).setOnClickListener { showAdsSave() }
        findViewById<View>(R.id.pip_btn_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.pip_tab_pip).setOnClickListener { showTab(true) }
        findViewById<View>(R.id.pip_tab_filter).setOnClickListener { showTab(false) }
        loadLists()
    }

    fun setG3PIPListener(listener: G3PIPListener) {
        g3PIPListener = listener
    }

    /** Launched from the photo editor (false) the save button is hidden until an edit is made. */
    fun setViewButtonSave(show: Boolean) {
        findViewById<View>(R.id.pip_btn_save).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** Hosts show an interstitial first; then they call saveImage. */
    open fun showAdsSave() {
        saveImage()
    }

    /** A locked filter was tapped; hosts play a rewarded video and then call unLockFilter. */
    open fun onShowAdsFilter() {}

    /** Unlocks the folder of the filter that asked for a video and applies that filter. */
    fun unLockFilter() {
        val item = filterWaitingVideo ?: return
        val list = Hawk.get(KEY_UNLOCKED_FILTER, ArrayList<String>())
        // The unlock is stored by folder name, without duplicates, and the updated list goes back
        // to the adapter through getListLocked.
        if (!list.contains(item.nameFolder)) list.add(item.nameFolder)
        Hawk.put(KEY_UNLOCKED_FILTER, list)
        filterAdapter?.getListLocked(list)
    }

    /** Writes the picture as a JPEG and returns its path to the caller. */
    open fun saveImage() {
        val bitmap = bitmapResult ?: return
        // getExternalFilesDir returns null when shared storage is unavailable; the picture then
        // goes to a PIP folder in internal storage.
        val dir = getExternalFilesDir("PIP") ?: File(filesDir, "PIP")
        dir.mkdirs()
        val file = File(dir, "pip_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val data = Intent()
        data.putExtra("MPIP_PATH_SUCCESS", file.absolutePath)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // With no edit made, back leaves at once and no result is set.
        if (!isEdited) {
            super.onBackPressed()
            return
        }
        val dialog = PIPNotifyDialog(this)
        dialog.show()
        dialog.containerNotify("notify_exit").notifyClickListener(object : PIPNotifyDialog.NotifyListener {
            override fun dialogClick(confirmed: Boolean) {
                // Confirming saves through showAdsSave, so a host's ad runs first; declining
                // finishes without a result.
                if (confirmed) showAdsSave() else finish()
            }

            override fun onViewAds(view: View) {}
        })
    }

    override fun onDestroy() {
        composite.dispose()
        super.onDestroy()
    }

    private fun showTab(pip: Boolean) {
        findViewById<View>(R.id.pip_list_pip).visibility = if (pip) View.VISIBLE else View.GONE
        findViewById<View>(R.id.pip_list_filter).visibility = if (pip) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.pip_tab_pip).setTextColor(if (pip) COLOR_SELECT else COLOR_NORMAL)
        findViewById<TextView>(R.id.pip_tab_filter).setTextColor(if (pip) COLOR_NORMAL else COLOR_SELECT)
        g3PIPListener?.onClickTab()
    }

    /** Frames and filters come from the content server (setting content_server). */
    private fun loadLists() {
        val server = getString(R.string.content_server)
        val api = PIPBrushClient.getClient(server)
        // Both requests run on the io scheduler and deliver on the main thread, because showPip
        // and showFilter touch views. A failure logs the error and shows the retry toast.
        composite.add(api.getPIP(server + URL_PIP).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPip(it) }, { Log.d(TAG, "list: $it"); Toast.makeText(this, R.string.pip_try_again, Toast.LENGTH_SHORT).show() }))
        composite.add(api.getFilter(server + URL_FILTER).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showFilter(it) }, { Log.d(TAG, "list: $it"); Toast.makeText(this, R.string.pip_try_again, Toast.LENGTH_SHORT).show() }))
    }

    private fun showPip(response: PIPDataResponsePIP) {
        listPip.clear()
        listPip.addAll(framesOf(response))
        val adapter = PIPAdapter(listPip) { position -> applyFrame(position) }
        pipAdapter = adapter
        val recycler = findViewById<RecyclerView>(R.id.pip_list_pip)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
        // As soon as the list holds a real frame, frame 1 is applied, so the editor opens with a
        // frame and isEdited already true.
        if (listPip.size > 1) applyFrame(1)
    }

    private fun showFilter(folders: ArrayList<PIPDetailFilterSky>) {
        listFilter.clear()
        listFilter.addAll(filtersOf(folders))
        // A selected filter replaces the previous one, so only one filter is blended at a time.
        val adapter = PIPFilterAdapter(listFilter, { _, bitmap, mode ->
            bitmapFilter = bitmap
            modeFilter = modeOf(mode)
            isEdited = true
            drawResult()
            g3PIPListener?.onClickItemFilter()
        }, { _ ->
            bitmapFilter = null
            drawResult()
        }, KEY_DOWNLOAD_FILTER, {}, resources.displayMetrics.widthPixels, { _, item ->
            filterWaitingVideo = item
            onShowAdsFilter()
        })
        filterAdapter = adapter
        bitmapBackground?.let { adapter.setBitmapDefaultFilter(it) }
        val recycler = findViewById<RecyclerView>(R.id.pip_list_filter)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler.adapter = adapter
    }

    /** The random tile (row 0) may pick a frame number the list does not have: it wraps round. */
    private fun applyFrame(position: Int) {
        if (listPip.size < 2) return
        // Positions past the end wrap onto rows 1..size-1. Example: with 5 rows (frames 1 to 4),
        // position 3 is used as it is, and position 7 maps to (7-1) % 4 + 1 = 3.
        val index = if (position in 1 until listPip.size) position else (position - 1) % (listPip.size - 1) + 1
        val item = listPip[index]
        pipAdapter?.showLoadingInPosition(index)
        loadingFrame = index
        // The mask is fetched only after the frame arrives, and both fields are set together, so
        // drawResult never pairs a new frame with an old mask.
        loadBitmap(item.pip_link_origin) { frame ->
            loadBitmap(item.pip_link_mask) { mask ->
                bitmapFrame = frame
                bitmapMask = mask
                isEdited = true
                drawResult()
                // Stores the frame's picture URL in Hawk as downloaded, once per URL.
                val list = Hawk.get(KEY_DOWNLOAD_PIP, ArrayList<String>())
                if (!list.contains(item.pip_link_origin)) list.add(item.pip_link_origin)
                Hawk.put(KEY_DOWNLOAD_PIP, list)
                pipAdapter?.resetPositionLoading(index)
                g3PIPListener?.onClickItemPIP()
            }
        }
    }

    private fun loadBitmap(url: String, done: (Bitmap) -> Unit) {
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                done(resource)
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}

            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                // Whether the frame or the mask fails, this clears the spinner of the last
                // requested row; the previous frame stays on screen.
                if (loadingFrame >= 0) pipAdapter?.resetPositionLoading(loadingFrame)
                Toast.makeText(this@PipMainActivity, R.string.pip_try_again, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Background blurred by scaling, the foreground inside the frame's window, frame, filter. */
    private fun drawResult() {
        val bg = bitmapBackground ?: return
        val result = Bitmap.createBitmap(bg.width, bg.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Blurs by shrinking the background to 1/16 and stretching it back with filtering;
        // maxOf(1, ...) keeps each side from reaching zero. Example: 1280x960 becomes 80x60 and is
        // drawn back at 1280x960.
        val small = Bitmap.createScaledBitmap(bg, maxOf(1, bg.width / 16), maxOf(1, bg.height / 16), true)
        canvas.drawBitmap(small, null, Rect(0, 0, bg.width, bg.height), Paint(Paint.FILTER_BITMAP_FLAG))
        val frame = bitmapFrame
        val mask = bitmapMask
        val fg = bitmapForeground
        if (frame != null && mask != null && fg != null) {
            // The window is a centred square, 85% of the shorter side. A 1280x960 photo gives side
            // 816 (960 x 0.85), left (1280-816)/2 = 232 and top (960-816)/2 = 72.
            val side = (minOf(bg.width, bg.height) * 0.85f).toInt()
            val window = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            val wc = Canvas(window)
            // The foreground is centre-cropped to a square first, so it fills the square window
            // without stretching.
            wc.drawBitmap(fg, centerCrop(fg), Rect(0, 0, side, side), Paint(Paint.FILTER_BITMAP_FLAG))
            val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG)
            // DST_IN keeps the foreground only where the mask is opaque, which cuts it to the
            // window shape before the frame is drawn on top.
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            wc.drawBitmap(mask, null, Rect(0, 0, side, side), maskPaint)
            wc.drawBitmap(frame, null, Rect(0, 0, side, side), Paint(Paint.FILTER_BITMAP_FLAG))
            val left = (bg.width - side) / 2f
            val top = (bg.height - side) / 2f
            canvas.drawBitmap(window, null, RectF(left, top, left + side, top + side), null)
        }
        bitmapFilter?.let {
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            paint.xfermode = PorterDuffXfermode(modeFilter)
            // The filter is stretched over the whole picture, frame included, with the blend mode
            // from modeFilter.
            canvas.drawBitmap(it, null, Rect(0, 0, bg.width, bg.height), paint)
        }
        bitmapResult = result
        findViewById<ImageView>(R.id.pip_img_result).setImageBitmap(result)
        // Once the picture is edited, every redraw shows the save button, even after a host hid it
        // with setViewButtonSave(false).
        if (isEdited) findViewById<View>(R.id.pip_btn_save).visibility = View.VISIBLE
    }

    private fun centerCrop(b: Bitmap): Rect {
        val side = minOf(b.width, b.height)
        // Returns the centred square of the shorter side; for example, 1000x600 gives side 600 and
        // Rect(200, 0, 800, 600).
        return Rect((b.width - side) / 2, (b.height - side) / 2, (b.width + side) / 2, (b.height + side) / 2)
    }

    private fun decode(path: String?): Bitmap? {
        if (path == null) return null
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // The sample size doubles until the longer side fits MAX_SIZE: a 4000 px side needs 4,
        // since 4000/2 = 2000 is still above 1280. For an unreadable file the bounds stay
        // non-positive, the loop does not run, and the second decode returns null.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIZE) sample *= 2
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(path, options)
    }

    companion object {
        private const val TAG = "PipMainActivity"
        private const val PATH_BACKGROUND = "MPIP_PATH_INTENT_BACKGROUND"
        private const val PATH_FOREGROUND = "MPIP_PATH_INTENT_FOREGROUND"
        private const val URL_PIP = "PIP/pip.json"
        private const val URL_FILTER = "PIP/filter.json"
        private const val KEY_DOWNLOAD_PIP = "folderPIP"
        private const val KEY_DOWNLOAD_FILTER = "folderDownloadPIPFilter"
        private const val KEY_UNLOCKED_FILTER = "folderAdsFilterSky"
        private const val MAX_SIZE = 1280
        private const val COLOR_SELECT = 0xFFF66F4D.toInt()
        private const val COLOR_NORMAL = 0xFFFFFFFF.toInt()
        private val FOLDER_COLORS = intArrayOf(R.color.color_sky_folder, R.color.color_sky_folder_2)

        /** Row 0 is the random tile; frame i has its icon, its picture and its window mask. */
        @JvmStatic
        fun framesOf(r: PIPDataResponsePIP): ArrayList<PIPDataPIP> {
            val list = ArrayList<PIPDataPIP>()
            // A placeholder row with empty links, so frame i sits at index i.
            list.add(PIPDataPIP("", "", ""))
            // If r.total is zero or less, the range is empty and only the placeholder row remains;
            // showPip then applies no frame.
            for (i in 1..r.total) {
                val root = r.start_link + r.root_folder
                list.add(PIPDataPIP(root + r.folder_icon + i + r.type_icon + r.end_link,
                    root + r.folder_frame + r.center_link_frame + i + r.type_frame + r.end_link,
                    root + r.folder_frame + r.center_link_mask + i + r.type_mask + r.end_link))
            }
            return list
        }

        /**
         * Row 0 is the "no filter" tile; then every folder's images, coloured by folder, the first
         * and last of a folder rounded on their outer side.
         */
        @JvmStatic
        fun filtersOf(folders: List<PIPDetailFilterSky>): ArrayList<PIPBgImageFilterSky> {
            val list = ArrayList<PIPBgImageFilterSky>()
            // The "no filter" tile; real filter images start at index 1.
            list.add(PIPBgImageFilterSky("", "", "", "", 0, FOLDER_COLORS[0], false, false, "", false, 0))
            folders.forEachIndexed { f, folder ->
                val n = folder.listImage.size
                // positionImage counts from 1 within the folder and sizeCate is the folder's image
                // count. A folder of 3 gives positions 1, 2 and 3, with startRadius on the first
                // and endRadius on the third; a single image gets both.
                folder.listImage.forEachIndexed { i, it ->
                    list.add(it.copy(color = FOLDER_COLORS[f % FOLDER_COLORS.size], startRadius = i == 0,
                        endRadius = i == n - 1, positionImage = i + 1, sizeCate = n))
                }
            }
            return list
        }

        private fun modeOf(mode: String): PorterDuff.Mode =
            try { PorterDuff.Mode.valueOf(mode.uppercase()) } catch (e: Exception) { PorterDuff.Mode.OVERLAY }
    }
}
