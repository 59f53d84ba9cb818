package g3.phototexteditor.activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;
import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.module.modulesky.utils.ConstantSky;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.R;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.dialog.DialogInputText;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.interfaces.OnBorder;
import g3.phototexteditor.interfaces.OnLayoutTools;
import g3.phototexteditor.interfaces.OnListFilter;
import g3.phototexteditor.interfaces.OnListFrame;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.interfaces.OnToolsMasterBottom;
import g3.phototexteditor.interfaces.OnToolsSticker;
import g3.phototexteditor.interfaces.OnToolsTop;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.PhotoEditorUpdate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;

public class PhotoEditorActivity extends BaseActivity implements OnToolsMasterBottom, OnLayoutTools
        , OnToolsSticker, OnToolsTop, OnListFilter, OnListLayout, OnBorder, ListenerManagerCollageForActivity, OnListFrame, ScaleImageView.ScaleImageListener, DialogInputText.InterFaceDialog {

    @BindView(R.id.sketchView)
    SketchView sketchView;

    @BindView(R.id.adjustmentPhotoView)
    AdjustmentPhotoView adjustmentPhotoView;

    @BindView(R.id.filterPhotoView)
    FilterPhotoView filterPhotoView;

    @BindView(R.id.cartoonView)
    CartoonView cartoonView;

    @BindView(R.id.llViewTabOverlayFrame)
    LinearLayout llViewTabOverlayFrame;
    @BindView(R.id.seekBarOverlayFrame)
    SeekBar seekBarOverlayFrame;
    @BindView(R.id.imgArrowModeFrame)
    ImageView imgArrow;
    @BindView(R.id.llModeOverlay)
    LinearLayout llModeOverlay;

    @BindView(R.id.llModeMultiple)
    LinearLayout llModeMultiple;
    @BindView(R.id.llModeScreen)
    LinearLayout llModeScreen;
    @BindView(R.id.llModeAdd)
    LinearLayout llModeAdd;
    @BindView(R.id.llModeLighten)
    LinearLayout llModeLighten;
    @BindView(R.id.llModeDarken)
    LinearLayout llModeDarken;

    @BindView(R.id.creativeFrame)
    CreativeFrame creativeFrame;

    private int progressModeFrame;
    private String modeProgress;
    private  Bitmap bitmapCollage;
    @BindView(R.id.glitchView)
    ImageGlitchView glitchView;
    FileUtilsEditor fileUtilsEditor;
    PhotoEditorUpdate photoEditorUpdate;
    TypePhotoEditor typePhotoNeedEdit;
    boolean isBitmapFrame;
    /**
     * Once a mode is active, the seek bar drives that mode's strength and its number on the
     * matching row. Each mode row highlights itself and greys the other five, so only one row is
     * highlighted after a tap.
     */
    private void listenerModeFrame() {
        seekBarOverlayFrame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept so the last value chosen on the bar stays available after the listener
                // returns.
                progressModeFrame = progress;
                creativeFrame.setProgress(progress);
                // Runs for both user drags and setProgress calls from code. It relabels the row
                // named by modeProgress.
                undateProgressText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(imgArrow, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {
                llViewTabOverlayFrame.setVisibility(View.GONE);
            }
        });


        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeOverlay, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Assigned before updateProgressMode below. Its setProgress call can re-enter
                // onProgressChanged, which picks the row to relabel from modeProgress, so setting
                // the key later would update the previous mode's row.
                modeProgress = "MORE_OVERLAY";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeOverlay());
                // Puts the bar back at the value this row last showed, so each mode keeps its own
                // strength. Changing modes does not reset it.
                updateProgressMode(llModeOverlay, getTextProgressMode(llModeOverlay));
                updateTitleSelect(llModeOverlay);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeMultiple, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Must be set before updateProgressMode for the same re-entry reason as the
                // overlay row. The key has to match a branch in undateProgressText.
                modeProgress = "MORE_MULTIPLY";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeMultiply());
                updateProgressMode(llModeMultiple, getTextProgressMode(llModeMultiple));
                updateTitleSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeLighten, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Set first so the seek bar callback triggered below relabels this row.
                modeProgress = "LIGHTEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeLIGHTEN());

                updateProgressMode(llModeLighten, getTextProgressMode(llModeLighten));

                updateTitleSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeScreen, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Set first so the seek bar callback triggered below relabels this row.
                modeProgress = "SCREEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeSCREEN());
                updateProgressMode(llModeScreen, getTextProgressMode(llModeScreen));

                updateTitleSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeDarken, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Set first so the seek bar callback triggered below relabels this row.
                modeProgress = "DARKEN";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeDARKEN());


                updateProgressMode(llModeDarken, getTextProgressMode(llModeDarken));

                updateTitleSelect(llModeDarken);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
                updateTitleUnSelect(llModeAdd);
            }
        });

        UtilLibAnimKotlin.setOnCustomTouchViewScale(llModeAdd, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent motionEvent) {

                // Set first so the seek bar callback triggered below relabels this row.
                modeProgress = "ADD";

                creativeFrame.setMode(ConstantSky.INSTANCE.getModeADD());

                updateProgressMode(llModeAdd, getTextProgressMode(llModeAdd));

                updateTitleSelect(llModeAdd);
                updateTitleUnSelect(llModeDarken);
                updateTitleUnSelect(llModeScreen);
                updateTitleUnSelect(llModeLighten);
                updateTitleUnSelect(llModeMultiple);
                updateTitleUnSelect(llModeOverlay);
            }
        });
    }

    /**
     * Maps the active mode key to its row. A key matching no branch changes no label. The keys are
     * compared exactly, so they must match the strings assigned in the tap handlers.
     */
    private void undateProgressText(int progress) {
        if (modeProgress.equals("MORE_OVERLAY")) {
            updateProgressMode(llModeOverlay, progress + "");

        } else if (modeProgress.equals("MORE_MULTIPLY")) {
            updateProgressMode(llModeMultiple, progress + "");

        } else if (modeProgress.equals("LIGHTEN")) {

            updateProgressMode(llModeLighten, progress + "");

        } else if (modeProgress.equals("SCREEN")) {

            updateProgressMode(llModeScreen, progress + "");

        } else if (modeProgress.equals("DARKEN")) {

            updateProgressMode(llModeDarken, progress + "");

        } else if (modeProgress.equals("ADD")) {

            updateProgressMode(llModeAdd, progress + "");
        }
    }

    /**
     * Writes the value into the row's first child, then moves the bar to it. setProgress with the
     * bar's current value does not notify the listener again, so the re-entry through
     * onProgressChanged stops after one round.
     */
    private void updateProgressMode(LinearLayout linearLayout, String progressUpdate) {
        if (linearLayout.getChildCount() > 0) {
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(0);
            tvProgressAdd.setText(progressUpdate + "");
            // The text must be a plain integer, or Integer.parseInt throws NumberFormatException.
            // For example, "45" moves the bar to 45.
            int progress = Integer.parseInt(progressUpdate);
            seekBarOverlayFrame.setProgress(progress);
        }
    }

    /**
     * Reads the same first child that updateProgressMode writes. This keeps the number shown on a
     * row in step with the bar position restored for it.
     */
    private String getTextProgressMode(LinearLayout linearLayout) {
        TextView tvProgressAdd = (TextView) linearLayout.getChildAt(0);
        return tvProgressAdd.getText().toString();
    }

    /**
     * Child 0 is taken as the title and child 1 as the value. Rows without children are left as
     * they are.
     */
    private void updateTitleUnSelect(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() > 0) {

            TextView tvTitleMode = (TextView) linearLayout.getChildAt(0);
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(1);

            tvTitleMode.setTextColor(getResources().getColor(R.color.color_95A0A9));
            tvProgressAdd.setTextColor(getResources().getColor(R.color.color_95A0A9));
        }
    }


    private void updateTitleSelect(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() > 0) {

            TextView tvTitleMode = (TextView) linearLayout.getChildAt(0);
            TextView tvProgressAdd = (TextView) linearLayout.getChildAt(1);

            tvTitleMode.setTextColor(getResources().getColor(R.color.color_B97AE7));
            tvProgressAdd.setTextColor(getResources().getColor(R.color.color_B97AE7));
        }
    }

    /**
     * Hiding the view and saving run inside the callback given to showInterstitialWithTime, so
     * they happen when that call invokes it. They do not run directly in saveDone.
     */
    private void listenerFilterView() {
        filterPhotoView.setPhotoFilterListener(new FilterPhotoView.PhotoFilterListener() {
            @Override
            public void saveDone(final Bitmap bitmap) {

                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // In this path the flag is set for every photo type, unlike in the
                        // adjustment, sketch and cartoon paths.
                        isBitmapFrame = true;
                        filterPhotoView.setVisibility(View.GONE);
                        fileUtilsEditor.saveFileMain(bitmap);

                        photoEditorUpdate.updateColorItem();


                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);

            }

            // This path closes the filter and refreshes the tool icons without saving anything.
            @Override
            public void getSizeFilterDone() {
                filterPhotoView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();
            }
        });
    }


    private void listenerAdjustment() {
        adjustmentPhotoView.setAdjustmentListener(new AdjustmentPhotoView.AdjustmentListener() {

            @Override
            public void onBackAdjustment() {
                adjustmentPhotoView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }

            @Override
            public void onUpdateBitmap(Bitmap bitmapAdj) {

                // The tool icons are refreshed before the interstitial callback here, while the
                // other tools refresh inside it.
                photoEditorUpdate.updateColorItem();

                // A null result from the adjustment view falls back to the current collage bitmap,
                // so the save below still has an image.
                if (bitmapAdj == null) {
                    bitmapAdj = bitmapCollage;
                }

                // bitmapAdj is reassigned above, so it cannot be captured by the inner class. A
                // final copy is needed.
                final Bitmap finalBitmap = bitmapAdj;

                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        // Collage and creative-frame edits replace the main file and the kept
                        // collage bitmap. Every other type is routed through
                        // saveBitmapBorderLayout.
                        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                            isBitmapFrame = true;
                            fileUtilsEditor.saveFileMain(finalBitmap);
                            // Updated so a later null adjustment result falls back to this latest
                            // edit.
                            bitmapCollage = finalBitmap;

                            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME){
                                // Only the creative frame redraws its subject with the adjusted
                                // bitmap.
                                creativeFrame.setBitmapPeopleView(finalBitmap);
                            }

                        } else {
                            saveBitmapBorderLayout(finalBitmap);
                        }

                        adjustmentPhotoView.setVisibility(View.GONE);


                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);

            }
        });
    }

    private void listenerGlitch() {
        glitchView.setImageGlitchListener(new ImageGlitchView.GlitchListener() {

            @Override
            public void saveBitmap(final Bitmap bitmap) {
                // The work that follows hides views, and view changes must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
                            glitchView.setVisibility(View.GONE);

                            // Set for every photo type in this path, including those saved through
                            // saveBitmapBorderLayout.
                            isBitmapFrame = true;

                            photoEditorUpdate.updateColorItem();

                            if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                                fileUtilsEditor.saveFileMain(bitmap);

                            }else {
                                saveBitmapBorderLayout(bitmap);
                            }

                            return null;
                        }, InstanceConnectLibWithAds.time90s);
                    }
                });

            }

            @Override
            public void closeGlitch() {
                glitchView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }
        });
    }

    private void listenerSketch() {
        sketchView.setListenerSketch(new SketchView.SketchListener() {
            @Override
            public void onSketchSuccess(final Bitmap bitmap) {


                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        sketchView.setVisibility(View.GONE);
                        photoEditorUpdate.updateColorItem();

                        // The frame flag is set only for collage and creative-frame edits. Other
                        // types go through saveBitmapBorderLayout.
                        if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                            isBitmapFrame = true;
                            fileUtilsEditor.saveFileMain(bitmap);

                        } else {
                            saveBitmapBorderLayout(bitmap);
                        }

                        return null;
                    }
                }, InstanceConnectLibWithAds.time90s);


            }

            @Override
            public void onCloseSketch() {
                sketchView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

            }
        });
    }

    /**
     * Unlike the other tools, the cartoon result is applied straight away without going through
     * showInterstitialWithTime.
     */
    private void listenerCartoon() {
        cartoonView.setCartoonListener(new CartoonView.CartoonListener() {
            @Override
            public void onLoadDataSuccess(Bitmap bitmap) {

                cartoonView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();

                if (typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                    isBitmapFrame = true;
                    fileUtilsEditor.saveFileMain(bitmap);

                } else {
                    saveBitmapBorderLayout(bitmap);
                }


            }

            @Override
            public void onBackCartoon() {

                cartoonView.setVisibility(View.GONE);
                photoEditorUpdate.updateColorItem();
            }
        });
    }

}
