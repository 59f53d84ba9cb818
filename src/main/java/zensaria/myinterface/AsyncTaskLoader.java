package zensaria.myinterface;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs an IDoBackGround: onDoBackGround on a background thread, then onCompleted posted to the main
 * thread. cancel() stops a task that has not started, interrupts a running one if asked, and
 * keeps onCompleted from running.
 */
public class AsyncTaskLoader {

    /**
     * Hands the caller each loader that is started (UtilLib.doBackGround).
     */
    public interface ITaskLoader {
        void gettask(AsyncTaskLoader aTask);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IDoBackGround mDoBackGround;
    private volatile boolean mCancelled;
    private Future<?> mFuture;

    public AsyncTaskLoader(IDoBackGround doBackGround) {
        mDoBackGround = doBackGround;
    }

    public synchronized AsyncTaskLoader execute() {
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mDoBackGround.onDoBackGround(mCancelled);
                } catch (final RuntimeException e) {
                    // A failure in the work is not swallowed by the executor: it is thrown on the
                    // main thread, as an uncaught error of the task would be.
                    if (!mCancelled) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                throw e;
                            }
                        });
                    }
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCancelled) {
                            mDoBackGround.onCompleted();
                        }
                    }
                });
            }
        });
        return this;
    }

    /**
     * @return false when the task had already been cancelled.
     */
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (mCancelled) {
            return false;
        }
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(mayInterruptIfRunning);
        }
        return true;
    }
}
