/*
 * Blends two photos into one double exposure. onCreate decodes both paths from the intent. render
 * copies the bottom photo and screen-draws the top one over it, scaled to cover and centred, at
 * the opacity held in alphaTop; each seek bar move reruns it. save writes the latest bitmapResult
 * to a cache JPEG and hands its path back in the result intent.
 */
package g3.modulefastdoubleexposure.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import g3.modulefastdoubleexposure.R;

/**
 * Fast double exposure: the second photo is screen-blended over the first at the bar's opacity.
 * Save returns MDSF_PATH_SHARE (the caller saves it); Edit returns FDE_PATH_EDITOR with an empty
 * MDSF_PATH_SHARE (the caller opens the editor).
 */
public class G3FastDoubleExposure extends AppCompatActivity {
    /**
     * Extras keys for the two photo paths; startActivity writes them and onCreate reads them, so
     * both must use the same pair.
     */
    private static final String KEY_PATH_1 = "FDE_PATH_1";
    private static final String KEY_PATH_2 = "FDE_PATH_2";

    private Bitmap bitmapBottom;
    private Bitmap bitmapTop;
    private Bitmap bitmapResult;
    /**
     * Paint alpha of the top photo, which Paint takes as 0..255. It starts at 160, about 63%
     * opacity, and the seek bar is set to it in onCreate.
     */
    private int alphaTop = 160;

    public static void startActivity(String path1, String path2, Activity activity) {
        Intent intent = new Intent(activity, G3FastDoubleExposure.class);
        intent.putExtra(KEY_PATH_1, path1);
        intent.putExtra(KEY_PATH_2, path2);
        // The caller's onActivityResult sees request code 1001 for this screen.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fde_activity_main);
        bitmapBottom = BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PATH_1));
        bitmapTop = BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PATH_2));
        // If either path is missing or cannot be decoded, the screen finishes without calling
        // setResult, so the caller gets RESULT_CANCELED.
        if (bitmapBottom == null || bitmapTop == null) {
            finish();
            return;
        }
        findViewById(R.id.imgFdeBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtFdeSave).setOnClickListener(v -> save(false));
        findViewById(R.id.txtFdeEdit).setOnClickListener(v -> save(true));
        SeekBar seekBar = findViewById(R.id.seekBarFde);
        // The progress is set before the listener is attached, so it does not trigger render. The
        // render call at the end of onCreate draws the first picture.
        seekBar.setProgress(alphaTop);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaTop = progress;
                render();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        render();
    }

    private void render() {
        // Each render starts from a fresh mutable copy of the bottom photo, so earlier blends
        // never pile up. The copy is also needed because a bitmap from decodeFile is immutable.
        bitmapResult = bitmapBottom.copy(Bitmap.Config.ARGB_8888, true);
        // Cover scale: the larger of the two ratios makes the top photo fill the result in both
        // directions. Example: bottom 1000x800 and top 500x500 give max(2.0, 1.6) = 2.0, so the
        // top is drawn at 1000x1000.
        float scale = Math.max((float) bitmapResult.getWidth() / bitmapTop.getWidth(), (float) bitmapResult.getHeight() / bitmapTop.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Centres the scaled top photo. In the example the offsets are (1000-1000)/2 = 0 and
        // (800-1000)/2 = -100, so 100 pixels fall outside at the top and at the bottom.
        matrix.postTranslate((bitmapResult.getWidth() - bitmapTop.getWidth() * scale) / 2f, (bitmapResult.getHeight() - bitmapTop.getHeight() * scale) / 2f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alphaTop);
        // SCREEN only lightens, so the result is never darker than the bottom photo; the paint
        // alpha then fades that lightening.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(bitmapResult).drawBitmap(bitmapTop, matrix, paint);
        ((ImageView) findViewById(R.id.imgFdePhoto)).setImageBitmap(bitmapResult);
    }

    private void save(boolean edit) {
        // The file name carries a timestamp, so each save makes a new file in the cache directory.
        File file = new File(getCacheDir(), "fde_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmapResult.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // If the write fails, the screen finishes without a result, and the caller sees that
            // as cancelled.
            finish();
            return;
        }
        Intent intent = new Intent();
        // Both branches set MDSF_PATH_SHARE, so a caller can always read it; an empty value marks
        // the edit case.
        intent.putExtra("MDSF_PATH_SHARE", edit ? "" : file.getAbsolutePath());
        if (edit) {
            intent.putExtra("FDE_PATH_EDITOR", file.getAbsolutePath());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
