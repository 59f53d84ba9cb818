/*
 * Both readBitmap overloads queue their decode on one executor that every instance shares, so
 * decodes run one at a time in call order. Each task ends in deliver, which moves the result back
 * to the main thread.
 */
package g3.phototexteditor.utils.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Decodes a photo from a file path or a Uri off the main thread and hands the bitmap (null when it
 * cannot be read) to the callback on the main thread.
 */
public class LoadDataBitmap {
    /**
     * The executor is static and single-threaded, so a long decode delays every later request.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void readBitmap(Context context, String path, Function1<Bitmap, Unit> onLoaded) {
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(path);
            } catch (OutOfMemoryError ignored) {
            }
            deliver(bitmap, onLoaded);
        });
    }

    public void readBitmap(Context context, Uri uri, Function1<Bitmap, Unit> onLoaded) {
        // The task holds the application context rather than the one passed in.
        Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            // Uris with the file scheme are decoded straight from their path; other schemes are
            // read through the content resolver.
            if ("file".equals(uri.getScheme())) {
                deliver(BitmapFactory.decodeFile(uri.getPath()), onLoaded);
                return;
            }
            // The stream is closed either way; an open or decode failure leaves bitmap null, and
            // the callback is still called.
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            deliver(bitmap, onLoaded);
        });
    }

    private void deliver(Bitmap bitmap, Function1<Bitmap, Unit> onLoaded) {
        mainHandler.post(() -> onLoaded.invoke(bitmap));
    }
}
