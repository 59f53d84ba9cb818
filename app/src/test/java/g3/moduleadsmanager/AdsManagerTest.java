/*
 * Drives the shared AdsManager through each ad path while no network fills under Robolectric.
 * setUp resets the singleton's premium flag and control, saves and then clears the house-ads
 * interstitial hook, and initialises with AdMob and Audience Network unit ids. Each test then
 * swaps in its own hook or callbacks and drains the main looper to deliver the failed loads.
 * Because getInstance hands back the same object every time, state set in one test carries into
 * the next unless setUp or the test resets it.
 */
package g3.moduleadsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import g3.modulehouseads.InstanceHouseAds;
import lib.admob.OnContinueListener;
import lib.mylibutils.UtilLibSharePrefKotlin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import zensaria.util.SharePrefUtils;

/**
 * Every ad slot asks AdMob, then Audience Network, then the app's house ads. Here neither network
 * fills (no ad network can be reached), so the slot and the interstitial step end in the house-ads
 * fallback, and premium users see no ads at all.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Activity activity;
    private AdsManager ads;
    /**
     * The hook the app installed on the singleton, kept before setUp clears it so a test can put
     * the real house-ads step back.
     */
    private Function1<OnContinueListener, Unit> houseAdsStepOfTheApp;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilLibSharePrefKotlin.init(activity);
        ads = AdsManager.getInstance();
        // getInstance returns a shared object, so premium and control are reset before every test.
        ads.setPremium(false);
        ads.setAdsControl(new AdsControl());
        houseAdsStepOfTheApp = ads.getCallLoadInterstitialWithHouseAds();
        // With the hook cleared, a test that does not install its own gets no house-ads step.
        ads.setCallLoadInterstitialWithHouseAds(null);
        AdMobID adMobID = new AdMobID();
        adMobID.setIdNative("native-unit");
        adMobID.setIdInterstitial("interstitial-unit");
        FacebookID facebookID = new FacebookID();
        facebookID.setFBNative("fb-native");
        facebookID.setFBInterstitial("fb-interstitial");
        ads.init(activity, adMobID, facebookID, true);
    }

    @Test
    public void nativeSlotWithNoFillFromBothNetworksGoesToHouseAds() {
        LinearLayout slot = new LinearLayout(activity);
        List<LinearLayout> houseAds = new ArrayList<>();

        // The callback receives the layout that house ads should fill.
        ads.showNativeAdsSmall(activity, slot, layout -> {
            houseAds.add(layout);
            return Unit.INSTANCE;
        });
        // the answers come later: meanwhile the slot shows the loading placeholder
        assertTrue(houseAds.isEmpty());
        assertEquals(1, slot.getChildCount());

        // Draining the looper delivers both networks' failures; the callback then gets the very
        // slot that was passed in.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, houseAds.size());
        assertSame(slot, houseAds.get(0));
    }

    @Test
    public void interstitialWithNothingLoadedHandsTheFlowToHouseAds() {
        List<OnContinueListener> handedOver = new ArrayList<>();
        // The stub records the listener instead of calling it, so the test can tell the flow was
        // handed over rather than continued.
        ads.setCallLoadInterstitialWithHouseAds(listener -> {
            handedOver.add(listener);
            return Unit.INSTANCE;
        });
        ads.initInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms that both interstitial loads failed before showInterstitial is called.
        assertFalse(ads.isInterstitialLoaded());

        boolean[] continued = {false};
        OnContinueListener next = () -> continued[0] = true;
        ads.showInterstitial(activity, next);

        assertEquals(1, handedOver.size());
        assertSame(next, handedOver.get(0));
        // AdsManager itself did not call next; going on is now left to the house-ads step.
        assertFalse(continued[0]);
    }

    @Test
    public void interstitialWithAnEmptyHouseAppListGoesOnOnce() {
        // the app's own house-ads step, with a cached house-app list that holds no app
        SharePrefUtils.putString(InstanceHouseAds.KEY_SAVE_DATA_MORE_APP, "{\"list_app\":[]}");
        // Reinstalling the saved hook makes showInterstitial run the app's real step against the
        // empty cached list.
        ads.setCallLoadInterstitialWithHouseAds(houseAdsStepOfTheApp);
        ads.initInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();

        int[] continued = {0};
        ads.showInterstitial(activity, () -> continued[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one: going on must happen once, neither skipped nor repeated.
        assertEquals(1, continued[0]);
    }

    @Test
    public void rewardedVideoWithNoFillGrantsNothingAndSaysSo() {
        boolean[] closed = {false};
        boolean[] rewarded = {false};
        // The arguments are the container, the unit id, the message shown on failure, then the
        // close and reward callbacks.
        ads.loadAndShowVideo(activity, new FrameLayout(activity), "video-unit", "No video now",
                () -> closed[0] = true, () -> rewarded[0] = true);
        // The loading flag is set at once, before any answer from the network arrives.
        assertTrue(ads.isShowLoadingVideo());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.isShowLoadingVideo());
        assertFalse(rewarded[0]);
        assertFalse(closed[0]);
        // The failure message passed in is the toast the user sees.
        assertEquals("No video now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumUserGetsNoAdsAndTheRewardAtOnce() {
        ads.setPremium(true);
        LinearLayout slot = new LinearLayout(activity);
        // Layout params are set so the test can see the height forced to 0.
        slot.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
        List<LinearLayout> houseAds = new ArrayList<>();
        ads.showNativeAdsSmall(activity, slot, layout -> {
            houseAds.add(layout);
            return Unit.INSTANCE;
        });
        boolean[] rewarded = {false};
        // With premium on, the container and close callback are null, and the reward still
        // arrives.
        ads.loadAndShowVideo(activity, null, "video-unit", "", null, () -> rewarded[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        // The slot is collapsed to zero height and left empty instead of being handed to house
        // ads.
        assertEquals(0, slot.getLayoutParams().height);
        assertEquals(0, slot.getChildCount());
        assertTrue(houseAds.isEmpty());
        assertTrue(rewarded[0]);
        assertNull(ShadowToast.getLatestToast());
        // Turned off again because the singleton's state outlives this test.
        ads.setPremium(false);
    }
}
