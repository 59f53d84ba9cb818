/*
 * Shows the given files as square thumbnails, loading each one from its absolute path with Glide,
 * and passes the tapped position to MenuActivity.openMyPhoto. The count is read from the list size
 * at construction, so if the list shrinks afterward, binding a position past its new end fails in
 * data.get.
 */
package g3.phototexteditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import g3.phototexteditor.R;
import g3.phototexteditor.activity.MenuActivity;

import java.io.File;
import java.util.List;

public class MyPhotoAdapterForMenu extends RecyclerView.Adapter<MyPhotoAdapterForMenu.ViewHolder> {
    private static final String TAG = "GalleryAdapter";
    private int mSizeData = 0;
    private int heightItem = 0;
    private List<File> data;
    private MenuActivity menuActivity;

    /**
     * heightItem is the side of the square cell in pixels, and resizeImage derives the inner sizes
     * from it.
     */
    public MyPhotoAdapterForMenu(MenuActivity menuActivity, List<File> data, int heightItem) {
        this.menuActivity = menuActivity;
        this.data = data;
        mSizeData = data.size();
        this.heightItem = heightItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_photo_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        resizeImage(holder);
        // openMyPhoto receives the position captured at bind time, which indexes the same list
        // this adapter draws from.
        holder.imgPhotoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuActivity.openMyPhoto(position);
            }
        });
        Glide.with(menuActivity)
                .asBitmap()
                .load(data.get(position).getAbsolutePath())
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(holder.imgPhotoFrame);
    }

    @Override
    public int getItemCount() {
        return mSizeData;
    }

    /**
     * Example with heightItem 250: inner background 250 / 100f * 96 = 240, thumbnail 240 / 100f *
     * 88 = 211.2, truncated to 211. The thumbnail is 88 % of the inner background, not of the
     * cell.
     */
    private void resizeImage(ViewHolder holder) {
        holder.bg.getLayoutParams().width = heightItem;
        holder.bg.getLayoutParams().height = heightItem;

        int imgBgSize = (int) (heightItem / 100f * 96);
        holder.imgBg.getLayoutParams().width = imgBgSize;
        holder.imgBg.getLayoutParams().height = imgBgSize;

        int imgPhotoFrameSize = (int) (imgBgSize / 100f * 88);
        holder.imgPhotoFrame.getLayoutParams().width = imgPhotoFrameSize;
        holder.imgPhotoFrame.getLayoutParams().height = imgPhotoFrameSize;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(lib.admob.R.id.image)
        RoundedImageView imgPhotoFrame;
        @BindView(g3.module.module_camera.R.id.imageBg)
        ImageView imgBg;
        @BindView(g3.textonephoto.photoeditor.textart.R.id.bg)
        View bg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
