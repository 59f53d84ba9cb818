/*
 * Writes a bitmap to a PNG in the app cache on a background thread and reports the result to a
 * DripActivity. doInBackground saves the first bitmap through saveImageFile and getFilename, and
 * wraps either the file or the caught exception in a pair. onPostExecute then returns the file's
 * Uri under CUTOUT_EXTRA_RESULT with RESULT_OK and finishes the activity, or hands the exception
 * to exitWithError. The activity is held weakly, and nothing is delivered if it has been
 * collected.
 */
package g3.module.dripphoto.data.local;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import g3.module.dripphoto.ui.DripActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SaveDrawingTask extends AsyncTask<Bitmap, Void, Pair<File, Exception>> {

    private final WeakReference<DripActivity> activityWeakReference;

    public SaveDrawingTask(DripActivity activity) {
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
            // Only the first bitmap is saved, and the fixed file name means each save replaces the
            // previous one.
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
            fout = new FileOutputStream(filename);
            // The stream is closed in finally whether or not writing succeeds.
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

        // Creates the cache directory if needed; createNewFile below leaves an existing file
        // alone, and the output stream then overwrites it.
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
        if (activityWeakReference.get() == null) {
            return;
        }

        Intent intent = new Intent();
        if (result.first != null) {
            intent.putExtra("CUTOUT_EXTRA_RESULT", Uri.fromFile(result.first));
            activityWeakReference.get().setResult(Activity.RESULT_OK, intent);
            activityWeakReference.get().finish();
        } else {
            activityWeakReference.get().exitWithError(result.second);
        }
    }

}
