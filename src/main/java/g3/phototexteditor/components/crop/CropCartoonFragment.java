package g3.phototexteditor.components.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.TextView;

/** The crop page before the cartoon and style-transfer tools: it starts square and shows the window's size. */
public class CropCartoonFragment extends CropFragment {
    public CropCartoonFragment() {
    }

    public CropCartoonFragment(Activity activity, CropPreset preset, Uri uri) {
        super(activity, preset, uri);
    }

    /** A square window over the photo; txtWidth and txtHeight follow the window's size in pixels. */
    public void setInitialCropRectSquas(Bitmap bitmap, TextView txtWidth, TextView txtHeight) {
        if (cropView == null || bitmap == null) return;
        cropView.setOnCropRectChanged(() -> {
            Rect rect = cropView.getCropRect();
            if (txtWidth != null) txtWidth.setText(String.valueOf(rect.width()));
            if (txtHeight != null) txtHeight.setText(String.valueOf(rect.height()));
        });
        if (cropView.getImageBitmap() != bitmap) cropView.setImageBitmap(bitmap);
        cropView.setAspectRatio(1, 1);
        cropView.setFixedAspectRatio(true);
    }
}
