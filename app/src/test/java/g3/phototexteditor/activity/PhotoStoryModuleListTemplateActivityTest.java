package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.g3.libstoryui.network.DataPhotoObject;
import com.g3.libstoryui.network.TemplateStoryObject;
import com.g3.libstoryui.utils.TemplateStoryCacheData;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import g3.module.loaderphoto.PickImageActivity;
import g3.modulestory.activity.StoryMainActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/**
 * Story / poster templates as the menu starts them (request 8001): the list from the content
 * server, a template filled with a photo and saved (MSTORY_PATH_SUCCESS back to the menu), and an
 * in-app template that stays locked while the store answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoStoryModuleListTemplateActivityTest {
    /** The templates of the content server are 360x640 with the frame colour below around the slots. */
    private static final int TEMPLATE_WIDTH = 360;
    /**
     * The frame colour that the first travel template's saved image must show at its corner.
     */
    private static final int TRAVEL_GREEN = Color.rgb(46, 158, 91);

    private Activity menu;
    private PhotoStoryModuleListTemplateActivity list;
    /**
     * The list's start of the editor, kept by openTemplate so a test can later deliver the
     * editor's result back to the list.
     */
    private ShadowActivity.IntentForResult editorStart;

    @Before
    public void setUp() throws Exception {
        ContentServerForTest.ensureRunning();
        // The template cache is a static field, so it is replaced with an empty object to keep one
        // test's loaded list from carrying into the next.
        TemplateStoryCacheData.templateStoryObject = new TemplateStoryObject();
        menu = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is started from a real activity for result, so that it has a caller to return
        // MSTORY_PATH_SUCCESS to.
        menu.startActivityForResult(new Intent(menu, PhotoStoryModuleListTemplateActivity.class), 8001);
        Intent start = shadowOf(menu).getNextStartedActivity();
        list = Robolectric.buildActivity(PhotoStoryModuleListTemplateActivity.class, start).setup().get();
        RecyclerView categories = list.findViewById(R.id.rvListTemplate);
        // Polls up to 100 times with 50 ms of idle each until the server's three categories are in
        // the adapter, and then asserts exactly three.
        for (int i = 0; i < 100 && categories.getAdapter().getItemCount() < 3; i++) {
            JobRun.idle(list, 50);
        }
        assertEquals(3, categories.getAdapter().getItemCount());
    }

    @Test
    public void freeTemplateFilledWithPhotoIsSavedAndGoesBackToTheMenu() throws Exception {
        StoryMainActivity editor = openTemplate(0);
        putPhotoInSlot(editor, 180, 305);
        editor.findViewById(R.id.story_main_btn_save).performClick();
        JobRun.idle(editor, 3000);

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        File story = new File(result.getStringExtra("MSTORY_PATH_SUCCESS"));
        assertTrue(story.isFile());
        Bitmap saved = BitmapFactory.decodeFile(story.getPath());
        // Coordinates are scaled by saved width over 360. For a 720-wide save the scale is 2, so
        // the frame is read at (20, 20) and the slot at (360, 610).
        float scale = saved.getWidth() / (float) TEMPLATE_WIDTH;
        assertEquals(TRAVEL_GREEN, saved.getPixel((int) (10 * scale), (int) (10 * scale)));
        int inSlot = saved.getPixel((int) (180 * scale), (int) (305 * scale));
        // The slot pixel must be neither the frame colour nor white, showing that the photo, not
        // an empty slot, was drawn there.
        assertNotEquals(TRAVEL_GREEN, inSlot);
        assertNotEquals(Color.WHITE, inSlot);

        // Handing the editor's result to the list must make the list finish with RESULT_OK and
        // pass the same path on to the menu.
        shadowOf(list).receiveResult(editorStart.intent, Activity.RESULT_OK, result);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(story.getPath(), shadowOf(list).getResultIntent().getStringExtra("MSTORY_PATH_SUCCESS"));
    }

    @Test
    public void aTapBesideEverySlotOpensNoPicker() throws Exception {
        StoryMainActivity editor = openTemplate(0);
        tap(editor, 180, 305);
        JobRun.idle(editor, 400);
        // A tap inside the slot is expected to start the picker.
        assertEquals(PickImageActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the starts of the screens before the editor
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
        }
        tap(editor, 10, 10);
        JobRun.idle(editor, 400);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void inAppTemplateIsNotSavedWhileTheStoreIsUnpaid() throws Exception {
        // Category index 2 holds the in-app template. Its slot is tapped at (180, 240), not at the
        // free template's (180, 305).
        StoryMainActivity editor = openTemplate(2);
        putPhotoInSlot(editor, 180, 240);
        editor.findViewById(R.id.story_main_btn_save).performClick();
        JobRun.idle(editor, 500);

        // Saving a paid template shows the offer as a fragment tagged StoryUiDialogInApp instead
        // of writing a file.
        Fragment offer = editor.getSupportFragmentManager().findFragmentByTag("StoryUiDialogInApp");
        assertNotNull(offer);
        offer.getView().findViewById(R.id.storyuiDialogInappBuy).performClick();
        JobRun.idle(editor, 500);
        // With the store not answering, tapping buy gives the purchase-not-available toast and
        // leaves the editor open.
        assertEquals(editor.getString(R.string.txt_storyframes_service_purchase_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void templateMissingOnTheServerClosesTheEditorWithAMessage() throws Exception {
        DataPhotoObject missing = new DataPhotoObject();
        missing.setCategory("travel");
        missing.setFolderName("no_such_template");
        // The first cached photo object is cloned without its sku and paired with a data object
        // whose folder name does not exist on the server. The editor must then finish with
        // RESULT_CANCELED and the load-failed toast.
        Intent intent = new Intent(list, StoryMainActivity.class)
                .putExtra("STORY_PHOTO_OBJECT", TemplateStoryCacheData.getTemplateStoryObject().getListPhoto().get(0).cloneWithOutSku())
                .putExtra("STORY_PHOTO_DATA_OBJECT", missing);
        StoryMainActivity editor = Robolectric.buildActivity(StoryMainActivity.class, intent).setup().get();
        JobRun.idle(editor, 3000);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(editor.getString(R.string.story_template_load_failed), ShadowToast.getTextOfLatestToast());
    }

    private StoryMainActivity openTemplate(int category) throws Exception {
        RecyclerView categories = list.findViewById(R.id.rvListTemplate);
        // Scrolling to the category and idling makes its row bound, so
        // findViewHolderForAdapterPosition can return it.
        categories.scrollToPosition(category);
        JobRun.idle(list, 100);
        RecyclerView.ViewHolder row = categories.findViewHolderForAdapterPosition(category);
        // Clicks the first template in the category row's inner list, which must start the editor
        // for result with request 1002.
        JobRun.clickItem(row.itemView.findViewById(R.id.storyRvTemplateCate), 0);
        editorStart = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1002, editorStart.requestCode);
        StoryMainActivity editor = Robolectric.buildActivity(StoryMainActivity.class, editorStart.intent).setup().get();
        View loading = editor.findViewById(R.id.story_main_loading);
        // Waits up to 100 times 50 ms for the editor's loading view to leave VISIBLE, and then
        // requires it to be GONE before any tap.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            JobRun.idle(editor, 50);
        }
        assertEquals(View.GONE, loading.getVisibility());
        return editor;
    }

    /** Taps the slot at (x, y) of the template, then answers the picker with a photo. */
    private static void putPhotoInSlot(StoryMainActivity editor, int x, int y) throws Exception {
        tap(editor, x, y);
        JobRun.idle(editor, 400);
        // The tap must have started PickImageActivity. Its result is answered with
        // KEY_PATH_IMAGE_RESULT set to a person photo, so the editor fills the slot through its
        // activity-result path.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = JobRun.personPhoto("story_photo.jpg");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PickImageActivity.KEY_PATH_IMAGE_RESULT, photo.getPath()));
    }

    /** A tap at (x, y) of the template. */
    private static void tap(StoryMainActivity editor, int x, int y) {
        View story = editor.findViewById(R.id.story_main_story_view);
        // Template points become view pixels by the view width over 360. For a 1080-wide view the
        // scale is 3, so (180, 305) is sent as (540, 915).
        float scale = story.getWidth() / (float) TEMPLATE_WIDTH;
        long now = SystemClock.uptimeMillis();
        // A down and an up with the same timestamps at one point make a single tap, so the view's
        // touch handling decides which slot, if any, was hit.
        story.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
        story.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
    }
}
