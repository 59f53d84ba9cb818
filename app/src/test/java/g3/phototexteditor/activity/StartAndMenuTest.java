/*
 * Walks the app's start path under Robolectric: the loading screen's open-app steps, the ad dialog
 * whose close button leads into the menu, and later launches. The next launch shows the rate
 * screen once, and the one after goes straight to the menu. A second test opens the menu with all
 * three Hawk folder steps set, then feeds picker and editor results back through receiveResult to
 * check which screen each feature starts next. started() is the shared check: it consumes the next
 * started intent and asserts its target class. Destroying the menu schedules a reminder alarm,
 * whose intent is delivered by hand to check the notification.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.libopentapp.utils.UtilViewOpenApp;
import g3.module.loaderphoto.PickImageActivity;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.GlobalApplication;
import g3.phototexteditor.R;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.notification.LocalNotification;
import g3.phototexteditor.testutil.JobRun;

/** Jobs 1 and 2 of the app's start: the open-app screen, the rate screen, the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /**
     * Fails with the expected class name when nothing was started, instead of a null pointer on
     * getComponent.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartSavesTheFolderAndGoesToTheMenuThenTheRateScreenComesOnce() throws Exception {
        // Confirms Robolectric created the app's own Application subclass, the one whose setup the
        // whole flow runs under.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        // Granting the permissions up front lets the permission step pass on a single click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertFalse(loading.isFinishing());

        loading.findViewById(R.id.mpOpenAppTextPolicy).performClick();
        // The policy link opens a view intent; consuming it here leaves only the menu intent for
        // the later started() call.
        assertEquals(Intent.ACTION_VIEW, shadowOf(loading).getNextStartedActivity().getAction());
        loading.findViewById(R.id.mpOpenAppButtonNext).performClick();   // accept the policy
        loading.findViewById(R.id.mpOpenAppButtonNext).performClick();   // permissions (granted)
        ((EditText) loading.findViewById(R.id.mpOpenAppEditTextSave)).setText("MyPhotos");
        loading.findViewById(R.id.mpOpenAppButtonNext).performClick();   // save
        // Lets the delayed work after the save step run before the dialog is looked up.
        JobRun.idle(loading, 2200);
        // ads are on and no interstitial loaded (no fill): the full-screen native dialog; closing it opens the menu
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog.isShowing());
        adDialog.findViewById(R.id.btnClose).performClick();
        Intent menuIntent = started(loading, MenuActivity.class);
        assertTrue(loading.isFinishing());
        // The name typed into the save field becomes the app-wide save folder.
        assertEquals("MyPhotos", AppConst.FOLDER_SAVE_PHOTO);
        assertTrue(AppConst.PATH_FILE_SAVE_PHOTO.endsWith("/Pictures/MyPhotos/"));   // the editor saves there at once

        // Building the menu once marks policy step 1 accepted, so the next loading screen opens
        // the rate screen instead.
        Robolectric.buildActivity(MenuActivity.class, menuIntent).setup();   // the first menu accepts policy step 1
        LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AdsSettingActivity rate = Robolectric.buildActivity(AdsSettingActivity.class,
                started(second, AdsSettingActivity.class)).setup().get();
        // Back is swallowed on the rate screen; it stays open.
        rate.onBackPressed();
        assertFalse(rate.isFinishing());
        Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();   // step 2
        // After the second menu launch the folder-2 flag is set, so the third loading screen goes
        // straight to the menu.
        assertTrue(UtilViewOpenApp.INSTANCE.isPolicyFolder2());
        LoadingActivity third = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        started(third, MenuActivity.class);
    }

    @Test
    public void menuButtonsPickAPhotoForTheirFeatureAndResultsGoToTheSavedPhotoScreen() throws Exception {
        // All open-app steps are marked done, so the menu opens without sending the user back to
        // the start screens.
        for (String step : new String[]{"folder1", "folder2", "folder3"}) {
            Hawk.put(step, true);
        }
        File photo = JobRun.personPhoto("menu.jpg");
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        // Enough looper time for the splash to finish and its ad dialog to appear.
        JobRun.idle(menu, 6000);
        // the splash ends with the full-screen native ad (no fill: house ads); closing it hides the loading layer
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog.isShowing());
        adDialog.findViewById(R.id.btnClose).performClick();
        JobRun.idle(menu, 1200);
        assertEquals(View.GONE, menu.findViewById(R.id.layoutLoading).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnVip).getVisibility());   // VIP offer: nothing else shows it

        menu.findViewById(R.id.imgPhotoEdit).performClick();
        Intent pick = started(menu, PickImageActivity.class);
        // Photo editing asks the picker for action 1 with at most 9 images, and its result comes
        // back as one path.
        assertEquals(1, pick.getIntExtra("KEY_ACTION", -1));
        assertEquals(9, pick.getIntExtra("KEY_LIMIT_MAX_IMAGE", -1));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", photo.getPath()));
        Intent editor = started(menu, PhotoEditorActivity.class);
        assertEquals(photo.getPath(), editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));

        menu.getOnHomeHdPhotoListener().onBlender();
        pick = started(menu, PickImageActivity.class);
        // The blender needs at least 2 images and uses action 0; its result is a string list, here
        // the same photo twice.
        assertEquals(2, pick.getIntExtra("KEY_LIMIT_MIN_IMAGE", -1));
        assertEquals(0, pick.getIntExtra("KEY_ACTION", -1));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT",
                new ArrayList<>(Arrays.asList(photo.getPath(), photo.getPath()))));
        Intent blender = started(menu, MainBlenderActivity.class);
        // The blender's finished file comes back as its own result, which the menu forwards to the
        // saved-photo screen after some looper time.
        shadowOf(menu).receiveResult(blender, Activity.RESULT_OK,
                new Intent().putExtra("INTERNAL_STORAGE_FILE_BLENDER", photo.getPath()));
        JobRun.idle(menu, 1000);
        Intent saved = started(menu, SavedPhotoActivity.class);
        assertEquals(ContinueWith.BLENDER.getValue(), saved.getIntExtra("BUNDLE_KEY_TYPE_CONTINUE_SAVED_ACTIVITY", -1));
        String savedPath = saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        // The saved screen must get a different file path from the blender's input path.
        assertTrue(savedPath, savedPath != null && !savedPath.equals(photo.getPath()));

        // square blur after the blender: its one photo goes to the collage editor
        menu.getOnHomeHdPhotoListener().onSquareBlur();
        pick = started(menu, PickImageActivity.class);
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT",
                new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Square blur with one picked photo opens the photo editor in collage mode, not a separate
        // screen.
        Intent collage = started(menu, PhotoEditorActivity.class);
        assertEquals(TypePhotoEditor.PHOTO_COLLAGE, collage.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));

        menu.onBackPressed();
        JobRun.idle(menu, 200);
        // Back on the menu shows an exit confirmation fragment instead of finishing.
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("dialog_confirm_exit"));

        // Taken before destroy; the reminder is expected about one day after this time.
        long created = System.currentTimeMillis();
        controller.pause().stop().destroy();
        AlarmManager alarms = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
        // The reminder is the next alarm scheduled on destroy; 86,400,000 ms is 24 hours and the
        // allowed slack of 900,000 ms is 15 minutes.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
        // A day after the menu opened; under Robolectric the app's clock is moved on by the looper
        // waits above, so it may run some minutes apart from the test's own clock.
        assertEquals(created + 86_400_000L, reminder.getTriggerAtMs(), 900_000L);
        // The alarm's pending intent is delivered straight to the receiver, which posts the
        // notification whose text is checked next.
        new LocalNotification.Receiver().onReceive(menu, shadowOf(reminder.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("I miss you!", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
    }
}
