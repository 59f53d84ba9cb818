package com.renrenix;

import android.os.Environment;

import java.io.File;

public class AppConstEffects {
    /** The folder the effects screen makes before it saves (a hidden folder on the storage). */
    public static String TEMP_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + ".TempPhotoEffects";
}
