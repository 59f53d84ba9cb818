/*
 * Shows a bottom panel listing layout thumbnails for one grid style, read from the app assets
 * under layout/<indexGridStyle>/ as files 1.png to N.png. The rows are built in a background
 * callback into a detached container, which is attached and faded in once loading completes.
 * Tapping a row moves the highlight tint to it and passes its 1-based number to the activity
 * through OnListLayout. Apply, cancel and back all hide the panel and show the top toolbar again,
 * and onDestroy cancels the loader if it is still running.
 */
package g3.phototexteditor.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnListLayout;
import g3.phototexteditor.utils.photoeditor.ViewUtils;

import java.io.IOException;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.myinterface.IHandler;
import zensaria.myinterface.IOnResourceReady;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.UtilLib;

public class ListLayout implements OnCustomClickListener {
    private static final float PERCENT_HEIGHT_LIST_FILTER = 12f;

    private PhotoEditorActivity photoEditorActivity;

    @BindView(R.id.layoutListLayout)
    RelativeLayout layoutListLayout;
    @BindView(R.id.layoutCancel)
    ImageView layoutCancel;
    @BindView(R.id.layoutApply)
    LinearLayout layoutApply;
    @BindView(R.id.loadingListLayout)
    ProgressBar loadingListLayout;
    @BindView(R.id.listLayout)
    LinearLayout listLayout;
    @BindView(R.id.layoutBottomLayout)
    LinearLayout layoutBottomLayout;

    private OnListLayout onListLayout;
    /**
     * Holds the row that carries the selected tint. loadLayout sets it to the first row, so that
     * row counts as chosen before any tap.
     */
    private RelativeLayout itemLayoutSelected = null;

    /**
     * Picks the asset folder that both the thumbnails and the row count come from. It is set once,
     * in the constructor.
     */
    private int indexGridStyle = -1;
    /**
     * Only filled when UtilLib hands the loader back, so it stays null until then and onDestroy
     * checks for that.
     */
    private AsyncTaskLoader asyncTaskLoader;

    /**
     * The activity serves as the OnListLayout listener, so it must implement that interface.
     * findID binds the views and starts loading rows straight away.
     */
    public ListLayout(PhotoEditorActivity photoEditorActivity, FrameLayout mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    private void findID(View mView) {
        // ButterKnife.bind fills all six @BindView fields through ListLayout_ViewBinding.
        // loadLayout then relies on listLayout and loadingListLayout being set.
        ButterKnife.bind(this, mView);
        // Swallow clicks so they don't reach the views underneath
        layoutBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);
        loadLayout();
    }

    /**
     * The rows are built in onDoBackGround into a LinearLayout held by the callback object. That
     * container is attached to listLayout only in onCompleted, so the spinner stays visible until
     * then.
     */
    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The row count comes from the asset folder. When it is zero the container stays
                // empty, but onCompleted still attaches it.
                int total = getTotalLayouts();
                LayoutInflater inflater = LayoutInflater.from(photoEditorActivity);
                mLinearLayout = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, null);
                for (int i = 0; i < total; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_list_layout, null);
                    // Only the first row passes this check, so the first row starts out as the
                    // selection.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }
                    // Rows are numbered from 1 to match the asset names: i = 0 gets index 1 and
                    // image 1.png.
                    setOnClickFilter(mRelativeLayout, i + 1);
                    mLinearLayout.addView(mRelativeLayout);
                    displayLayouts(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                // The spinner is hidden and faded out, then the built container is attached and
                // faded in.
                loadingListLayout.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(animation);
                listLayout.addView(mLinearLayout);
                Animation animationListSticker = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(animationListSticker);
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                ListLayout.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView imageLayout = mRelativeLayout.findViewById(R.id.imageLayout);
                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";
                ExtraUtils.displayImage(photoEditorActivity,
                        Uri.parse(path), new IOnResourceReady() {
                            @Override
                            public void OnResourceReady(Bitmap bitmap) {
                                // The image is scaled to 50 by 50 dp, converted to pixels for the
                                // device density. It then gets the unselected tint, even on the
                                // first row; setVisibleLayout puts the selected tint back when the
                                // panel is shown.
                                int mWithInsiteIview = (int) ViewUtils.convertDpToPixel(50, photoEditorActivity);
                                int mHeightInsiteIview = (int) ViewUtils.convertDpToPixel(50, photoEditorActivity);
                                bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, mWithInsiteIview, mHeightInsiteIview);
                                imageLayout.setImageBitmap(bitmap);
                                setColorForItemSelect(imageLayout, Color.parseColor("#C5DAE2"));
                            }
                        });
            }
        });

    }

    /**
     * Each tap is handled inside UtilLib's handlerDoWork callback. Tapping the row that is already
     * selected does nothing and sends no callback. Otherwise the old row gets the unselected tint,
     * the tapped row gets the selected tint, and OnItemLayoutClick receives the row's 1-based
     * index.
     */
    private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        if (itemLayoutSelected == mRelativeLayout) return;
                        if (itemLayoutSelected == null) {
                            itemLayoutSelected = mRelativeLayout;
                            final ImageView mIconImageView = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(mIconImageView, Color.parseColor("#B97AE7"));
                            if (onListLayout != null) {
                                onListLayout.OnItemLayoutClick(index);
                            }
                        } else {
                            ImageView mIconImageViewOld = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(mIconImageViewOld, Color.parseColor("#C5DAE2"));
                            itemLayoutSelected = mRelativeLayout;
                            ImageView mIconImageViewNew = itemLayoutSelected.findViewById(R.id.imageLayout);
                            setColorForItemSelect(mIconImageViewNew, Color.parseColor("#B97AE7"));
                            if (onListLayout != null) {
                                onListLayout.OnItemLayoutClick(index);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * PorterDuff SRC_ATOP paints the colour over the drawable's opaque pixels and leaves
     * transparent pixels clear. A null view, or a view with no drawable, is left unchanged.
     */
    private void setColorForItemSelect(final ImageView imageLayout, final int color) {
        if (imageLayout == null) return;
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }
    }

    /**
     * Counts the entries in the assets folder layout/<indexGridStyle>, so a folder with 9 files
     * returns 9. An IOException is logged and yields 0.
     */
    private int getTotalLayouts() {
        String path = "layout/" + indexGridStyle;
        try {
            String[] files = photoEditorActivity.getAssets().list(path);
            L.e("LOC_VP", "displayLayouts path = " + files.length);
            return files.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * There is no null guard here, because layoutListLayout is a required binding. Each change
     * first reapplies the selected tint to the current row, and only showing fades in.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() == visible) {
            return;
        }
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (itemLayoutSelected != null) {
                    final ImageView mIconImageView = itemLayoutSelected.findViewById(R.id.imageLayout);
                    setColorForItemSelect(mIconImageView, Color.parseColor("#B97AE7"));
                }
                layoutListLayout.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutListLayout.startAnimation(animation);
                }
            }
        });

    }

    /**
     * Shows the panel at once, without the fade, the tint refresh or the same-state check that
     * setVisibleLayout does.
     */
    public void setVisible() {
        layoutListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Apply and cancel both only close the panel, since a layout choice reaches the activity
        // when its row is tapped.
        switch (v.getId()) {
            case R.id.layoutApply:
            case R.id.layoutCancel:
                layoutCancel();
                break;
        }
    }

    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when it handled back by closing the visible panel, and false so the caller can
     * handle back otherwise.
     */
    public boolean onBackPressed() {
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            return true;
        }
        return false;
    }


    /**
     * Cancels the row loader if it was ever handed over. Call this when the owner is destroyed.
     */
    public void onDestroy() {
        if (asyncTaskLoader != null)
            asyncTaskLoader.cancel(true);
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    /**
     * The click handler reads this field at tap time, so replacing it redirects all later taps.
     */
    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }
}
