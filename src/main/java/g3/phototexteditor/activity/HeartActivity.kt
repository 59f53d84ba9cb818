/*
 * Lists image files kept in a HawkUtils cache under the key "FOLDER_HEART" in a three-column grid,
 * with a count label and an empty-state view. onCreate must first build the adapter and its
 * backing list. It then creates the cache helper, fills the list, wires the buttons, and finally
 * chooses between the empty view and a native ad. Removing an item deletes it from the cache and
 * reloads the whole list; tapping an item opens PhotoDetailActivity with its path and the full
 * list.
 */
package g3.phototexteditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.R
import g3.phototexteditor.adapter.HeartAdapter
import g3.phototexteditor.utils.photoeditor.HawkUtils
import java.io.File

class HeartActivity : AppCompatActivity() {

    private var heartAdapter: HeartAdapter? = null
    /**
     * Shared with HeartAdapter by reference, so getListHeart refills this same instance and
     * notifies the adapter instead of replacing it.
     */
    private var listItemFeature: ArrayList<File>? = null
    private var hawkUtils: HawkUtils<File>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart)

        // Creates listItemFeature, which getListHeart dereferences with !!, so this call has to
        // come first.
        initHeartAdapter()
        hawkUtils = HawkUtils("FOLDER_HEART")
        getListHeart()
        listener()
        loadAds()
    }
    private fun loadAds() {
        // Checked after getListHeart, so it reflects the cache at creation: with no items the
        // empty view appears and no native ad is requested.
        if (listItemFeature == null || listItemFeature!!.isEmpty()) {
            (findViewById<View>(R.id.rlEmptyHeart) as RelativeLayout).visibility = View.VISIBLE
            return
        }
        InstanceConnectLibWithAds.loadAdsNative(findViewById<View>(R.id.llAdsHeart) as LinearLayout, InstanceConnectLibWithAds.native180)
    }
    private fun listener(){
        findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            // finish runs inside the interstitial callback, so the screen closes only once
            // showInterstitialWithTime invokes it.
            InstanceConnectLibWithAds.showInterstitialWithTime({
                finish()
            }, InstanceConnectLibWithAds.time30s)
        }
        findViewById<RelativeLayout>(R.id.rlEmptyHeart).setOnClickListener {
            System.out.print(true)
        }
    }
    private fun getListHeart() {
        listItemFeature!!.clear()
        if (hawkUtils != null) {
            // A null result leaves the list cleared, so the label shows zero and the grid is
            // emptied.
            val list = hawkUtils!!.getListAllDataCache()
            if (list != null) {
                listItemFeature!!.addAll(list)
            }
        }
        // With 4 cached files the label reads "4 Image".
        findViewById<TextView>(R.id.imgSizeHeart).text = listItemFeature?.size.toString() + " Image"
        heartAdapter?.notifyDataSetChanged()
    }
    private fun initHeartAdapter(){
        listItemFeature = ArrayList()
        findViewById<RecyclerView>(R.id.rcViewHeart).layoutManager = GridLayoutManager(this, 3)
        heartAdapter = HeartAdapter(
            listItemFeature!!,
            { file, pos ->
                hawkUtils?.removeItem(file)
                getListHeart()
            },
            { file, pos ->
                gotoPhotoDetail(file.absolutePath)
            })
        findViewById<RecyclerView>(R.id.rcViewHeart).adapter = heartAdapter
    }
    private fun gotoPhotoDetail(imagePathSelected: String) {
        val bundle = Bundle()
        bundle.putString("IMAGE_SELECTED", imagePathSelected)
        // The whole current list is sent along with the tapped path; ArrayList is Serializable.
        bundle.putSerializable("LIST_PHOTO", listItemFeature)
        val photoDetailIntent = Intent(this, PhotoDetailActivity::class.java)
        photoDetailIntent.putExtras(bundle)
        startActivity(photoDetailIntent)
    }
}
