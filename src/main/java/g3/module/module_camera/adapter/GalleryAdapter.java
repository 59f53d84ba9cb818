/*
 * Grid adapter over a list of image files. Each cell is a square background, one third of the
 * screen width, holding a slightly smaller rounded image. The image is loaded from the file's path
 * with Glide and a fade-in animation. Views are recycled through a ViewHolder stored as the view's
 * tag.
 */
package g3.module.module_camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import g3.module.module_camera.R;

import java.io.File;
import java.util.List;

import zensaria.util.ExtraUtils;

public class GalleryAdapter extends BaseAdapter {

    private static final String TAG = GalleryAdapter.class.getSimpleName();

    private List<File> data;

    private Activity mContext;

    private LayoutInflater inflater;

    /**
     * Captured once in the constructor, so getCount reports the list's size at construction; later
     * changes to the list are not reflected until a new adapter is built.
     */
    private int mSizeData = 0;

    public GalleryAdapter(Activity mContext, List<File> dataTemplate) {
        this.mContext = mContext;
        this.data = dataTemplate;
        mSizeData = dataTemplate.size();
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public File getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, view lookup and sizing happen only for new rows; recycled rows keep their
        // sizes and only receive a new image.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gallery_camera, parent, false);
            holder = new ViewHolder(convertView);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.image);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            resizeImage(holder);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Glide.with(mContext)
                .asBitmap()
                .load(data.get(position).getAbsolutePath())
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        RoundedImageView image;
        ImageView imgBg;
        View bg;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    private void resizeImage(ViewHolder holder) {
        // Example: a 1080 px wide display gives a 360 px background; 360 / 100 * 96 = 345.6,
        // truncated to 345 px for the image, leaving about 7 px of background on each side.
        int size = ExtraUtils.getDisplayInfo().widthPixels / 3;
        holder.bg.getLayoutParams().width = size;
        holder.bg.getLayoutParams().height = size;
        size = (int) (size / (float) 100 * 96);
        holder.image.getLayoutParams().width = size;
        holder.image.getLayoutParams().height = size;
    }

}
