package lib.m.cutpaste;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts CutOutActivity, the screen that refines a cut-out mask over its photo. The result comes back to
 * the caller's onActivityResult under {@link #CUTOUT_ACTIVITY_REQUEST_CODE}: the refined cut-out's path
 * as extra CUTOUT_EXTRA_RESULT.
 */
public class CutOut {
    public static final int CUTOUT_ACTIVITY_REQUEST_CODE = 368;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static final class ActivityBuilder {
        private String source;
        private String mask;
        private boolean bordered;
        private boolean crop = true;

        private ActivityBuilder() {
        }

        /** The photo the mask was cut from. */
        public ActivityBuilder srcBackground(String path) {
            source = path;
            return this;
        }

        /** The cut-out (transparent where the background was) that the user refines. */
        public ActivityBuilder srcMask(String path) {
            mask = path;
            return this;
        }

        public ActivityBuilder bordered() {
            bordered = true;
            return this;
        }

        /** Skips the crop step: the photo is refined as it is. */
        public ActivityBuilder noCrop() {
            crop = false;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CutOutActivity.class);
            if (source != null) {
                intent.putExtra("CUTOUT_EXTRA_SOURCE_BACKGROUND", source);
            }
            if (mask != null) {
                intent.putExtra("CUTOUT_EXTRA_SOURCE_MASK", mask);
            }
            intent.putExtra("CUTOUT_EXTRA_BORDERED", bordered);
            intent.putExtra("CUTOUT_EXTRA_CROP", crop);
            activity.startActivityForResult(intent, CUTOUT_ACTIVITY_REQUEST_CODE);
        }
    }
}
