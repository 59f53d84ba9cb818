/*
 * Checks that, with no billing connection available under Robolectric, asking to buy "remove_ads"
 * and querying past purchases leaves the user unpaid. The price callback and the purchase callback
 * only flip flags here, and the final check also reads the Hawk flag KEY_PAY_ADS. The main looper
 * is drained once after construction and again after the calls, so any callback posted back to the
 * main thread would have run before the asserts.
 */
package g3.module.modulepremium;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import g3.module.modulepremium.data.billing.PayPremiumV2;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Remove ads" is bought through the Play store; where the store cannot be reached nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class PayPremiumV2Test {

    @Test
    public void withoutTheStoreTheUserStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Hawk needs a built instance here because the last assertion reads KEY_PAY_ADS through
        // Hawk.get.
        Hawk.init(activity).build();
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // record that they ran.
        boolean[] priced = {false};
        boolean[] paid = {false};
        PayPremiumV2 payPremium = new PayPremiumV2(activity, new ArrayList<>(Collections.singletonList("remove_ads")),
                skuDetails -> {
                    priced[0] = true;
                    return Unit.INSTANCE;
                },
                () -> {
                    paid[0] = true;
                    return Unit.INSTANCE;
                });
        // Runs whatever the constructor queued on the main thread before the purchase is asked
        // for.
        shadowOf(Looper.getMainLooper()).idle();

        payPremium.payPremiumAds("remove_ads");
        payPremium.getAllItemPurchase();
        // A second drain, so any answer posted by the two calls above is delivered before the
        // flags are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(priced[0]);
        assertFalse(paid[0]);
        assertFalse(Hawk.get("KEY_PAY_ADS", false));
    }
}
