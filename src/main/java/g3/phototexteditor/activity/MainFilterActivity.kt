/*
 * Handles the work that follows filtering a photo: picking a replacement image, cutting out a
 * person, and saving the result. A new photo goes through pickImages, then onActivityResult, then
 * CutBackgroundHuaweiActivity, then setBitmapOrigin. linkBitmapOrigin links those steps, so it
 * must be set before the cut result comes back. Saving first writes the bitmap to internal storage
 * on an IO thread, then shows an interstitial on the main thread. It then either opens
 * PhotoEditorActivity or saves publicly through nextSavePhoto, which branches on
 * fileUtilsEditor.isThanQ.
 */
package g3.phototexteditor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.LinearLayout

import g3.crophoto.libsticker.myobject.ContinueWith
import g3.module.brush.utils.BaseRx
import g3.module.g3libfilter.data.entities.DataCateFilter
import g3.module.g3libfilter.ui.activity.G3FilterActivity
import g3.module.loaderphoto.PickImageActivity
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity
import g3.module.pichmanwithhuawei.util.UtilView
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.phototexteditor.AppConst
import g3.phototexteditor.R
import g3.phototexteditor.enums.TypePhotoEditor
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import lib.mylibutils.UtilLibKotlin

import zensaria.util.ExtraUtils

class MainFilterActivity : G3FilterActivity() {

    companion object {
        @JvmStatic
        fun startActivityCateFilter(activity: Activity, item: DataCateFilter, linkOrigin: String) {
            val intent = Intent(activity, MainFilterActivity::class.java)
            intent.putExtra("KEY_ITEM_DATA", item)
            intent.putExtra("KEY_ITEM_PEOPLE", linkOrigin)
            activity.startActivity(intent)
        }
    }

    private var fileUtilsEditor: FileUtilsEditor? = null
    private var linkBitmapOrigin: String? = null
    /**
     * Holds the save subscriptions so onDestroy can dispose them, which stops a save that finishes
     * late from running callbacks on a destroyed screen.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any save can start, because nextSavePhoto dereferences fileUtilsEditor with
        // !!.
        initFileUtils()
        loadAds()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun changePhoto() {
        pickImages(this)
    }

    /**
     * Asks for exactly one image, with the minimum and maximum both 1, under request code 1097,
     * which onActivityResult matches.
     */
    fun pickImages(activity: Activity) {
        val intent = Intent(activity, PickImageActivity::class.java)
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1)
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1)
        intent.putExtra("KEY_ACTION", PickImageActivity.ACTION_SINGLE)
        activity.startActivityForResult(intent, 1097)
    }

    private fun initFileUtils() {
        // The completion callback is empty, so FileUtilsEditor is only used here for its save
        // helpers.
        fileUtilsEditor = FileUtilsEditor(this) {
        }
    }

    override fun saveAndShare(bitmap: Bitmap?) {
        // Both save overrides throw if the bitmap is null; the flag picks the branch in savaFile.
        savaFile(bitmap!!, true)
    }

    override fun continueEditing(bitmap: Bitmap?) {
        savaFile(bitmap!!, false)
    }

    override fun cutBitmapPeople(link: String) {
        // Kept so the cut-out result can be paired with its source path in onActivityResult.
        linkBitmapOrigin = link
        CutBackgroundHuaweiActivity.startActivity(path = linkBitmapOrigin ?: "", this)
    }

    private fun loadAds() {
        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout>(R.id.llAdsFilter),
            InstanceConnectLibWithAds.nativeSmall,
        )

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cut result without a readable uri is ignored. linkBitmapOrigin!! depends on
        // cutBitmapPeople or the picker branch having set it before the cut was launched.
        if (resultCode == Activity.RESULT_OK && requestCode == CutBackgroundHuaweiActivity.REQUEST_CODE) {
            val uri = UtilView.getUri(data)
            if (uri != null) {
                setBitmapOrigin(uri, linkBitmapOrigin!!)
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1097) {
            val bundle = data?.extras
            // bundle!! throws when the result has no extras. A missing path key becomes the string
            // "null" through toString rather than null.
            linkBitmapOrigin = bundle!!.getString("KEY_PATH_IMAGE_RESULT").toString()
            CutBackgroundHuaweiActivity.startActivity(path = linkBitmapOrigin!!, this)
        }
    }

    fun savaFile(bitmap: Bitmap, isSaveAndShare: Boolean) {
        // Any exception thrown inside create, including one from path!! in saveInternal, goes to
        // the empty error handler, so a failed save does nothing visible.
        val disposable = Observable.create<String> {
            it.onNext(saveInternal(bitmap))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { path ->
                    InstanceConnectLibWithAds.showInterstitialWithTime({
                        // Runs after the interstitial. Both branches then call finish, so the
                        // filter screen closes whichever way the user went.
                        if (isSaveAndShare) {
                            nextSavePhoto(path)
                        } else {
                            //tiep tuc edit
                            nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, path, ContinueWith.NONE.value)
                        }
                        finish()
                    }, InstanceConnectLibWithAds.time30s)
                },
                {

                }
            )

        compositeDisposable.add(disposable)
    }

    //region sava file
    internal fun nextPhotoEditorActivity(type_photo_editor: TypePhotoEditor, pathFile: String, typeContinue: Int){
        val intent = Intent(this, PhotoEditorActivity::class.java)
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile)
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor)
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", typeContinue)
        startActivity(intent)
    }

    internal fun nextSavePhoto(pathFile: String?) {
        // Guards against a null or empty path before any file work.
        if(pathFile == null || pathFile.isEmpty()) return

        if (this.fileUtilsEditor!!.isThanQ) {
            // Reads the internal copy back and writes it as a PNG named by the current millis into
            // AppConst.FOLDER_SAVE_PHOTO. The returned path then goes to intentSave.
            LoadDataBitmap().readBitmap(this, pathFile) {
                this.fileUtilsEditor!!.saveExternal(
                    it!!,
                    System.currentTimeMillis().toString() + "",
                    ".png",
                    "image/png",
                    AppConst.FOLDER_SAVE_PHOTO
                ) {
                    intentSave(it!! , ContinueWith.NONE.value , false)
                }
            }
        } else {
            saveSdkLessQ(pathFile, ContinueWith.NONE.value, false)
        }
    }

    /**
     * Shows an interstitial, then opens SavedPhotoActivity with the saved path, the continue mode
     * and the popup flag.
     */
    internal fun intentSave(pathFile: String, typeContinue: Int, isShowPopupBack: Boolean){
        InstanceConnectLibWithAds.showInterstitialWithTime(
            {
                val intent = Intent(this , SavedPhotoActivity::class.java)
                intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFile)
                intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue)
                intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack)
                startActivity(intent)
            },
            InstanceConnectLibWithAds.time30s)
    }

    //save for Sdk < android Q
    private fun saveSdkLessQ(pathFile: String, typeContinue: Int, isShowPopupBack: Boolean) {
        // For example, millis 1234 gives "image1234.jpg" under AppConst.PATH_FILE_SAVE_PHOTO.
        val nameFile = "image" + System.currentTimeMillis() + ".jpg"
        val pathFileSave = AppConst.PATH_FILE_SAVE_PHOTO + nameFile
        // Decoding happens before any deletion, since the source file is removed right after for
        // MOTION.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(pathFile)
        // deleteOnExit only schedules removal when the JVM exits; the MOTION case deletes
        // immediately.
        File(pathFile).deleteOnExit()

        if(typeContinue == ContinueWith.MOTION.value)
            File(pathFile).delete()

        // Short-circuits when decoding fails, so nothing is written and no saved screen opens.
        val isSavePhoto = bitmap != null && ExtraUtils.saveBitmapToJPG(bitmap, pathFileSave)
        if (isSavePhoto) {
            InstanceConnectLibWithAds.showInterstitialWithTime(
                {
                    val intent = Intent(this , SavedPhotoActivity::class.java)
                    intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", pathFileSave)
                    intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", typeContinue)
                    intent.putExtra("BUNDLE_KEY_SHOW_POPUP_BACK_SAVE_ACTIVITY", isShowPopupBack)
                    startActivity(intent)
                },
                InstanceConnectLibWithAds.time30s)
        }
    }

    fun saveInternal(bitmap: Bitmap): String {
        val path = UtilLibKotlin.saveToInternalStorage(
            this,
            bitmap,
            "${System.currentTimeMillis()}",
            true
        )
        // The file name is the current millis. A null path throws here, inside the Observable in
        // savaFile.
        return path!!
    }

    //endregion sava file



}
