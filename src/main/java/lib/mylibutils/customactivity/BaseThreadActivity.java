package lib.mylibutils.customactivity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An activity that runs heavy work off the main thread: a loading view (if given) shows while the
 * work runs, then the done step runs on the main thread and the loading view hides.
 */
public class BaseThreadActivity extends AppCompatActivity {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runInBackground(Runnable work) {
        runInBackground(work, null, null);
    }

    public void runInBackground(Runnable work, Runnable done) {
        runInBackground(work, done, null);
    }

    public void runInBackground(final Runnable work, final Runnable done, final View loadingView) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        executor.execute(() -> {
            try {
                work.run();
            } finally {
                handler.post(() -> {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (done != null && !isDestroyed()) {
                        done.run();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
