package g3.module.pichmanwithhuawei.util;

import android.content.Intent;
import android.net.Uri;

import g3.module.pichmanwithhuawei.ui.CutBackgroundHuaweiActivity;

public class UtilView {

    /** The cut-out that CutBackgroundHuaweiActivity returned, or null when the result carries none. */
    public static Uri getUri(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableExtra(CutBackgroundHuaweiActivity.CUTOUT_EXTRA_RESULT);
    }
}
