// Stand-in for Audience Network (com.facebook.ads), which no registry serves: the error a failed load
// reports. The stand-in's loads always fail with NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill (stand-in: no ad network here)");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Runs the no-fill answer on the main looper, as a network answer arrives later. */
    static void postNoFill(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
