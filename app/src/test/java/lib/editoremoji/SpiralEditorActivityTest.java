/*
 * Drives SpiralEditorActivity under Robolectric with native graphics. Each test opens the editor
 * with a menu intent for one tab and the PersonPhoto file. openWithCutOut builds the cut-out
 * screen that the editor starts for request 10001 and passes its result back through
 * receiveResult, and the effects screen is handled the same way. Time moves on through idle, which
 * sleeps 20 ms and then advances the paused main looper by 20 ms, so background threads and posted
 * work both progress. save presses apply, waits for the editor to finish and reads the saved path
 * from shared preferences.
 */
package lib.editoremoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import g3.phototexteditor.testutil.PersonPhoto;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.orhanobut.hawk.Hawk;

import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.R;
import lib.mylibutils.UtilLibSharePrefKotlin;
import zensaria.util.SharePrefUtils;

/**
 * The spiral and colour splash editor as the menu starts it (nextSpiral / nextColorSplash): it has the
 * person cut out first, then saves the edited picture and hands its path over in PUT_EXTRA_SAVE_SUCCESS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpiralEditorActivityTest {
    private Application app;
    /**
     * setUp writes this file afresh before each test. menuIntent passes its path, and the spiral
     * test compares its bytes with the saved result.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what GlobalApplication.onCreate does (the app's start is not in the build yet)
        Hawk.init(app).build();
        SharePrefUtils.init(app);
        zensaria.util.T.init(app);
        UtilLibSharePrefKotlin.Companion.init(app);
        // PersonPhoto is 120x160, so the pixel probes used later map onto known areas of the
        // figure and the background.
        photo = PersonPhoto.write(new File(app.getCacheDir(), "person.jpg"));
    }

    @Test
    public void spiralSavesTheEditedPicture() throws Exception {
        File saved = runAndSave(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        assertTrue(saved.isFile());
        // The saved file must differ from the input byte for byte and still decode as an image.
        assertFalse(Arrays.equals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(photo.toPath())));
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void colorSplashSavesAGreyBackgroundBehindThePersonInColour() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpiralEditorActivity editor = openWithCutOut(SpiralEditorActivity.Companion.getTAB_COLOR_SPLASH());
        // the effects screen the editor starts on its own, run as the system would
        IntentForResult effect = shadowOf(editor).getNextStartedActivityForResult();
        Activity effects = Robolectric.buildActivity(com.renrenix.FilterEffectsActivity.class, effect.intent).setup().get();
        // The loop waits up to 300 rounds, about 6 s of sleep, for the effects screen to finish by
        // itself.
        for (int i = 0; i < 300 && !effects.isFinishing(); i++) idle(1);
        shadowOf(editor).receiveResult(effect.intent, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
        idle(20);

        Bitmap saved = BitmapFactory.decodeFile(save(editor).getPath());
        // In the 120x160 proportions, the probes fall at (12, 32), left of the head in the
        // background, and at (60, 112), inside the body rectangle.
        int bg = saved.getPixel(saved.getWidth() / 10, saved.getHeight() / 5);
        int person = saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 7 / 10);
        // The background counts as grey when each channel is within 8 of the next. The person
        // stays in colour, since the drawn red is 200 against blue 40.
        assertTrue(Math.abs(Color.red(bg) - Color.green(bg)) < 8 && Math.abs(Color.green(bg) - Color.blue(bg)) < 8);
        assertTrue(Color.red(person) > Color.blue(person) + 100);
    }

    @Test
    public void effectsButtonPutsTheChosenEffectOnTheBackground() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpiralEditorActivity editor = openWithCutOut(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        editor.findViewById(R.id.btnEffectsEmoji).performClick();
        IntentForResult effect = shadowOf(editor).getNextStartedActivityForResult();
        Activity effects = Robolectric.buildActivity(com.renrenix.FilterEffectsActivity.class, effect.intent).setup().get();
        android.widget.LinearLayout list = effects.findViewById(R.id.listEffect);
        // The loop waits until at least 8 effect rows exist, so index 7 can be tapped.
        for (int i = 0; i < 300 && list.getChildCount() < 8; i++) idle(1);
        list.getChildAt(7).findViewById(R.id.relative_root_item_effects).performClick();   // Sepia
        idle(20);
        effects.findViewById(R.id.effectApply).performClick();
        for (int i = 0; i < 300 && !effects.isFinishing(); i++) idle(1);
        shadowOf(editor).receiveResult(effect.intent, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
        idle(20);

        Bitmap saved = BitmapFactory.decodeFile(save(editor).getPath());
        // the blue sky behind the person turned brown
        int bg = saved.getPixel(saved.getWidth() / 10, saved.getHeight() / 5);
        // The message is the pixel in hex, so a failure shows the actual colour. The sky started
        // at red 120 and blue 220.
        assertTrue(Integer.toHexString(bg), Color.red(bg) > Color.blue(bg) + 30);
    }

    @Test
    public void noPersonFoundEndsTheEditor() throws Exception {
        Intent intent = menuIntent(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        SpiralEditorActivity editor = Robolectric.buildActivity(SpiralEditorActivity.class, intent).setup().get();
        // This takes the cut-out request off the queue without running it, and a made-up result is
        // delivered in its place.
        shadowOf(editor).getNextStartedActivityForResult();
        File empty = new File(app.getCacheDir(), "empty.png");
        try (FileOutputStream out = new FileOutputStream(empty)) {
            // A new ARGB_8888 bitmap is fully transparent, so the cut-out holds no visible pixels.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(new Intent(editor, CutBackgroundHuaweiActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CUTOUT_EXTRA_RESULT", android.net.Uri.fromFile(empty)));
        // The loop polls for up to 200 rounds until the DiaLogCheckSpiral fragment has its view.
        for (int i = 0; i < 200 && findDialogButton(editor) == null; i++) idle(1);
        android.view.View ok = findDialogButton(editor);
        assertNotNull(ok);
        ok.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void leavingTheCutOutWithBackEndsTheEditor() throws Exception {
        Intent intent = menuIntent(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        SpiralEditorActivity editor = Robolectric.buildActivity(SpiralEditorActivity.class, intent).setup().get();
        IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        // what the cut-out screen gives back when the user leaves it with back
        shadowOf(editor).receiveResult(cut.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedSpiralIsFittedToThePhotoLayer() throws Exception {
        g3.phototexteditor.testutil.ContentServerForTest.ensureRunning();
        SpiralEditorActivity editor = openWithCutOut(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        android.view.View layer = editor.findViewById(R.id.layoutLayer);
        androidx.recyclerview.widget.RecyclerView spirals = editor.findViewById(R.id.rcListSpiral);
        // Both a set adapter and at least 3 items are needed before position 2 can be clicked.
        for (int i = 0; i < 200 && (spirals.getAdapter() == null || spirals.getAdapter().getItemCount() < 3); i++) idle(1);
        android.widget.ImageView front = editor.findViewById(R.id.layerNeonFrontend);
        for (int i = 0; i < 200 && !(front.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) idle(1);
        // the spiral lies over the photo: as wide as the photo's layer, not as the screen;
        // the first one, shown as soon as the list came, too
        assertEquals(layer.getLayoutParams().width, ((android.graphics.drawable.BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
        android.graphics.drawable.Drawable first = front.getDrawable();
        g3.phototexteditor.testutil.JobRun.clickItem(spirals, 2);
        // The comparison is by reference, so the loop waits until a new drawable object is set.
        for (int i = 0; i < 200 && front.getDrawable() == first; i++) idle(1);
        assertEquals(layer.getLayoutParams().width, ((android.graphics.drawable.BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void textStickerEditIconOpensTheTextAgain() throws Exception {
        SpiralEditorActivity editor = openWithCutOut(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        editor.findViewById(R.id.btnTextSp).performClick();
        android.widget.EditText input = editor.findViewById(R.id.editTextInputText);
        input.setText("Hi");
        editor.findViewById(R.id.btnDoneInputText).performClick();
        idle(5);
        assertFalse(input.isShown());

        // the edit handle is the pink one at the sticker's top right
        com.xiaopo.flying.sticker.StickerView stickers = editor.findViewById(R.id.sky_act_main_sticker_view);
        Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new android.graphics.Canvas(drawn));
        // The first pass finds the centre of all pink pixels. The second looks only right of and
        // above that centre, so it lands on the top right handle.
        float[] all = pinkCentre(drawn, 0, drawn.getWidth(), 0, drawn.getHeight());
        float[] topRight = pinkCentre(drawn, (int) all[0], drawn.getWidth(), 0, (int) all[1]);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // The same coordinates for down and up make a tap.
            stickers.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, topRight[0], topRight[1], 0));
        }
        idle(5);

        assertTrue(input.isShown());
        assertEquals("Hi", input.getText().toString());
    }

    @Test
    public void aTabClosedWithDoneStaysClosedWhenThePhotoIsTouched() throws Exception {
        SpiralEditorActivity editor = openWithCutOut(SpiralEditorActivity.Companion.getTAB_SPIRAL());
        android.view.View front = editor.findViewById(R.id.layerNeonFrontend);
        android.view.View blurTab = editor.findViewById(R.id.tabBlur);
        editor.findViewById(R.id.btnBlur).performClick();
        touch(front);
        // Touching the photo while the blur tab is open does not close it.
        assertEquals(android.view.View.VISIBLE, blurTab.getVisibility());

        editor.findViewById(R.id.btnDoneBottomTabBlur).performClick();
        touch(front);
        // Once Done has closed the tab, touching the photo does not open it again.
        assertEquals(android.view.View.GONE, blurTab.getVisibility());
    }

    private static void touch(android.view.View view) throws InterruptedException {
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        idle(2);
    }

    /**
     * It averages the coordinates of the pixels in [x0, x1) × [y0, y1) that exactly equal the
     * given opaque colour. The exact match works because the bitmap is drawn directly, not
     * compressed. The assertion stops a division by zero count.
     */
    private static float[] pinkCentre(Bitmap b, int x0, int x1, int y0, int y1) {
        float sx = 0, sy = 0;
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (b.getPixel(x, y) == 0xFFFF4081) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        assertTrue(n > 0);
        return new float[]{sx / n, sy / n};
    }

    private File runAndSave(int tab) throws Exception {
        return save(openWithCutOut(tab));
    }

    private File save(SpiralEditorActivity editor) throws Exception {
        // The key is cleared first so that a path left from an earlier save can't pass the checks
        // below.
        UtilLibSharePrefKotlin.Companion.putString("PUT_EXTRA_SAVE_SUCCESS", "");
        editor.findViewById(R.id.effectApply).performClick();
        // The loop waits up to 200 rounds for the editor to finish after apply.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String path = UtilLibSharePrefKotlin.Companion.getString("PUT_EXTRA_SAVE_SUCCESS", "");
        assertTrue(path.endsWith("SaveTemp.jpg"));
        return new File(path);
    }

    /**
     * setup() runs create, start and resume, and during them the editor asks at once for the
     * cut-out.
     */
    private SpiralEditorActivity openWithCutOut(int tab) throws Exception {
        ActivityController<SpiralEditorActivity> controller =
                Robolectric.buildActivity(SpiralEditorActivity.class, menuIntent(tab)).setup();
        SpiralEditorActivity editor = controller.get();

        // the cut-out the editor asks for, run as the system would run it
        IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10001, cut.requestCode);
        Activity cutActivity = Robolectric.buildActivity(CutBackgroundHuaweiActivity.class, cut.intent).setup().get();
        // The cut-out screen must finish by itself within about 200 rounds. Each round runs the
        // main looper's queue and sleeps 20 ms.
        for (int i = 0; i < 200 && !cutActivity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(editor).receiveResult(cut.intent, shadowOf(cutActivity).getResultCode(), shadowOf(cutActivity).getResultIntent());
        // the photo layer is sized at the first layout after the cut-out, before a user can touch anything
        android.view.View layer = editor.findViewById(R.id.layoutLayer);
        // Layout parameter widths start non-positive (match or wrap), so a width above 0 means a
        // pixel width has been set.
        for (int i = 0; i < 200 && layer.getLayoutParams().width <= 0; i++) idle(1);
        idle(10);
        return editor;
    }

    /**
     * The title extra is passed as an empty string.
     */
    private Intent menuIntent(int tab) {
        Intent intent = new Intent(app, SpiralEditorActivity.class);
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_PATH_FILE_EMOJI_EDITOR(), photo.getPath());
        intent.putExtra(SpiralEditorActivity.Companion.getKEY_TAB(), tab);
        intent.putExtra("KEY_PATH_TITLE_SPIRAL", "");
        return intent;
    }

    /**
     * Each round lets real time pass for worker threads and then moves the paused main looper's
     * clock by the same 20 ms.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /**
     * The method returns null until a DiaLogCheckSpiral fragment is attached and has created its
     * view.
     */
    private static android.view.View findDialogButton(SpiralEditorActivity editor) {
        for (androidx.fragment.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiaLogCheckSpiral && f.getView() != null) {
                return f.getView().findViewById(R.id.btnOk);
            }
        }
        return null;
    }
}
