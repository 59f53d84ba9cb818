package g3.phototexteditor.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoCreativeActivity;
import g3.phototexteditor.creativeframe.utils.ConstantCreativeFrame;

import java.io.File;

/**
 * Preview of a creative frame over the user's photo, laid over the picker screen. Its button opens
 * the editor on that frame; Back closes it (onBackPressed says whether it was open).
 */
public class DialogCreativeFrame {
    private final PhotoCreativeActivity activity;
    private View root;
    private String pathFrame;

    public DialogCreativeFrame(PhotoCreativeActivity activity) {
        this.activity = activity;
    }

    /** pathFrame is the folder the frame's layers were unzipped into. */
    public void show(String pathFrame, Bitmap photo) {
        this.pathFrame = pathFrame;
        if (root == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            root = LayoutInflater.from(activity).inflate(R.layout.dialog_creative_frame, content, false);
            content.addView(root);
            root.setOnClickListener(v -> {
            });
            root.findViewById(R.id.btnEditCreativeFrame).setOnClickListener(v -> {
                root.setVisibility(View.GONE);
                activity.editor(this.pathFrame);
            });
        }
        ((ImageView) root.findViewById(R.id.imgPhotoCreativeFrame)).setImageBitmap(photo);
        File overlay = new File(pathFrame, ConstantCreativeFrame.NAME_LAYER_3);
        ((ImageView) root.findViewById(R.id.imgOverlayCreativeFrame))
                .setImageBitmap(overlay.exists() ? BitmapFactory.decodeFile(overlay.getPath()) : null);
        root.setVisibility(View.VISIBLE);
    }

    public boolean onBackPressed() {
        if (root != null && root.getVisibility() == View.VISIBLE) {
            root.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
