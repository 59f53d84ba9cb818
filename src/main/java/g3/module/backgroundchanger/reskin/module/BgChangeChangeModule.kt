/*
 * Fetches a JSON list of background folders from the content server, turns each folder into a
 * title plus a list of full-size and thumbnail picture links, and shows them as a horizontal title
 * strip over a ViewPager with one ItemPhotoBackgroundFragment per folder. viewConfig must run
 * first: it stores the two views, wires the strip and the pager so either one moves the other, and
 * then starts the load. The download runs on an io thread, parsing and showFolders run on the main
 * thread, and a failed download only prints its stack trace.
 */
package g3.module.backgroundchanger.reskin.module

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.module.backgroundchanger.R
import g3.module.backgroundchanger.reskin.adapter.BGChangeTitleHorizontalColorAdapter
import g3.module.backgroundchanger.reskin.adapter.OnTitleColorSelectListener
import g3.module.backgroundchanger.reskin.adapter.ViewPageAdapter
import g3.module.backgroundchanger.reskin.fragment.BgChangeChangeBgTabFragment
import g3.module.backgroundchanger.reskin.fragment.ItemPhotoBackgroundFragment
import g3.module.backgroundchanger.reskin.model.BgChangeColorModel
import g3.module.list.data.entities.BgImageHorizontal
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The change-background tab: the remote background folders as titles, one page of pictures per
 * folder.
 */
class BgChangeChangeModule(private val context: Context, private val fragment: BgChangeChangeBgTabFragment) {
    /**
     * Set only by viewConfig, and showFolders writes to vpPhoto, so nothing here works before
     * viewConfig has run.
     */
    private lateinit var rvTitle: RecyclerView
    private lateinit var vpPhoto: ViewPager
    private val titleAdapter = BGChangeTitleHorizontalColorAdapter(context)

    companion object {
        // Appended to the content_server string resource to form the full request address in
        // loadData.
        const val PARAMETER_LIST_BACKGROUND = "v0/b/photo-storage.example/o/API%2Fbackground.json?alt=media"
    }

    fun viewConfig(_rvTitle: RecyclerView, _vpPhoto: ViewPager) {
        rvTitle = _rvTitle
        vpPhoto = _vpPhoto
        rvTitle.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTitle.adapter = titleAdapter
        // A title tap and a page swipe both end in setCurrentPosition with the same index, so the
        // highlighted title follows the shown page. This holds only because showFolders adds
        // titles and pages in the same order.
        titleAdapter.setOnTitleSelectListener(object : OnTitleColorSelectListener {
            override fun onSelectTitle(item: BgChangeColorModel, position: Int) {
                titleAdapter.setCurrentPosition(position)
                vpPhoto.currentItem = position
            }
        })
        vpPhoto.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = titleAdapter.setCurrentPosition(position)
        })
        // Loading starts only after both views are stored, because its result is written into
        // them.
        loadData()
    }

    private fun loadData() {
        val url = context.getString(R.string.content_server) + PARAMETER_LIST_BACKGROUND
        Observable.fromCallable {
            // use reads the whole body and then closes the response; a null body throws here, and
            // the throw reaches the error handler.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json -> showFolders(parse(json)) }, { it.printStackTrace() })
    }

    /** Folder name to its pictures: start_link + "DoubleExposure/<folder>/<i>.jpg" + end_link. */
    private fun parse(json: String): List<Pair<BgChangeColorModel, List<BgImageHorizontal>>> {
        val root = JSONObject(json)
        val start = root.getString("start_link")
        val end = root.getString("end_link")
        val folders = root.getJSONArray("list_name")
        return (0 until folders.length()).map { index ->
            val folder = folders.getJSONObject(index)
            val name = folder.getString("name_folder")
            val thumb = folder.optString("thumb_folder", "thumb")
            // For total_file 3 the folder gets pictures 1 to 3, and a count of 0 gives an empty
            // list. With name_folder City and no thumb_folder, picture 2 links to start_link +
            // DoubleExposure%2FCity%2F2.jpg + end_link, and its thumbnail has %2Fthumb before
            // %2F2.jpg; %2F is the URL-encoded slash.
            val images = (1..folder.getInt("total_file")).map { i ->
                BgImageHorizontal(start + "DoubleExposure%2F" + name + "%2F" + i + ".jpg" + end,
                    start + "DoubleExposure%2F" + name + "%2F" + thumb + "%2F" + i + ".jpg" + end, name)
            }
            // Both display names fall back to name_folder when absent; the type is always
            // BACKGROUND and the colour list starts empty.
            Pair(BgChangeColorModel(folder.optString("name_vi", name), folder.optString("name_en", name),
                "BACKGROUND", ArrayList()), images)
        }
    }

    private fun showFolders(folders: List<Pair<BgChangeColorModel, List<BgImageHorizontal>>>) {
        // The context must be an Activity or the cast throws; a finishing screen or an empty
        // folder list leaves both views untouched.
        if ((context as Activity).isFinishing || folders.isEmpty()) return
        titleAdapter.setData(folders.map { it.first })
        val adapter = ViewPageAdapter(fragment.childFragmentManager)
        folders.forEach { folder ->
            val page = ItemPhotoBackgroundFragment()
            // Each page gets its folder's pictures before it is added, so a page's index equals
            // its title's index; nameEn becomes the page title.
            page.pending = folder.second
            adapter.addFragment(page, folder.first.nameEn)
        }
        vpPhoto.adapter = adapter
    }
}
