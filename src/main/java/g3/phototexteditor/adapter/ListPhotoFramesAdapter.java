/*
 * Fills a grid of photo frame thumbnails, one cell per frame image counted in the PhotoFrames
 * given to setData, with every cell sized from a third of the screen width. getView builds each
 * thumbnail URL from the data's start link, folder and 1-based position and loads it with Glide
 * into the frame view. When a frame image arrives, the user's photo, decoded once in the
 * constructor from the activity's pathFile, is shown in the photoDefault view, sized to fit the
 * frame's proportions. setData must be called before the grid is shown, since until then the count
 * is 0 and the link fields are null.
 */
package g3.phototexteditor.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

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
import g3.phototexteditor.activity.PhotoFrameActivity;

import lib.mylibutils.model.PhotoFrames;

import zensaria.util.ExtraUtils;
import zensaria.util.L;

public class ListPhotoFramesAdapter extends BaseAdapter {
    private static final String TAG = "ListPhotoFramesAdapter";
    /**
     * The single PhotoFrames set by setData; getItem returns it for every position.
     */
    private PhotoFrames mData = null;
    private int mSizeData = 0;
    private String mCategory;
    private String mStartLink;
    private LayoutInflater inflater;
    private PhotoFrameActivity photoFrameActivity;
    /**
     * Cell sizes in pixels, set once in the constructor and shared by all cells.
     */
    int whItem = 0;
    int whItemImgBg = 0;
    int whItemImgPhotoFrame = 0;

    /**
     * The user's photo, decoded once for all cells; it stays null when pathFile is empty or
     * decoding fails, and then no cell shows a photo.
     */
    private Bitmap bitmap;

    public ListPhotoFramesAdapter(PhotoFrameActivity photoFrameActivity) {
        this.photoFrameActivity = photoFrameActivity;
        inflater = LayoutInflater.from(photoFrameActivity);
        // pathFile may be empty but not null, since isEmpty is called on it directly.
        if (!photoFrameActivity.pathFile.isEmpty()) {
            try {
                bitmap = BitmapFactory.decodeFile(photoFrameActivity.pathFile);
            } catch (Exception e) {
                Log.e(TAG, "e = " + e.toString());
            }
        }

        // Worked example for a 1080 px wide screen: 1080 / 3 = 360; 360 / 100f * 96 = 345.6,
        // truncated to 345; 360 / 100f * 88 = 316.8, truncated to 316.
        int w_screen = ExtraUtils.getDisplayInfo().widthPixels;
        whItem = w_screen / 3;
        whItemImgBg = (int) (whItem / 100f * 96);
        whItemImgPhotoFrame = (int) (whItem / 100f * 88);
    }

    public void setData(PhotoFrames data) {
        this.mData = data;
        // The count comes from getTotalImage, not from a list, so each cell maps to a frame file
        // by its number alone.
        this.mSizeData = mData.getTotalImage();
        this.mCategory = mData.getFolder();
        this.mStartLink = mData.getStartLink();
        L.d(TAG, "ListPhotoFramesAdapter: data = " + data.toString());
        L.d(TAG, "ListPhotoFramesAdapter: mSizeData = " + mSizeData);
        L.d(TAG, "ListPhotoFramesAdapter: mCategory = " + mCategory);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public PhotoFrames getItem(int i) {
        return mData;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        View view = v;
        ViewHolder viewHolder;
        // Sizes are applied only when a view is inflated; a recycled view keeps the sizes it got
        // then, which are the same for every cell.
        if (view == null) {
            view = inflater.inflate(R.layout.item_frames, parent, false);
            viewHolder = new ViewHolder(view);
            resizeImage(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Position 0 requests frame_1 and position 4 requests frame_5; the path separators inside
        // the link are percent-encoded.
        String STICKERS_URL = mStartLink + mCategory + "%2Fthumb%2Fframe_" + (position + 1) + ".png?alt=media&token=YOUR_STORAGE_TOKEN";
        L.d(TAG, "STICKERS_URL: " + STICKERS_URL);

        final ViewHolder finalViewHolder = viewHolder;
        // Cleared first because a recycled view may still show the photo from its previous cell;
        // it is set again only when this cell's frame image is ready.
        finalViewHolder.photoDefault.setImageBitmap(null);

        // Placeholder, fallback and error all use no_image, so a failed or null load leaves that
        // image in the frame view.
        Glide.with(photoFrameActivity)
                .load(STICKERS_URL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.drawable.no_image)
                .fallback(R.drawable.no_image)
                .error(R.drawable.no_image)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set here and again by Glide itself, because this
                        // listener returns false below.
                        finalViewHolder.imgPhotoFrame.setImageDrawable(resource);
                        Animation myFadeInAnimation = AnimationUtils.loadAnimation(photoFrameActivity, R.anim.anim_fade_in);
                        finalViewHolder.imgPhotoFrame.startAnimation(myFadeInAnimation);

                        // Fits the frame's aspect ratio into the square slot, width first and then
                        // height if the result is too tall; e.g. slot 316 and a 200x300 frame give
                        // height 474, so height becomes 316 and width 200 * 316 / 300 ≈ 210.7.
                        if (bitmap != null) {
                            float imgView_w = whItemImgPhotoFrame;
                            float imgView_h = resource.getIntrinsicHeight() * imgView_w / resource.getIntrinsicWidth(); // chuan ty le

                            if (imgView_h > whItemImgPhotoFrame) {
                                imgView_h = whItemImgPhotoFrame;
                                imgView_w = resource.getIntrinsicWidth() * imgView_h / resource.getIntrinsicHeight();
                            }

                            // s is the fitted area, and dividing it by the fitted width yields the
                            // fitted height again, so the photo gets the same box as the frame.
                            float s = imgView_w * imgView_h;

                            float imgBool_w = imgView_w;
                            float imgBool_h = s / imgBool_w;

                            if (imgBool_h > imgView_h) {
                                imgBool_h = imgView_h;
                                imgBool_w = s / imgBool_h;
                            }

                            // use even dimensions for the preview photo
                            float bitmapDefaultWidth = imgBool_w;
                            float bitmapDefaultHeight = imgBool_h;
                            // Float remainder: a whole odd value such as 317 drops to 316, and a
                            // fractional value such as 210.7 also has a nonzero remainder and
                            // drops by one before the int cast truncates it.
                            if (bitmapDefaultWidth % 2 != 0) {
                                bitmapDefaultWidth -= 1;
                            }
                            if (bitmapDefaultHeight % 2 != 0) {
                                bitmapDefaultHeight -= 1;
                            }

                            // The photo view is resized only when a photo exists; otherwise it
                            // keeps its layout size and stays empty.
                            finalViewHolder.photoDefault.getLayoutParams().width = (int) bitmapDefaultWidth;
                            finalViewHolder.photoDefault.getLayoutParams().height = (int) bitmapDefaultHeight;

                            finalViewHolder.photoDefault.setImageBitmap(bitmap);
                        }

                        return false;
                    }
                }).into(viewHolder.imgPhotoFrame);
        return view;
    }

    /**
     * All three are squares: the outer background fills the cell, the inner background is 96 % of
     * it and the frame slot 88 % of the cell itself.
     */
    private void resizeImage(ViewHolder viewHolder) {
        viewHolder.bg.getLayoutParams().width = whItem;
        viewHolder.bg.getLayoutParams().height = whItem;

        viewHolder.imgBg.getLayoutParams().width = whItemImgBg;
        viewHolder.imgBg.getLayoutParams().height = whItemImgBg;

        viewHolder.imgPhotoFrame.getLayoutParams().width = whItemImgPhotoFrame;
        viewHolder.imgPhotoFrame.getLayoutParams().height = whItemImgPhotoFrame;
    }

    /**
     * View references for one grid cell, filled by ButterKnife.bind from the matching ids; the
     * fields are package-private so the binding class can set them.
     */
    static class ViewHolder {
        @BindView(R.id.image_sticker)
        ImageView imgPhotoFrame;
        @BindView(g3.module.module_camera.R.id.imageBg)
        ImageView imgBg;
        @BindView(g3.textonephoto.photoeditor.textart.R.id.bg)
        ImageView bg;

        @BindView(R.id.photoDefault)
        ImageView photoDefault;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
