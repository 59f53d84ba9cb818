/*
 * Shows a horizontal strip of frame thumbnails for one frame category and turns a tap into an
 * extracted frame folder that is handed to the activity. The outer class binds its views, sizes
 * the strip from the screen height, and hides itself on cancel, apply or back while showing the
 * top toolbar again. The adapter builds cover URLs from the category's start link and folder and
 * keeps a single selected position. Tapping a new item reports an already extracted folder, or
 * downloads the zip and extracts it in the background, then reports the folder or hides the
 * loading indicator. List positions start at 0, while link and folder numbers start at 1.
 */
package g3.phototexteditor.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvomex.ZipFileUtils;

import g3.phototexteditor.AppConst;
import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.creativeframe.utils.DownloadFile;
import g3.phototexteditor.interfaces.OnListFrame;

import java.io.File;

import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

@SuppressWarnings({"PMD.UnusedPrivateField", "unused"})
public class ListCreativeFrame implements OnCustomClickListener {
    // Share of the screen height, in fortieths, given to the strip; with SCREEN.height 1600 the
    // height is 1600 / 40 * 12 = 480.
    private float PERCENT_HEIGHT_LIST_FILTER = 12f;
    RelativeLayout layoutListFrame;
    @BindView(R.id.layoutBottomListFrame)
    LinearLayout layoutBottomListFrame;
    @BindView(R.id.frameCancel)
    ImageView frameCancel;
    @BindView(R.id.frameApply)
    LinearLayout frameApply;
    @BindView(R.id.loadingListFrame)
    ProgressBar loadingListFrame;
    @BindView(R.id.horizontal_recycler_view)
    RecyclerView recyclerViewListFrame;
    private int widthFrameItem;
    private int heightListFrame;
    private PhotoEditorActivity photoEditorActivity;
    private OnListFrame onListFrame;

    // Views must be bound and heightListFrame computed in findID before the adapter is built,
    // because the adapter copies that height. The scroll target is the 1-based frame position
    // minus one, so frame 3 scrolls to item 2.
    public ListCreativeFrame(PhotoEditorActivity photoEditorActivity, View mView, ListPhotoFrame mPhotoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        this.onListFrame = photoEditorActivity;
        findID(mView);
        Log.d("LOCVP", "link=" + mPhotoFrames.getFolder());
        recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false));
        final ListFrameAdapter mAdapter = new ListFrameAdapter(photoEditorActivity, mPhotoFrames, heightListFrame, onListFrame);
        recyclerViewListFrame.setAdapter(mAdapter);
        recyclerViewListFrame.scrollToPosition(mPhotoFrames.getPhotoFramePosition() - 1);
    }

    private void findID(View mView) {
        // Binding has to run before the listeners below, since they are attached to the bound
        // fields.
        ButterKnife.bind(this, mView);
        layoutListFrame = mView.findViewById(R.id.layoutListFrame);
        //Block onclick button CANCEL DONE
        layoutBottomListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
        // The float division keeps the fraction until the final cast truncates it.
        heightListFrame = (int) (SCREEN.height / 40f * PERCENT_HEIGHT_LIST_FILTER);
    }

    public void setVisibleLayout(int visible) {
        // The null check lets callers use this safely even if the lookup in findID found nothing.
        if (layoutListFrame != null) layoutListFrame.setVisibility(visible);
    }

    public View getLayoutListFrame() {
        return layoutListFrame;
    }

    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        // Apply and cancel both close the list the same way.
        switch (view.getId()) {
            case R.id.frameApply:
            case R.id.frameCancel:
                frameCancel();
                break;
        }
    }

    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    // Returns true only when it consumed the back press by closing a visible list. Otherwise the
    // caller keeps handling it.
    public boolean onBackPressed() {
        if (layoutListFrame==null) return false;
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            return true;
        }
        return false;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    static class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private String mCategory;
        private PhotoEditorActivity photoEditorActivity;
        private int heightListFrame;
        private boolean isEditFrame = false;
        private OnListFrame onListFrame;
        private ListPhotoFrame photoFrames;
        /**
         * -1 means no item is selected. The constructor replaces it with the 1-based frame
         * position minus one.
         */
        private int positionSelect = -1;

        ListFrameAdapter(PhotoEditorActivity photoEditorActivity, ListPhotoFrame photoFrames, int heightListFrame, OnListFrame onListFrame) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            this.mCategory = photoFrames.getFolder();
            this.heightListFrame = heightListFrame;
            this.onListFrame = onListFrame;
            this.positionSelect = photoFrames.getPhotoFramePosition() - 1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creative_list_frame, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            ExtraUtils.getDisplayInfo();
            // For example, with densityDpi 320, 40 dp gives 80 px, and 80 / 0.750469 is about 106.6,
            // stored as 106.
            float widthHeightRatio = dpToPx(40, photoEditorActivity)/0.750469f;
            // Only the height is set here; the width comes from the item layout.
            holder.imageThumbFrame.getLayoutParams().height = (int) (widthHeightRatio);
            // "%2F" is a URL-encoded slash. Position 0 requests Theme_1.jpg.
            String linkImage =
                    photoFrames.getStartLink() + photoFrames.getFolder() + "%2FCover%2FTheme_" + (position + 1) + ".jpg?alt=media&token=COVER_DOWNLOAD_TOKEN";

            Glide.with(photoEditorActivity).load(linkImage).transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource == null) return false;
                            Bitmap bm = ExtraUtils.drawableToBitmap(resource);
                            holder.imageThumbFrame.setImageBitmap(bm);
                            Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                            holder.imageThumbFrame.startAnimation(animation);
                            return false;
                        }
                    }).into(holder.imageThumbFrame);


            // Holders are recycled, so both branches are needed to reset the selection marks on
            // every bind.
            if (positionSelect == position) {
                holder.rlFrameState.setVisibility(View.VISIBLE);
                holder.imgEditDataFrame.setVisibility(View.VISIBLE);
            } else {
                holder.rlFrameState.setVisibility(View.GONE);
                holder.imgEditDataFrame.setVisibility(View.GONE);
            }
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent motionEvent) {
                    // A second tap on the selected item asks the listener to edit it. A tap on
                    // another item moves the selection, shows loading, starts the download and
                    // redraws both the old and the new row.
                    if (positionSelect == position) {
                        onListFrame.onEditFrame();
                    } else if (onListFrame != null) {
                        int oldSelect = positionSelect;
                        positionSelect = position;
                        onListFrame.showLoading(true);
                        requestDownload(position);
                        notifyItemChanged(oldSelect);
                        notifyItemChanged(positionSelect);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count comes only from the category's total image count.
            return photoFrames.getTotalImage();
        }

        /**
         * The folder tested here is the same one unZipFile writes, so a frame extracted once skips
         * the download on later taps. Any exception is logged and otherwise ignored.
         */
        private void requestDownload(int position) {
            int photoPosition = position + 1;//position bắt đầu từ 0, mà linkFrame thì bắt đầu từ 1
            try {
                // For folder "X" and position 2 this checks PATH_FOLDER_EXTRACT/X/3.
                String url = AppConst.PATH_FOLDER_EXTRACT + File.separator + photoFrames.getFolder() + File.separator + (photoPosition);
                if (new File(url).exists()) {
                    Log.d("downloadFileZip", "url=" + url);
                    onListFrame.OnItemCreateFrameClick(url);
                } else {
                    Log.d("downloadFileZip", "downloadFileZip=");
                    downloadFileZip(photoFrames, photoPosition);
                }
            } catch (Exception e) {
                Log.d("downloadFileZip", "e=" + e);
            }
        }

        /**
         * Uses the logical density (densityDpi) over DENSITY_DEFAULT (160).
         */
        private int dpToPx(int dp, Context context) {
            // densityDpi 480 gives a factor of 3, so 40 dp becomes 120 px.
            float px = dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
            return Math.round(px);
        }

        private void downloadFileZip(ListPhotoFrame mPhotoFrameSelected, int mPhotoFramePosition) {
            // The archive URL uses the same start link and folder as the covers, with the 1-based
            // frame number as the zip name.
            String url =
                    mPhotoFrameSelected.getStartLink() + mPhotoFrameSelected.getFolder() + "%2FFolder%2F" + (mPhotoFramePosition + "") + ".zip?alt=media&token=ZIP_DOWNLOAD_TOKEN";
            // The success callback extracts the archive and the error callback hides the loading
            // indicator. Extraction is started from the UI thread and then
            // moved to the background by doBackGround.
            new DownloadFile(photoEditorActivity, path -> {
                // Because the download callback is moved to the UI thread, doBackGround is always
                // started from there.
                photoEditorActivity.runOnUiThread(() -> {
                    unZipFile(path, mPhotoFrameSelected.getFolder(), mPhotoFramePosition);
                });
                return null;
            }, s -> {
                return null;
            }, () -> {
                photoEditorActivity.runOnUiThread(() -> onListFrame.showLoading(false));
                return null;
            }).download(url, "downloadFileZip", ".zip");
        }

        private void unZipFile(String path, String folder, int mPhotoFramePosition) {
            // The target path matches the one requestDownload checks.
            String pathUnZip = AppConst.PATH_FOLDER_EXTRACT + File.separator + folder + File.separator + mPhotoFramePosition;
            UtilLib.getInstance().doBackGround(new IDoBackGround() {
                // Set on the background thread and read in onCompleted, which runs after the
                // background work.
                boolean extracted;

                @Override
                public void onDoBackGround(boolean cancel) {
                    // The downloaded archive is deleted whether or not extraction succeeded.
                    extracted = ZipFileUtils.zipFile(path, pathUnZip);
                    File file = new File(path);
                    if (file.exists())
                        try {
                            file.delete();
                        } catch (Exception e) {
                            System.out.print(e);
                        }
                }

                @Override
                public void onCompleted() {
                    // On success only the folder path is reported and loading is not hidden here.
                    // On failure loading is hidden so the spinner does not stay.
                    if (extracted) onListFrame.OnItemCreateFrameClick(pathUnZip);
                    else onListFrame.showLoading(false);
                }
            });
        }

        /**
         * Looks up the three item views once per holder, so binding does not search the layout
         * again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageThumbFrame;
            ImageView imgEditDataFrame;
            RelativeLayout rlFrameState;

            MyViewHolder(View view) {
                super(view);
                imageThumbFrame =  view.findViewById(R.id.image_thumb_frame);
                imgEditDataFrame =  view.findViewById(R.id.imgEditDataFrame);
                rlFrameState =  view.findViewById(R.id.rlFrameState);
            }
        }

    }


}
