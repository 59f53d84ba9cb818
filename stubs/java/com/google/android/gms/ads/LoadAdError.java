// Stand-in for AdMob (com.google.android.gms.ads), which no registry serves: the error a failed load
// reports. The stand-in's loads always fail with NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /** No ad to serve: the only answer of this stand-in. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill (stand-in: no ad network here)");
    }

    /** Posts the no-fill answer to the main looper, as a network answer arrives later. */
    public static void postNoFill(NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onNoFill(noFill()));
    }

    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
