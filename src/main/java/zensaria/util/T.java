/*
 * Shows short toasts with the context saved by init(), which must run first. show() makes the
 * toast at once on the main thread and posts it to the main looper from any other thread.
 */
package zensaria.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts with the application context given to init(); callable from any thread.
 */
public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        show(sContext.getString(resId));
    }

    public static void show(final String message) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
            }
        };
        // A toast needs a thread with a looper, so calls from plain background threads are handed
        // to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
