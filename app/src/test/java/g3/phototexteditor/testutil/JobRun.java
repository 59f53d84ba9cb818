package g3.phototexteditor.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: a photo of a person on a plain background, waiting, tapping list items. */
public final class JobRun {
    private JobRun() {
    }

    /** A 120x160 JPEG in the app's cache: a red figure on a blue background. */
    public static File personPhoto(String name) throws IOException {
        Bitmap src = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.rgb(120, 170, 220));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 40, 40));
        canvas.drawOval(45, 25, 75, 65, paint);
        canvas.drawRect(35, 65, 85, 160, paint);
        return save(src, name, Bitmap.CompressFormat.JPEG);
    }

    public static File save(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    /** Runs the main looper, letting background work go on, for about ms milliseconds or until the screen ends. */
    public static void idle(Activity activity, int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position);
        }
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
