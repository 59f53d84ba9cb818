/*
 * Builds the home activity, replaces its listener with a dynamic proxy that records each
 * callback's method name, and checks the order of calls. The calls come from a grid tap, a back
 * press with the drawer open, and two drawer menu buttons. The same test reads ConfigFeature to
 * confirm the tap was counted against the PIP feature.
 */
package g3.module.hometextonphoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.module.hometextonphoto.R;
import g3.module.hometextonphoto.data.ConfigFeature;
import g3.module.hometextonphoto.data.entities.FeatureData;
import g3.module.hometextonphoto.ui.interfacehd.OnHomeHdPhotoListener;

/** The home screen sends its grid and drawer taps to the menu's callbacks and counts feature use. */
@RunWith(RobolectricTestRunner.class)
public class HomeKawaiiPhotoActivityTest {

    @Test
    public void gridTapReachesTheMenuAndCountsTheFeatureBackKeepsAnOpenDrawer() {
        HomeKawaiiPhotoActivity home = Robolectric.buildActivity(HomeKawaiiPhotoActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The proxy answers every interface method with null, which only works for methods
        // returning void or an object. A primitive return type would throw a NullPointerException
        // on the call.
        home.setHomeListener((OnHomeHdPhotoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnHomeHdPhotoListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // The 200 ms idle lets work posted during setup run before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RecyclerView grid = home.findViewById(R.id.rcViewOne);
        assertEquals(23, grid.getAdapter().getItemCount());
        // The item at position 4 must lead to onPip and nothing else.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(java.util.Collections.singletonList("onPip"), calls);
        // After the single tap, the first feature in the list is PIP with a use count of 1.
        FeatureData first = new ConfigFeature(home).getListFeature().get(0);
        assertEquals(ContinueWith.PIP.getValue(), first.getId());
        assertEquals(1, first.getNumberFocus());

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer without animation, so it is already open when back is
        // pressed.
        drawer.openDrawer(GravityCompat.END, false);
        // The callback adds "back" if it is invoked, and the final list must not contain it. With
        // the drawer open, back must not reach the callback.
        home.backPressUiHome(() -> {
            calls.add("back");
            return kotlin.Unit.INSTANCE;
        });
        home.findViewById(R.id.btnRestoreMenu).performClick();
        home.findViewById(R.id.btnPrivacyMenu).performClick();
        assertEquals(java.util.Arrays.asList("onPip", "restorePremium", "onPrivacy"), calls);
    }
}
