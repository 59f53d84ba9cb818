/*
 * Renders a bitmap through the filter created for a given filter type, using a new off-screen
 * RenameGPUImage that is not attached to any view, and returns the filtered bitmap.
 */
package com.renrenix;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImage;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter;

public class GPUImageUtils {

    public static Bitmap applyFilterForBitmap(Context context, Bitmap srcBitmap, GPUImageFilterTools.FilterType filterType) {
        RenameGPUImageFilter renameGpuImageFilter = GPUImageFilterTools.createFilterForType(context, filterType);
        RenameGPUImage gpuImage = new RenameGPUImage(context);
        // The image and filter must both be set before getBitmapWithFilterApplied renders them.
        gpuImage.setImage(srcBitmap);
        gpuImage.setFilter(renameGpuImageFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }
}
