/*
 * Builds a drip picture on screen and saves it. onCreate decodes the cut-out at PATH_INTENT_DRIP,
 * wires three horizontal lists (folders, drips and colours) and draws a first preview, and then
 * loadFolders fetches the folder list and opens the first folder. Each change of background colour
 * or drip image calls render, which redraws the whole picture from person, drip and
 * backgroundColor through compose. Folder drip lists are kept in cacheFolder after a successful
 * fetch, and currentFolder and dripRequest make late network replies that no longer match the
 * selection be ignored. The adapter factories and saveBitmap are open, so a subclass can swap the
 * list adapters and the save task while keeping this flow.
 */
package g3.module.dripphoto.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import g3.module.dripphoto.R
import g3.module.dripphoto.adapter.ColorReskinAdapter
import g3.module.dripphoto.adapter.DripAdapter
import g3.module.dripphoto.adapter.FolderAdapter
import g3.module.dripphoto.data.entities.FolderNameHorizontal
import g3.module.dripphoto.data.entities.ImageStorage
import g3.module.dripphoto.data.local.SaveDrawingTask
import g3.module.dripphoto.ui.dialog.DiaLogCheckHuaweiDrip
import g3.module.dripphoto.utils.FindHorizonDrip
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener
import kotlin.math.max

/**
 * The drip screen: the cut-out person (a PNG with a transparent background, extra [PATH_INTENT_DRIP])
 * in front of a drip image from the remote folders and a background colour. Save writes the picture
 * and returns its Uri under CUTOUT_EXTRA_RESULT (see SaveDrawingTask); a failed save returns
 * [ERROR] through [exitWithError].
 */
open class DripActivity : AppCompatActivity() {

    /**
     * The decoded cut-out. compose returns null while it is unset, and onCreate finishes the
     * screen before setting anything else if the decode fails.
     */
    private var person: Bitmap? = null
    /**
     * The loaded drip image, null for the "no drip" tile; compose draws it between the colour and
     * the person.
     */
    private var drip: Bitmap? = null
    /**
     * Counter bumped on each drip tap, and a Glide callback whose captured number no longer equals
     * it is dropped. Example: tap A (1), then tap B (2); if A's image arrives last, 1 != 2, so it
     * is ignored.
     */
    private var dripRequest = 0
    private var backgroundColor = Color.WHITE
    /**
     * The folder adapter holds this same list. It is filled in place and the adapter notified, so
     * the list object must not be replaced.
     */
    private val listFolder = ArrayList<FolderNameHorizontal>()
    /**
     * Starts with the empty-uri "no drip" tile. showDrips keeps index 0 and replaces everything
     * after it, so position 0 of the adapter stays that tile.
     */
    private val listDrip = arrayListOf(ImageStorage(""))
    /**
     * Drip lists by folder title, filled only after a successful parse. A failed fetch leaves no
     * entry and is requested again on the next open.
     */
    private val cacheFolder = HashMap<String, List<ImageStorage>>()
    /**
     * Title of the folder opened last; a reply for any other title is cached but not shown.
     */
    private var currentFolder = ""
    /**
     * Row-marking callbacks returned by the adapter factories; they do nothing until setUpLists
     * replaces them.
     */
    private var checkDrip: (Int) -> Unit = {}
    private var checkFolderPosition: (Int) -> Unit = {}
    private var dripListAdapter: RecyclerView.Adapter<*>? = null
    private var folderListAdapter: RecyclerView.Adapter<*>? = null
    private lateinit var imgPreview: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drip)
        imgPreview = findViewById(R.id.imgDripPreview)
        val path = intent.getStringExtra(PATH_INTENT_DRIP)
        // decodeFile gives null for a missing or unreadable file, and then the screen closes with
        // a toast and no result set.
        val bitmap = path?.let { BitmapFactory.decodeFile(it) }
        if (bitmap == null) {
            Toast.makeText(this, R.string.drip_photo_unreadable, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        person = bitmap
        // When this check returns false, the dialog is shown over the screen, but editing carries
        // on.
        if (!FindHorizonDrip().isBitmapTransparent(bitmap, 2)) {
            DiaLogCheckHuaweiDrip().show(supportFragmentManager, "Ashwasni")
        }
        // Any start other than START_PHOTO_EDIT, including a missing extra, shows the Save button;
        // START_PHOTO_EDIT shows the tick. Both buttons run save.
        setViewButtonSave(intent.getStringExtra(KEY_FROM) != "START_PHOTO_EDIT")
        findViewById<View>(R.id.imgBackDrip).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnSaveDrip).setOnClickListener { save() }
        findViewById<View>(R.id.imgTickDrip).setOnClickListener { save() }
        // setUpLists runs before loadFolders so that the adapters its callbacks notify already
        // exist; render shows the person on white straight away.
        setUpLists()
        render()
        loadFolders()
    }

    private fun setUpLists() {
        val rcFolder = findViewById<RecyclerView>(R.id.rcFolderDrip)
        // A folder tap opens that folder and then marks its row; the scroll callback moves the
        // folder list to the given position.
        val (folderList, checkFolder) = createFolderAdapter(listFolder, { position, title ->
            openFolder(title)
            checkFolderPosition(position)
        }) { position -> rcFolder.scrollToPosition(position) }
        checkFolderPosition = checkFolder
        folderListAdapter = folderList
        attach(rcFolder, folderList)

        val (dripList, check) = createDripAdapter(listDrip) { position, uri -> selectDrip(position, uri) }
        checkDrip = check
        dripListAdapter = dripList
        attach(findViewById(R.id.rcDrip), dripList)

        val colors = ColorReskinAdapter()
        colors.setOnColorClick(object : ColorReskinAdapter.ColorAdapterListener {
            override fun colorClick(position: Int, color: String) {
                // The colour string from the adapter becomes the fill that compose draws first,
                // under the drip and the person.
                backgroundColor = Color.parseColor(color)
                colors.setItemPlayingPosition(position)
                render()
            }
        })
        attach(findViewById(R.id.rcColorDrip), colors)
    }

    /** The folder list adapter, its click and scroll callbacks, and how to mark a row. */
    protected open fun createFolderAdapter(
        list: ArrayList<FolderNameHorizontal>,
        onClick: (Int, String) -> Unit,
        onScroll: (Int) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit> {
        val adapter = FolderAdapter(list)
        adapter.setOnFolderClick(object : FolderAdapter.FolderAdapterListener {
            override fun folderClick(position: Int, item: String) = onClick(position, item)
            override fun scrollPosition(position: Int) = onScroll(position)
        })
        // The bound reference is returned so the activity can mark a row without knowing the
        // concrete adapter type.
        return adapter to adapter::checkFolderPosition
    }

    /** The drip list adapter (position 0 is "no drip") and how to mark a row. */
    protected open fun createDripAdapter(
        list: ArrayList<ImageStorage>,
        onClick: (Int, String) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit> {
        val adapter = DripAdapter(list)
        adapter.setDripLister(object : DripAdapter.DripListener {
            override fun dripClick(position: Int, uri: String) = onClick(position, uri)
        })
        // Same pattern as the folder factory: the adapter and its bound row-marking function.
        return adapter to adapter::checkPosition
    }

    /** Writes the picture and finishes with it; the Reskin screen has its own task. */
    protected open fun saveBitmap(bitmap: Bitmap) {
        // The composed bitmap is handed to the task through execute; this method does not finish
        // the screen itself.
        SaveDrawingTask(this).execute(bitmap)
    }

    /** true shows the Save button, false the tick. */
    fun setViewButtonSave(showSave: Boolean) {
        // Exactly one of the two buttons is visible, and GONE also takes the other out of the
        // layout.
        findViewById<View>(R.id.btnSaveDrip).visibility = if (showSave) View.VISIBLE else View.GONE
        findViewById<View>(R.id.imgTickDrip).visibility = if (showSave) View.GONE else View.VISIBLE
    }

    private fun attach(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        // All three lists scroll horizontally, from left to right.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /** Reads the drip folders from the content server and opens the first. */
    private fun loadFolders() {
        ManagerStorage.getStringFromUrl(this, FOLDERS_JSON, object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(data: String?) {
                // A null or unparseable body makes parse return null, and the folder list then
                // stays empty without a message.
                val folders = parse(data, Array<FolderNameHorizontal>::class.java) ?: return
                listFolder.addAll(folders)
                folderListAdapter?.notifyDataSetChanged()
                // An empty folder array opens nothing, so the drip list keeps only the "no drip"
                // tile.
                if (listFolder.isNotEmpty()) openFolder(listFolder[0].title)
            }

            override fun OnFailListener() {
                Toast.makeText(this@DripActivity, R.string.drip_list_unavailable, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun openFolder(title: String) {
        currentFolder = title
        // A cached list is shown at once, with no network request.
        val cached = cacheFolder[title]
        if (cached != null) {
            showDrips(cached)
            return
        }
        // Example: the title "summer" requests drip/summer/drip_list.json.
        ManagerStorage.getStringFromUrl(this, "$DRIP_FOLDER/$title/$DRIP_LIST", object : OnGetStringFromUrlListener() {
            override fun OnSuccessListener(data: String?) {
                val drips = parse(data, Array<ImageStorage>::class.java)?.toList() ?: return
                cacheFolder[title] = drips
                // Example: tap folder A, then B before A's list arrives. A's list is cached but
                // not shown, because currentFolder is now B.
                if (title == currentFolder) showDrips(drips)
            }

            override fun OnFailListener() {
                // A failed fetch is only logged.
                Log.d(TAG, "no drip list for $title")
            }
        })
    }

    private fun showDrips(drips: List<ImageStorage>) {
        // Removes everything after the "no drip" tile in place; with size 1 the range is empty and
        // nothing is removed.
        listDrip.subList(1, listDrip.size).clear()
        listDrip.addAll(drips)
        dripListAdapter?.notifyDataSetChanged()
    }

    private fun selectDrip(position: Int, uri: String) {
        checkDrip(position)
        // The number is taken before the empty check, so choosing "no drip" also cancels the
        // effect of a drip load still in flight.
        val request = ++dripRequest
        if (uri.isEmpty()) {
            drip = null
            render()
            return
        }
        // Glide delivers onResourceReady on the main thread, where render can set the ImageView.
        Glide.with(this).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (request != dripRequest) return
                drip = resource
                render()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Exceptions from Gson, such as JsonSyntaxException, are logged and turned into null, so
     * callers treat a bad body like a missing one.
     */
    private fun <T> parse(data: String?, type: Class<T>): T? = try {
        Gson().fromJson(data, type)
    } catch (e: RuntimeException) {
        Log.e(TAG, "bad list", e)
        null
    }

    private fun render() {
        // compose returns null only without a person, and then the preview is left as it is.
        compose()?.let { imgPreview.setImageBitmap(it) }
    }

    /**
     * The picture at the cut-out's size: the background colour, the drip image scaled to cover it,
     * and the person on top.
     */
    private fun compose(): Bitmap? {
        val source = person ?: return null
        // The output always has the cut-out's size, whatever size the drip has.
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(backgroundColor)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        drip?.let {
            // Cover scale: the larger ratio makes the drip fill both sides. Example: person
            // 1000x800 and drip 500x500 give max(2.0, 1.6) = 2.0, so the drip is drawn at
            // 1000x1000.
            val scale = max(source.width.toFloat() / it.width, source.height.toFloat() / it.height)
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            // Centres the scaled drip and splits the overflow evenly. With the numbers above, x =
            // 0 and y = (800 - 1000) / 2 = -100, so 100 px are cut off at both top and bottom.
            matrix.postTranslate((source.width - it.width * scale) / 2, (source.height - it.height * scale) / 2)
            canvas.drawBitmap(it, matrix, paint)
        }
        // Drawn last at 0,0 without scaling; its transparent pixels let the drip and colour show
        // through.
        canvas.drawBitmap(source, 0f, 0f, paint)
        return result
    }

    private fun save() {
        // A fresh bitmap is composed at save time, so it reflects the current colour and drip.
        compose()?.let { saveBitmap(it) }
    }

    /** Ends the screen with [ERROR] and the error text under CUTOUT_EXTRA_RESULT. */
    fun exitWithError(e: Exception?) {
        val intent = Intent()
        // toString gives the exception's class name and message.
        intent.putExtra(CUTOUT_EXTRA_RESULT, e.toString())
        setResult(ERROR, intent)
        finish()
    }

    companion object {
        private const val TAG = "DripActivity"
        const val PATH_INTENT_DRIP = "PATH_INTENT_DRIP"
        const val KEY_FROM = "KEY_FROM_DRIP"
        const val CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT"
        const val REQUEST_CODE_DRIP = 1000
        /**
         * Result code for a failed run, different from both RESULT_OK and RESULT_CANCELED.
         */
        const val ERROR = 10102
        const val DRIP_FOLDER = "drip"
        const val FOLDERS_JSON = "$DRIP_FOLDER/drip_folders.json"
        const val DRIP_LIST = "drip_list.json"
    }
}
