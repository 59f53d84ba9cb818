// Stand-in for Huawei HMS ML Kit's input frame (com.huawei.hms.mlsdk.common.MLFrame), which no registry
// here serves. It only carries the bitmap that CutBackground gives the segmentation stand-in.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    public Bitmap readBitmap() {
        return bitmap;
    }
}
