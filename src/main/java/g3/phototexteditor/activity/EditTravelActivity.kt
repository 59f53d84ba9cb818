package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.widget.LinearLayout
import android.widget.Toast
import com.orhanobut.hawk.Hawk
import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.loaderphoto.PickImageActivity
import g3.module.moduletraveledit.activity.TravelEditActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.AppConst
import g3.phototexteditor.R
import g3.phototexteditor.enums.TypePhotoEditor
import java.io.File
import zensaria.util.ExtraUtils
import zensaria.util.UtilLib

/**
 * The travel editor of the app (from CateTravelActivity, extra KEY_IMAGE_SELECT: the travel photo).
 * "Add people" picks a photo and cuts the person out of it (CutBackgroundHuaweiActivity), the person
 * goes onto the travel photo. Save writes the picture into the app's photo folder, then shares it
 * or opens it in the photo editor.
 */
class EditTravelActivity : TravelEditActivity() {

    companion object {
        const val REQUEST_PICK_PEOPLE = 1097
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ads are built only while the Hawk flag is unset or false.
        if (!Hawk.get("KEY_PAY_ADS", false)!!) {
            InstanceConnectLibWithAds.loadAdsNative(findViewById<LinearLayout>(R.id.uiHomeLayoutAds), InstanceConnectLibWithAds.nativeSmall)
        }
    }

    override fun addPeopleClick() {
        val intent = Intent(this, PickImageActivity::class.java)
        intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, 1)
        intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, 1)
        intent.putExtra(PickImageActivity.KEY_ACTION, PickImageActivity.ACTION_SINGLE)
        startActivityForResult(intent, REQUEST_PICK_PEOPLE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_PICK_PEOPLE) {
            val path = data?.getStringExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT) ?: return
            CutBackgroundHuaweiActivity.startActivity(path, this)
        } else if (requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            val uri = UtilView.getUri(data)
            val people = uri?.path?.let { BitmapFactory.decodeFile(it) }
            if (people == null) {
                Toast.makeText(this, R.string.travel_people_not_read, Toast.LENGTH_SHORT).show()
                return
            }
            setBitmapPeople(people)
        }
    }

    override fun saveAndShare(bitmap: Bitmap?) {
        val path = save(bitmap) ?: return
        UtilLib.getInstance().shareImageAndText(this, path, getString(R.string.travel_share_title), getString(R.string.app_name))
    }

    override fun continueEditing(bitmap: Bitmap?) {
        val path = save(bitmap) ?: return
        // The photo editor joins the build with the app's own screens; it is named, not linked.
        val intent = Intent().setClassName(this, "g3.phototexteditor.activity.PhotoEditorActivity")
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path)
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR)
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", ContinueWith.NONE.value)
        startActivity(intent)
        finish()
    }

    /** Writes the picture as Pictures/<app folder>/travel<time>.jpg; null (and a message) when it cannot. */
    private fun save(bitmap: Bitmap?): String? {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConst.FOLDER_SAVE_PHOTO)
        val file = File(folder, "travel" + System.currentTimeMillis() + ".jpg")
        if (bitmap == null || !(folder.isDirectory || folder.mkdirs()) || !ExtraUtils.saveBitmapToJPG(bitmap, file.absolutePath)) {
            Toast.makeText(this, R.string.travel_save_failed, Toast.LENGTH_SHORT).show()
            return null
        }
        ExtraUtils.scanFile(this, file.absolutePath)
        return file.absolutePath
    }
}
