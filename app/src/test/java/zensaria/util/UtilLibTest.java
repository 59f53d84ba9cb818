package zensaria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;

/** The rules of the maker's helpers that the editors lean on: resize order, rotation, saving, background work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilLibTest {

    @Test
    public void resizeTakesHeightBeforeWidth() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap resized = UtilLib.getInstance().getResizedBitmap(bitmap, 50, 80);
        assertEquals(80, resized.getWidth());
        assertEquals(50, resized.getHeight());
    }

    @Test
    public void quarterTurnSwapsTheSides() {
        Bitmap bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        Bitmap turned = UtilLib.getInstance().rotateBitmap(bitmap, 90);
        assertEquals(10, turned.getWidth());
        assertEquals(30, turned.getHeight());
    }

    @Test
    public void savedJpgIsReadableInANewFolderAndAFolderPathFails() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b");
        String path = new File(dir, "photo.jpg").getPath();
        assertTrue(ExtraUtils.saveBitmapToJPG(Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888), path));
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        Bitmap read = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertNotNull(read);
        assertEquals(12, read.getWidth());
        // A path that is a folder cannot be written.
        assertFalse(ExtraUtils.saveBitmapToPNG(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), dir.getPath()));
    }

    @Test
    public void backgroundWorkRunsOffTheMainThreadThenCompletesOnIt() throws Exception {
        final AtomicReference<Thread> workThread = new AtomicReference<>();
        final AtomicReference<Thread> doneThread = new AtomicReference<>();
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                workThread.set(Thread.currentThread());
            }

            @Override
            public void onCompleted() {
                doneThread.set(Thread.currentThread());
            }
        });
        for (int i = 0; i < 200 && doneThread.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(doneThread.get());
        assertEquals(Looper.getMainLooper().getThread(), doneThread.get());
        assertNotEquals(Looper.getMainLooper().getThread(), workThread.get());
    }

    @Test
    public void cancelledLoaderNeverCompletes() throws Exception {
        final AtomicBoolean completed = new AtomicBoolean();
        final AtomicReference<AsyncTaskLoader> loader = new AtomicReference<>();
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
            }

            @Override
            public void onCompleted() {
                completed.set(true);
            }
        }, new AsyncTaskLoader.ITaskLoader() {
            @Override
            public void gettask(AsyncTaskLoader aTask) {
                loader.set(aTask);
            }
        });
        // Cancelled before the main thread gets to the result, as when the screen is destroyed.
        assertTrue(loader.get().cancel(true));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(completed.get());
        assertFalse(loader.get().cancel(true));
    }

    @Test
    public void accentsAreRemovedForSearch() {
        assertEquals("tieng viet dep", VNCharacterUtils.removeAccent("ti\u1EBFng vi\u1EC7t \u0111\u1EB9p"));
    }
}
