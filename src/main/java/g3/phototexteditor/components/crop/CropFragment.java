package g3.phototexteditor.components.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The crop page of the crop screen: a CropView on the photo of the Uri, shaped by the preset. The
 * cropped bitmap goes to the activity when it is an OnCropListener.
 */
public class CropFragment extends Fragment {
    protected Activity activity;
    protected CropPreset preset = CropPreset.RECT;
    protected Uri uri;
    protected CropView cropView;
    private CropImageViewOptions options;

    public CropFragment() {
    }

    public CropFragment(Activity activity, CropPreset preset, Uri uri) {
        this.activity = activity;
        this.preset = preset;
        this.uri = uri;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cropView = new CropView(inflater.getContext());
        cropView.setPreset(preset);
        Activity host = activity != null ? activity : getActivity();
        if (host instanceof OnCropListener) cropView.setOnCropListener((OnCropListener) host);
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) cropView.setImageBitmap(bitmap);
            }
        }
        if (options != null) apply(options);
        return cropView;
    }

    public CropView getCropView() {
        return cropView;
    }

    public void setCropImageViewOptions(CropImageViewOptions options) {
        this.options = options;
        if (cropView != null) apply(options);
    }

    private void apply(CropImageViewOptions options) {
        if (options.aspectRatio != null) {
            cropView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
        }
        cropView.setFixedAspectRatio(options.fixAspectRatio);
    }

    /** Puts the photo in the crop view with the window over all of it (or the fixed ratio's largest). */
    public void setInitialCropRect(Bitmap bitmap) {
        if (cropView == null || bitmap == null) return;
        if (cropView.getImageBitmap() != bitmap) cropView.setImageBitmap(bitmap);
        if (options != null) apply(options);
    }
}
