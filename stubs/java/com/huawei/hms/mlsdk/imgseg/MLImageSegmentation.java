// Stand-in for Huawei HMS ML Kit's segmentation result (com.huawei.hms.mlsdk.imgseg), which no registry
// here serves. It holds the foreground: the photo with the background made transparent.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
