/*
 * Prepares the folders where edited photos are saved, and writes bitmaps there as PNG files.
 */
package g3.phototexteditor.components;

import android.app.Activity;
import android.graphics.Bitmap;

import g3.phototexteditor.AppConst;

import java.io.File;

import zensaria.util.ExtraUtils;
import zensaria.util.FileUtils;

public class MyFile {

    public static void init(Activity mActivity) {
        ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_PHOTO);
        // If the save folder still does not exist after createFolder, both static paths fall back
        // to the app's external storage path, and later saves use that path.
        if (new File(AppConst.PATH_FILE_SAVE_PHOTO).exists()) {
            ExtraUtils.createFolder(AppConst.PATH_FILE_SAVE_SHARE_PHOTO);
        } else {
            AppConst.PATH_FILE_SAVE_PHOTO = FileUtils.getAbsolutePathOnExternalStorage(mActivity, "");
            AppConst.PATH_FILE_SAVE_SHARE_PHOTO = AppConst.PATH_FILE_SAVE_PHOTO;
        }
    }

    public static void saveFile(Bitmap mBitmap, String path) {
        ExtraUtils.saveBitmapToPNG(mBitmap, path);
    }
}
