/*
 * Writes a bitmap to one fixed PNG file in the app's cache directory on a background thread, then
 * gives the file back to the activity that started the task. doInBackground calls saveImageFile,
 * which gets its path from getFilename and compresses at full quality. Any exception is returned
 * in the second slot of the result pair rather than thrown. onPostExecute runs on the main thread
 * and either returns the file URI as an OK result and finishes the activity, or reports the error.
 */
package g3.module.exposure.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import g3.module.exposure.ui.DoubleExposureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SaveDrawingTask extends AsyncTask<Bitmap, Void, Pair<File, Exception>> {

    private static final String SAVED_IMAGE_NAME = "g3_module_erase_background";
    private static final String SAVED_IMAGE_FORMAT = ".png";
    /**
     * Held weakly so a pending task does not keep the activity reachable, which means get() can
     * return null.
     */
    private final WeakReference<DoubleExposureActivity> activityWeakReference;

    public SaveDrawingTask(DoubleExposureActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Pair<File, Exception> doInBackground(Bitmap... bitmaps) {
        try {
            // Only the first bitmap is saved; calling with no bitmaps throws here and ends up as a
            // failure result.
            String file = saveImageFile(bitmaps[0]);
            File fileEraseBitmap = new File(file);
            return new Pair<>(fileEraseBitmap, null);

        } catch (Exception e) {
            // A null file tells onPostExecute to take the error path.
            return new Pair<>(null, e);
        }

    }

    public String saveImageFile(Bitmap finalBitmap) throws IOException {
        String file_path = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(file_path);
            try {
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                out.close();
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged here and then passed on to the caller as a failure.
            e.printStackTrace();
            throw e;
        }
        return (file_path);
    }

    private String getFilename() throws IOException {
        DoubleExposureActivity activity = activityWeakReference.get();
        File file = new File(String.valueOf(activity.getApplicationContext().getCacheDir()));
        if (!file.exists()) {
            file.mkdirs();
        }
        // With a fixed name, each save overwrites the previous file.
        String imageFilePath = file.getAbsolutePath() + "/" + SAVED_IMAGE_NAME + SAVED_IMAGE_FORMAT;
        File newFile = new File(imageFilePath);
        newFile.createNewFile();
        return imageFilePath;
    }

    @Override
    protected void onPostExecute(Pair<File, Exception> result) {
        super.onPostExecute(result);
        DoubleExposureActivity activity = activityWeakReference.get();
        // If the activity is already gone, the result is dropped.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (result.first != null) {
            intent.putExtra("CUTOUT_EXTRA_RESULT_DOUBLE_EXPOSURE", Uri.fromFile(result.first));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            activity.exitWithError(result.second);
        }
    }
}
