/*
 * Drives the saved-photo screen under Robolectric on a fixed 360x640dp xhdpi screen. Every test
 * opens it through open(), with a freshly written JPEG as the saved photo. setUp initialises Hawk
 * and SharePrefUtils before each test because the activity reads its rate and app-list state from
 * them. Each test clicks real views and then checks one of three things: the intents the activity
 * starts, in launch order, the fragments it attaches, or the preference flags it writes.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.phototexteditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zensaria.util.SharePrefUtils;
import zensaria.util.T;

/**
 * The saved-photo screen: share to one app (a chooser limited to that package), set as wallpaper,
 * the rate sheet on the first visit only (unless the random pick asks again before a rating), and
 * "continue with" sending the photo back to the menu with the chosen feature.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedPhotoActivityTest {
    /**
     * Written in setUp and handed to the activity as its saved-photo path; the intent assertions
     * compare against its absolute path.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // Storage is initialised before any activity is built, since open() would otherwise read
        // preferences that are not set up.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        T.init(RuntimeEnvironment.getApplication());
        // mkdirs covers the case where the emulated public Pictures folder does not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        photo = new File(dir, "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Any decodable image is enough; a blank 16x16 bitmap keeps the file tiny.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private SavedPhotoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", photo.getAbsolutePath());
        // setup() runs create, start and resume; idling the main looper afterwards lets posted
        // work, such as attaching the rate fragment, finish before the caller inspects the
        // activity.
        SavedPhotoActivity activity = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sharesRatesAndContinues() {
        SavedPhotoActivity activity = open();
        // On a first visit with fresh preferences, the rate sheet is already attached under this
        // tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Jordan"));

        activity.findViewById(R.id.btnShareTwitter).performClick();
        // The share is wrapped in a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("file:///" + photo.getAbsolutePath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        activity.findViewById(R.id.btnSetLiveWallpaper).performClick();
        // getNextStartedActivity consumes intents in launch order, so this is the wallpaper
        // chooser, not the share chooser already taken above.
        Intent wallpaper = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.getAction());
        assertEquals(photo.getAbsolutePath(), wallpaper.getData().getPath());

        RecyclerView features = activity.findViewById(R.id.rcViewTopFeature);
        // Without a parent layout pass, the list creates no view holders; measuring and laying it
        // out at 720x400 does, so position 0 can be found.
        features.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        features.layout(0, 0, 720, 400);
        features.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(ContinueWith.PHOTO_EDITOR.getValue(),
                menu.getIntExtra(SavedPhotoActivity.KEY_VALUE_TYPE_EXTRA_CONTINUE_WITH, -1));
        assertEquals(photo.getAbsolutePath(), menu.getStringExtra(SavedPhotoActivity.KEY_VALUE_PATH_EXTRA_CONTINUE_WITH));
        // Continuing hands the photo to the menu and closes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMalformedAppListFromTheServerShowsNoAppsAndStopsTheSpinner() {
        // A non-JSON body is stored as the cached more-apps data, so parsing it must fail without
        // crashing the screen.
        SharePrefUtils.putString("KEY_SAVE_DATA_MORE_APP", "<html>Service Unavailable</html>");
        SavedPhotoActivity activity = open();
        // When the cached data cannot be parsed, no adapter is set and the loading spinner is
        // hidden.
        assertNull(((RecyclerView) activity.findViewById(R.id.listMoreAppsRecyclerView)).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingTopAppsSavePhoto).getVisibility());
    }

    @Test
    public void rateSheetStopsAskingOnceRated() {
        SavedPhotoActivity first = open();
        View rate = first.getSupportFragmentManager().findFragmentByTag("Jordan").getView()
                .findViewById(R.id.text_button_rate);
        // Rating writes two flags: the cache that records the rating, and the first-show flag
        // switched off.
        rate.performClick();
        assertTrue(SharePrefUtils.getBoolean("RATE_APP_CACHED", false));
        assertFalse(SharePrefUtils.getBoolean("FIRST_SHOW_RATE", true));
        // Six more opens cover repeated visits; once rated, none of them attaches the sheet.
        for (int i = 0; i < 6; i++) {
            assertNull(open().getSupportFragmentManager().findFragmentByTag("Jordan"));
        }
    }
}
