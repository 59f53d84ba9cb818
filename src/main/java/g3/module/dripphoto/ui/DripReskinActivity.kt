/*
 * Runs the whole drip flow of DripActivity (loading, composing, preview, save) and changes only
 * three hooks: the folder adapter, the drip adapter and the save task. Its startActivity opens the
 * screen for a result with the cut-out path and the caller's origin.
 */
package g3.module.dripphoto.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import g3.module.dripphoto.adapter.DripReskinAdapter
import g3.module.dripphoto.adapter.FolderReskinAdapter
import g3.module.dripphoto.data.entities.FolderNameHorizontal
import g3.module.dripphoto.data.entities.ImageStorage
import g3.module.dripphoto.data.local.SaveDrawingTaskReskin

/**
 * The drip screen the app opens: DripActivity with the reskinned folder and drip lists.
 */
class DripReskinActivity : DripActivity() {

    override fun createFolderAdapter(
        list: ArrayList<FolderNameHorizontal>,
        onClick: (Int, String) -> Unit,
        onScroll: (Int) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit> {
        // Wired the same way as in the base class, so folder taps still open the folder and mark
        // its row.
        val adapter = FolderReskinAdapter(list)
        adapter.setOnFolderClick(object : FolderReskinAdapter.FolderAdapterListener {
            override fun folderClick(position: Int, item: String) = onClick(position, item)
            override fun scrollPosition(position: Int) = onScroll(position)
        })
        return adapter to adapter::checkFolderPosition
    }

    override fun createDripAdapter(
        list: ArrayList<ImageStorage>,
        onClick: (Int, String) -> Unit
    ): Pair<RecyclerView.Adapter<*>, (Int) -> Unit> {
        // Shares the base list, so position 0 is still the empty-uri "no drip" tile, and taps
        // reach selectDrip unchanged.
        val adapter = DripReskinAdapter(list)
        adapter.setDripLister(object : DripReskinAdapter.DripListener {
            override fun dripClick(position: Int, uri: String) = onClick(position, uri)
        })
        return adapter to adapter::checkPosition
    }

    override fun saveBitmap(bitmap: Bitmap) {
        // Only the task differs; the bitmap is still the one that compose built in save.
        SaveDrawingTaskReskin(this).execute(bitmap)
    }

    companion object {
        /** from is "START_MENU" or "START_PHOTO_EDIT"; the result comes back with request code 1000. */
        fun startActivity(path: String, activity: Activity, from: String) {
            val intent = Intent(activity, DripReskinActivity::class.java)
            // DripActivity.onCreate reads both extras: the path must decode or the screen closes,
            // and from chooses the Save button or the tick.
            intent.putExtra(PATH_INTENT_DRIP, path)
            intent.putExtra(KEY_FROM, from)
            // UtilViewDrip.getUri reads the Uri returned to the caller's onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE_DRIP)
        }
    }
}
