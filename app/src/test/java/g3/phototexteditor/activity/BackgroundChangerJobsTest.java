/*
 * Runs BGChangeActivityV2 subclasses as a caller would, through open(), which also answers the
 * screen's cut-out request by running the real CutBackgroundHuaweiActivity and delivering its
 * result. The blur and emoji tests click an item, wait, then read the saved picture through
 * result() and compare it with the original photo through differs(). The two favourites tests like
 * items with long taps and open the favourites screen from the intent the heart button starts.
 * setUp empties the favourites database and the presenter's list before each test. Waits use
 * JobRun.idle with time budgets, because cutting, blurring and saving take time off the main
 * thread.
 */
package g3.phototexteditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import g3.module.backgroundchanger.database.BGChangeAppDatabase;
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity;
import g3.module.backgroundchanger.enumcate.BGChangeTypeCate;
import g3.module.backgroundchanger.reskin.BGChangeActivityV2;
import g3.module.backgroundchanger.reskin.BGChangeFavoriteActivity;
import g3.module.backgroundchanger.reskin.BackgroundChangerPresenterV2;
import g3.module.backgroundchanger.reskin.fragment.BgChangeBlurTabFragment;
import g3.module.backgroundchanger.reskin.fragment.BgChangeEmojiTabFragment;
import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;
import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/** The background changer V2 opened as the menu opens it: blur category, emoji background, favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundChangerJobsTest {
    /**
     * A person photo written anew for each test; its path goes into the PATH extra.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        photo = JobRun.personPhoto("bgchange.jpg");
        // the favourites database and the screen's presenter outlive a test: each test starts with no favourite
        BGChangeAppDatabase db = BGChangeAppDatabase.getAppDataBase(RuntimeEnvironment.getApplication());
        // Each stored favourite is deleted by its type and value.
        for (BGChangeFavoriteEntity e : db.getAll()) db.delete(e.getType(), e.getValue());
        BackgroundChangerPresenterV2.getInstance(RuntimeEnvironment.getApplication()).setListFavorite(new java.util.ArrayList<>());
    }

    @Test
    public void blurCategoryBlursTheBackgroundBehindThePerson() throws Exception {
        // MenuActivity.onBlurBackground -> nextAutoBackgroundChanger(path, TYPE_BLUR.ordinal()), request 2020
        BGChangeActivityV2 screen = open(MainAutoBackgroundChanger.class, BGChangeTypeCate.TYPE_BLUR.ordinal(), 2020);
        // TYPE_BLUR opens the pager at page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vpHomeBgChange)).getCurrentItem());
        // Item 9 of the blur tab; the 2000 ms idle gives time to render and save the result.
        JobRun.clickItem(list(screen, BgChangeBlurTabFragment.class), 9);
        JobRun.idle(screen, 2000);

        Bitmap result = result(screen);
        Bitmap origin = BitmapFactory.decodeFile(photo.getPath());
        // The person stays red; the plain background is blurred, so its edge with the person softens.
        assertTrue(Color.red(result.getPixel(60, 120)) > 150);
        assertTrue(differs(origin, result));
    }

    @Test
    public void emojiBackgroundPutsAnEmojiFrameBehindThePerson() throws Exception {
        // The emoji backgrounds come from the content server, so it must be running first.
        ContentServerForTest.ensureRunning();
        // MenuActivity.nextEmojiBackground: PATH, BGCHANGE_CATE_WILL_SHOW = TYPE_EMOJI, request 1999
        BGChangeActivityV2 screen = open(MainEmojiBackgroundActivity.class, BGChangeTypeCate.TYPE_EMOJI.ordinal(), 1999);
        // TYPE_EMOJI opens the pager at page 3.
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vpHomeBgChange)).getCurrentItem());
        RecyclerView emoji = list(screen, BgChangeEmojiTabFragment.class);
        // Waits up to 100 rounds of 40 ms for the emoji list to fill before the first item is
        // clicked.
        for (int i = 0; i < 100 && emoji.getAdapter().getItemCount() == 0; i++) {
            JobRun.idle(screen, 40);
        }
        JobRun.clickItem(emoji, 0);
        JobRun.idle(screen, 3000);

        assertTrue(differs(BitmapFactory.decodeFile(photo.getPath()), result(screen)));
    }

    @Test
    public void likedBackgroundIsListedInFavouritesWhenOpenedAnew() throws Exception {
        BGChangeActivityV2 first = open(MainAutoBackgroundChanger.class, BGChangeTypeCate.TYPE_BLUR.ordinal(), 2020);
        RecyclerView blur = list(first, BgChangeBlurTabFragment.class);
        // Scrolling binds the holder at position 2; findViewHolderForAdapterPosition returns null
        // for a position with no bound holder.
        blur.scrollToPosition(2);
        JobRun.idle(first, 100);
        // performLongClick returns true only when a long-click listener handled the tap.
        assertTrue(blur.findViewHolderForAdapterPosition(2).itemView.performLongClick());
        // The second open is a fresh screen, so the favourite must be read back from where the
        // first screen stored it.
        first.finish();

        BGChangeActivityV2 again = open(MainAutoBackgroundChanger.class, BGChangeTypeCate.TYPE_BLUR.ordinal(), 2020);
        // The heart starts the favourites screen for a result; its intent is used to build
        // BGChangeFavoriteActivity.
        again.findViewById(R.id.ivFavorite).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(again).getNextStartedActivityForResult();
        BGChangeFavoriteActivity favourites = Robolectric.buildActivity(BGChangeFavoriteActivity.class, sent.intent).setup().get();
        RecyclerView listed = favourites.findViewById(R.id.rvBgChangeItems);
        assertEquals(1, listed.getAdapter().getItemCount());
    }

    @Test
    public void backgroundLikedUnlikedAndLikedAgainIsListedInFavourites() throws Exception {
        BGChangeActivityV2 screen = open(MainAutoBackgroundChanger.class, BGChangeTypeCate.TYPE_BLUR.ordinal(), 2020);
        RecyclerView blur = list(screen, BgChangeBlurTabFragment.class);
        // Three long taps on item 1 toggle like: on rounds 0 and 2 the heart shows, on round 1 it
        // is hidden.
        for (int i = 0; i < 3; i++) {
            assertTrue(blur.findViewHolderForAdapterPosition(1).itemView.performLongClick());
            JobRun.idle(screen, 300);
            // unliked after the second long tap: the heart goes
            assertEquals(i == 1 ? android.view.View.GONE : android.view.View.VISIBLE,
                    blur.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivLikeUnlike).getVisibility());
        }

        screen.findViewById(R.id.ivFavorite).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        BGChangeFavoriteActivity favourites = Robolectric.buildActivity(BGChangeFavoriteActivity.class, sent.intent).setup().get();
        // One entry, not two: liking again after unliking leaves no duplicate.
        assertEquals(1, ((RecyclerView) favourites.findViewById(R.id.rvBgChangeItems)).getAdapter().getItemCount());
    }

    /** Starts the screen from a caller as the menu does, and answers its cut-out request with the real cut-out screen. */
    private BGChangeActivityV2 open(Class<? extends BGChangeActivityV2> type, int cate, int requestCode) throws Exception {
        // A plain caller, so its shadow records the started intent and its request code can be
        // checked.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, type);
        intent.putExtra("PATH", photo.getPath());
        intent.putExtra("BGCHANGE_CATE_WILL_SHOW", cate);
        caller.startActivityForResult(intent, requestCode);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Built from the recorded intent, so the screen gets exactly the extras the caller set.
        BGChangeActivityV2 screen = Robolectric.buildActivity(type, started.intent).setup().get();

        // the photo is read in the background before the cut-out screen is asked for
        ShadowActivity.IntentForResult cutRequest = shadowOf(screen).getNextStartedActivityForResult();
        // Polls up to 100 rounds of 40 ms for the cut-out request.
        for (int i = 0; i < 100 && cutRequest == null; i++) {
            JobRun.idle(screen, 40);
            cutRequest = shadowOf(screen).getNextStartedActivityForResult();
        }
        // 10001 is the request code the screen uses for the cut-out screen.
        assertEquals(10001, cutRequest.requestCode);
        Activity cut = Robolectric.buildActivity(CutBackgroundHuaweiActivity.class, cutRequest.intent).setup().get();
        JobRun.idle(cut, 4000);
        // receiveResult hands the cut-out's code and data to the screen as an activity result.
        shadowOf(screen).receiveResult(cutRequest.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        // The pager becomes visible once the screen has used the cut-out; after up to 4 seconds of
        // polling, a further 500 ms lets it settle.
        for (int i = 0; i < 100 && screen.findViewById(R.id.vpHomeBgChange).getVisibility() != android.view.View.VISIBLE; i++) {
            JobRun.idle(screen, 40);
        }
        JobRun.idle(screen, 500);
        return screen;
    }

    /**
     * Each page's list has the same id rvBgChangeItems, so the lookup goes through the view of the
     * fragment of the given class, not through the activity.
     */
    private static RecyclerView list(BGChangeActivityV2 screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.requireView().findViewById(R.id.rvBgChangeItems);
            }
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Requires the screen to have finished with RESULT_OK, the editor click type and an existing
     * result file that decodes.
     */
    private static Bitmap result(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals("BGCHANGE_TYPE_CLICK_EDITOR", data.getStringExtra("BGCHANGE_TYPE_CLICK"));
        File file = new File(data.getStringExtra("BGCHANGE_PATH_SHARE"));
        assertTrue(file.isFile());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(bitmap);
        return bitmap;
    }

    /** True when the pictures, compared at the same size, differ by more than JPEG noise. */
    private static boolean differs(Bitmap a, Bitmap b) {
        // b is scaled to a's size so pixels compare at the same coordinates.
        Bitmap scaled = Bitmap.createScaledBitmap(b, a.getWidth(), a.getHeight(), true);
        long sum = 0;
        // Every second row and column is sampled, a quarter of the pixels, hence the division by 4
        // below.
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                int p = a.getPixel(x, y);
                int q = scaled.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // Mean summed channel difference per sample, compared with 6 in integer division: for a
        // 120 by 160 picture there are 4800 samples, so sum must reach 7 × 4800 = 33600.
        return sum / (a.getWidth() * a.getHeight() / 4) > 6;
    }
}
