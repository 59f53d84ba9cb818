/*
 * Feeds a grid of photo-frame cover thumbnails, one cell per image counted by the frame list given
 * to setData. Each cell builds a remote image URL from the list's start link, folder and the
 * cell's position, sizes its two image views from a third of the screen width, and lets Glide load
 * the cover with disk caching and a fade-in. Cells reuse inflated views through a
 * ButterKnife-bound holder kept in the view's tag. setData must be called before any cell is
 * drawn, since getView reads the list directly.
 */
package g3.phototexteditor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import g3.phototexteditor.activity.PhotoCreativeActivity;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;

import zensaria.util.ExtraUtils;

public class ListCreativePhotoFramesAdapter extends BaseAdapter {

    // ========================================================================
    // Constants
    // ========================================================================

    private static final String TAG = "ListPhotoFramesAdapter";


    // ========================================================================
    // Members
    // ========================================================================

    private LayoutInflater inflater;

    /**
     * Serves as the context for inflation, Glide requests, the fade-in animation and the dp
     * conversion.
     */
    private PhotoCreativeActivity photoFrameActivity;

    // Data
    private ListPhotoFrame mData = null;
    /**
     * Stays 0 until setData runs, so an adapter with no data shows no cells.
     */
    private int mSizeData = 0;


    // ========================================================================
    // Constructors
    // ========================================================================

    public ListCreativePhotoFramesAdapter(PhotoCreativeActivity photoFrameActivity) {
        // Initiation
        this.photoFrameActivity = photoFrameActivity;


        inflater = LayoutInflater.from(photoFrameActivity);
    }


    // ========================================================================
    // Methods
    // ========================================================================

    // Set data
    public void setData(ListPhotoFrame data) {
        mData = data;
        // The cell count comes from getTotalImage alone; the same list object backs every
        // position.
        mSizeData = data.getTotalImage();
    }

    // ========================================================================
    // Override methods
    // ========================================================================

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public ListPhotoFrame getItem(int position) {
        // Every position returns the same whole list rather than a single entry.
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only freshly inflated views get a new holder; recycled views already carry theirs in the
        // tag.
        if (convertView == null) {
            // Initiation
            view = inflater.inflate(R.layout.item_creative_frames, parent, false);

            // Set tag for the ViewHolder in view
            view.setTag(new ViewHolder(view));
        }

        // Cover numbers start at 1, so position 0 requests Theme_1.jpg and position 4 requests
        // Theme_5.jpg.
        String url_image = mData.getStartLink() + mData.getFolder() + "%2FCover%2FTheme_" + (position+1) + ".jpg?alt=media&token=YOUR_STORAGE_TOKEN";

        // Three columns with a 10 dp margin. With 1080 px width and densityDpi 480, that is 360 − 30 =
        // 330 px.
        int size_item = ExtraUtils.getDisplayInfo().widthPixels / 3 - dpToPx(10, photoFrameActivity);

        final ViewHolder holder = (ViewHolder) view.getTag();

        // The placeholder image is kept square at the cell size, for example 330 by 330 px.
        holder.imgNoImagestickers.getLayoutParams().height = size_item;
        holder.imgNoImagestickers.getLayoutParams().width = size_item;

        // The frame image is taller than it is wide: with a 330 px cell, 330 / 0.750469 is about
        // 439.7, and the int cast drops it to 439 px.
        holder.imgPhotoFrame.getLayoutParams().height = (int) (size_item / 0.750469f);
        holder.imgPhotoFrame.getLayoutParams().width = size_item;


        // Glide ties the request to the activity and caches both the source data and the decoded
        // image on disk, so scrolling back to a cell can be served without the network.
        Glide.with(photoFrameActivity)
                .load(url_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set and the fade-in started by hand here; returning
                        // false also lets Glide deliver the resource to the target as usual.
                        holder.imgPhotoFrame.setImageDrawable(resource);

                        Animation animation = AnimationUtils.loadAnimation(photoFrameActivity,
                                R.anim.anim_fade_in);
                        holder.imgPhotoFrame.startAnimation(animation);
                        return false;
                    }
                })
                .into(holder.imgPhotoFrame);


        return view;
    }


    // ========================================================================
    // Inner and Anonymous Classes
    // ========================================================================

    /**
     * Static class of Holder contains view for ListView without lag
     */
    static class ViewHolder {

        // Views
        @BindView(R.id.image_stickers)
        ImageView imgPhotoFrame;

        @BindView(R.id.imgNoImagestickers)
        ImageView imgNoImagestickers;


        /**
         * Binds the two annotated fields by ID under the cell view, once per inflated view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private int dpToPx(int dp, Context context) {
        // Scales by the logical density (densityDpi) over 160 and rounds. With densityDpi 320, 10 dp
        // gives 20 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

}
