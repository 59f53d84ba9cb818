/*
 * Saves a bitmap as a PNG in the app cache off the main thread and reports back to a
 * DripReskinActivity. The first bitmap goes through saveImageFile, which takes its path from
 * getFilename, and doInBackground turns the outcome into a pair holding either the file or the
 * caught exception. onPostExecute reads the weakly held activity once and does nothing if it is
 * gone. Otherwise it sets RESULT_OK with the file Uri under CUTOUT_EXTRA_RESULT and finishes, or
 * passes the exception to exitWithError.
 */
package g3.module.dripphoto.data.local;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import g3.module.dripphoto.ui.DripReskinActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SaveDrawingTaskReskin extends AsyncTask<Bitmap, Void, Pair<File, Exception>> {

    private final WeakReference<DripReskinActivity> activityWeakReference;

    public SaveDrawingTaskReskin(DripReskinActivity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }


    private static final String SAVED_IMAGE_FORMAT = ".png";
    private static final String SAVED_IMAGE_NAME = "g3_module_erase_background";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Pair<File, Exception> doInBackground(Bitmap... bitmaps) {
        try {
            // Each run writes the same file name, so a new save overwrites the last.
            String filePath = saveImageFile(bitmaps[0]);
            File file = new File(filePath);
            return new Pair<>(file, null);
        } catch (Exception e) {
            return new Pair<>(null, e);
        }

    }

    public String saveImageFile(Bitmap bitmap) throws IOException {
        OutputStream fout = null;
        String filename = getFilename();
        try {
            // FileOutputStream truncates the file that getFilename created; the stream is closed
            // in finally even when compress throws.
            fout = new FileOutputStream(filename);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fout != null) {
                fout.close();
            }
        }
        return filename;
    }

    private String getFilename() throws IOException {
        File file = new File(activityWeakReference.get().getApplicationContext().getCacheDir() + "");

        if (!file.exists()) {

            file.mkdirs();
        }

        String imageFile = file.getAbsolutePath() + "/" + SAVED_IMAGE_NAME + SAVED_IMAGE_FORMAT;
        new File(imageFile).createNewFile();
        return imageFile;
    }


    @Override
    protected void onPostExecute(Pair<File, Exception> result) {
        super.onPostExecute(result);
        // Holding one strong reference keeps the activity from being collected between the null
        // check and the calls below.
        DripReskinActivity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        if (result.first != null) {
            intent.putExtra("CUTOUT_EXTRA_RESULT", Uri.fromFile(result.first));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.exitWithError(result.second);
        }
    }

}
