/*
 * Walks MainOpenAppActivity's first-start flow through its ViewFlipper pages and records each
 * listener call, in order, in calls. The activity is only created before initViewPage and the
 * listener are set, then started, so the setup comes before the first page is shown. The flow goes
 * through the policy, a permission request (code 1000) answered with every permission denied, and
 * the folder page, where two saves are made. A single final assertion compares the whole call
 * list, so a missing, extra or reordered call fails it.
 */
package g3.movepic.module.openapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import g3.module.libopentapp.utils.UtilViewOpenApp;
import g3.movepic.module.openapp.activity.MainOpenAppActivity;
import g3.movepic.module.openapp.appinterface.OnOpenAppListener;
import g3.movepic.module.openapp.utils.ConstantOpenApp;

/** First start: accept the policy, answer the permission request, then save to a folder of one's own. */
@RunWith(RobolectricTestRunner.class)
public class MainOpenAppActivityTest {
    /**
     * Filled by the listener in call order; the last assertion compares the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void policyThenPermissionThenFolderReachesTheApp() {
        // Only created here, so that initViewPage and the listener are in place before start and
        // resume.
        ActivityController<MainOpenAppActivity> controller = Robolectric.buildActivity(MainOpenAppActivity.class).create();
        MainOpenAppActivity activity = controller.get();
        // as the launcher screen does right after super.onCreate
        activity.initViewPage("Dev", "G3TextArt");
        activity.setOnOpenAppListener(new OnOpenAppListener() {
            @Override public void onPolicy() { calls.add("policy"); }
            @Override public void onSupport() { calls.add("support"); }
            @Override public void onSaveClick(String folder, String type) { calls.add(folder + "/" + type); }
        });
        controller.start().resume().visible();
        ViewFlipper pages = activity.findViewById(R.id.mpOpenAppFlipper);
        TextView next = activity.findViewById(R.id.mpOpenAppButtonNext);

        // Tapping the policy text fires onPolicy, the first recorded call.
        activity.findViewById(R.id.mpOpenAppTextPolicy).performClick();
        // After the policy, next moves the flipper from page 0 to page 1.
        next.performClick();
        assertEquals(1, pages.getDisplayedChild());

        // the permissions are asked for; a refusal still leads on to the folder page
        next.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // Every requested permission is answered as denied; the flipper still moves to page 2.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(2, pages.getDisplayedChild());
        // The request covers the whole PERMISSIONS array of UtilViewOpenApp.
        assertEquals(UtilViewOpenApp.INSTANCE.getPERMISSIONS().length, request.requestedPermissions.length);

        EditText folder = activity.findViewById(R.id.mpOpenAppEditTextSave);
        // The hint shows the default folder name given to initViewPage.
        assertEquals("G3TextArt", folder.getHint().toString());
        // The surrounding spaces are dropped: the recorded folder is "MyArt".
        folder.setText(" MyArt ");
        activity.findViewById(R.id.mpOpenAppLayoutSettingMaybe).performClick();
        next.performClick();
        // empty folder: the app keeps its current one; the default mode is "always"
        folder.setText("");
        activity.findViewById(R.id.mbOpenAppLayoutSettingAlways).performClick();
        next.performClick();

        // The first save records "MyArt/" + SAVE_MAYBE; the second has an empty folder, so its
        // entry starts with the slash and ends with SAVE_ALWAYS.
        assertEquals(java.util.Arrays.asList("policy", "MyArt/" + ConstantOpenApp.SAVE_MAYBE, "/" + ConstantOpenApp.SAVE_ALWAYS), calls);
    }
}
