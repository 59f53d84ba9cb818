// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper), which no registry here
// serves. Only the members CutOutActivity calls. It has no crop screen of its own: start() hands the photo
// to another app's crop/edit screen (ACTION_EDIT) for the request code the caller then waits for.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** Crop a photo the user picks or takes. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The outcome a crop screen put in its result: the error it reported, if any, and the cropped photo. */
    public static ActivityResult getActivityResult(Intent data) {
        Object error = data == null ? null : data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        return new ActivityResult(error instanceof Exception ? (Exception) error : null, data == null ? null : data.getData());
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(source == null ? Intent.ACTION_GET_CONTENT : Intent.ACTION_EDIT);
            if (source == null) {
                intent.setType("image/*");
            } else {
                intent.setDataAndType(source, "image/*");
            }
            intent.putExtra("guidelines", guidelines.name());
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Exception error;
        private final Uri uri;

        ActivityResult(Exception error, Uri uri) {
            this.error = error;
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
