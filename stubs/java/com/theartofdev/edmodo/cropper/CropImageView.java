// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no registry
// here serves. Only the guideline choice that CutOutActivity passes to CropImage.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
