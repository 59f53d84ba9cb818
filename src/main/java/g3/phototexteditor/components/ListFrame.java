/*
 * Shows a bottom panel with a horizontal list of frame thumbnails, which Glide loads from URLs
 * built out of photoFrames. Tapping a thumbnail sends the full-size frame URL and its 1-based
 * number to the activity through OnListFrame, and moves a selection marker to that row. The apply
 * button, the cancel button and a back press all hide the panel and show the editor's top toolbar
 * again. The constructor has to receive a view that contains every bound id, and the activity acts
 * as both the host and the listener.
 */
package g3.phototexteditor.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import g3.phototexteditor.R;
import g3.phototexteditor.activity.PhotoEditorActivity;
import g3.phototexteditor.interfaces.OnListFrame;

import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.IHandler;
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.SCREEN;
import zensaria.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
    /**
     * Counted as 12 parts out of 40 of the screen height, which findID works out below.
     */
    private static final float PERCENT_HEIGHT_LIST_FILTER = 12f;

    private PhotoEditorActivity photoEditorActivity;

    /**
     * This field has no annotation, so ButterKnife never fills it; findID looks it up by hand. The
     * null checks in setVisibleLayout and onBackPressed cover the case where it is not found.
     */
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

    /**
     * Holds the activity itself, and the adapter gets the same reference to report taps to.
     */
    private OnListFrame onListFrame;
    /**
     * Only valid once findID has run, because findID is where it is computed.
     */
    private int heightListFrame;
    private int widthFrameItem;

    /**
     * findID has to run first, since it fills recyclerViewListFrame and heightListFrame, which the
     * next lines use. The assignment to onListFrame compiles only because the activity type
     * implements OnListFrame.
     */
    public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        this.onListFrame = photoEditorActivity;
        findID(mainView);
        // The layout is horizontal and not reversed, so frame 1 sits at the left edge.
        recyclerViewListFrame.setLayoutManager(new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false));
        ListFrameAdapter adapter = new ListFrameAdapter(photoEditorActivity, photoFrames, heightListFrame, onListFrame);
        recyclerViewListFrame.setAdapter(adapter);
    }

    private void findID(View mView) {
        // ButterKnife.bind fills the @BindView fields through ListFrame_ViewBinding and throws if
        // a required id is missing from mView.
        ButterKnife.bind(this, mView);
        layoutListFrame = mView.findViewById(R.id.layoutListFrame);
        // Swallow clicks so they don't reach the views underneath
        layoutBottomListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both buttons use the scale-on-touch helper with this object as the listener, so their
        // taps arrive in OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
        // The height is 12/40 of the screen height, which is 30 percent. For example, a 1920 px
        // screen gives 1920 / 40 * 12 = 576 px.
        heightListFrame = (int) (SCREEN.height / (float) 40 * PERCENT_HEIGHT_LIST_FILTER);
    }

    /**
     * Returns early when the panel already has the requested visibility, so a repeated show does
     * not replay the fade. The change itself runs inside UtilLib's handlerDoWork callback; showing
     * fades in, while hiding is immediate.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListFrame == null) return;
        if (layoutListFrame.getVisibility() == visible) {
            return;
        }
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutListFrame.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    layoutListFrame.startAnimation(animation);
                }
            }
        });
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Apply and cancel share one path that only closes the panel. A frame choice has already
        // reached the activity when its thumbnail was tapped.
        switch (v.getId()) {
            case R.id.frameApply:
            case R.id.frameCancel:
                frameCancel();
                break;
        }
    }

    /**
     * Every way of closing the panel (the two buttons and a back press) ends here.
     */
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when it handled the back press by closing the visible panel. Returns false when
     * the panel is hidden or was never found, so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        if (layoutListFrame == null) return false;
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            return true;
        }
        return false;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    /**
     * Keeps track of one selected position: only the row at that position shows rlFrameState, and
     * every other bound row hides it.
     */
    static class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private PhotoFrames photoFrames;
        private PhotoEditorActivity photoEditorActivity;
        /**
         * Read once from photoFrames in the constructor; every thumbnail URL and frame URL
         * includes it.
         */
        private String mCategory;
        private int heightListFrame;
        private OnListFrame onListFrame;
        /**
         * -1 means no frame has been chosen, so no row shows the marker until the first tap.
         */
        private int positionSelect = -1;

        ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames,
                         int heightListFrame, OnListFrame onListFrame) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            this.mCategory = photoFrames.getFolder();
            this.heightListFrame = heightListFrame;
            this.onListFrame = onListFrame;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // Files are numbered from 1, so position 0 loads frame_1.png from the category's thumb
            // folder.
            String url = photoFrames.getStartLink() + mCategory + "%2Fthumb%2F" + "frame_" + (position + 1) + ".png?alt=media&token=YOUR_THUMB_TOKEN";
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
            // scrolling back to a row does not fetch it again.
            Glide.with(photoEditorActivity)
                    .load(url)
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide run its normal failure handling for the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The listener converts the drawable to a bitmap, sets it on the view
                            // and plays a fade. Returning false still lets Glide deliver the
                            // resource to the target as usual.
                            if (resource == null) return false;
                            Bitmap bitmap = ExtraUtils.drawableToBitmap(resource);
                            holder.imageThumbFrame.setImageBitmap(bitmap);
                            Animation animation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                            holder.imageThumbFrame.startAnimation(animation);
                            return false;
                        }
                    })
                    .into(holder.imageThumbFrame);
            // The marker is set again from positionSelect on every bind, so a recycled row cannot
            // keep a marker it had before.
            if (positionSelect == position) {
                holder.rlFrameState.setVisibility(View.VISIBLE);
            } else {
                holder.rlFrameState.setVisibility(View.GONE);
            }
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    // Unlike the thumbnail, the full frame comes straight from the category
                    // folder, again numbered position + 1.
                    String frame = photoFrames.getStartLink() + mCategory + "%2Fframe_" + (position + 1) +
                            ".png?alt=media&token=YOUR_FRAME_TOKEN";
                    // When there is no listener, a tap does nothing at all, and the marker does
                    // not move either.
                    if (onListFrame != null) {
                        // positionSelect must change before the two notify calls, because the
                        // rebinds they trigger read it. For example, if the selection moves from 2
                        // to 5, row 2 rebinds without the marker and row 5 rebinds with it.
                        int positionTemp = positionSelect;
                        positionSelect = position;
                        onListFrame.OnItemFrameClick(frame, position + 1);
                        notifyItemChanged(positionTemp);
                        notifyItemChanged(positionSelect);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from photoFrames.getTotalImage(), so rows map to frame_1 through
            // frame_N.
            return photoFrames.getTotalImage();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageThumbFrame;
            RelativeLayout rlFrameState;

            MyViewHolder(View view) {
                super(view);
                imageThumbFrame = view.findViewById(R.id.image_thumb_frame);
                rlFrameState = view.findViewById(R.id.rlFrameState);
            }
        }
    }
}
