/*
 * Lists other apps from a MoreApp list as cards with an icon and a name in the user's language,
 * dropping apps already installed on the device before counting. Tapping a card opens that app's
 * details through UtilLib and, if the item has a non-empty Firebase event key, sends that event.
 * Card sizes follow from the heightItem passed in, and the text color comes from an optional color
 * string.
 */
package g3.phototexteditor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.obj.MoreApp;

import java.util.ArrayList;

import lib.myfirebase.MyFirebase;

import zensaria.util.UtilLib;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    private static final String TAG = "GalleryAdapter";
    private int mSizeData = 0;
    private int heightItem = 0;

    /**
     * Default text color, replaced in the constructor when a non-empty color string is passed;
     * Color.parseColor throws on a string it cannot parse.
     */
    private int colorText = Color.parseColor("#464646");
    private ArrayList<MoreApp> data = null;
    private Activity activity;

    public MoreAppAdapter(Activity activity, ArrayList<MoreApp> data, int heightItem, String color_text) {
        this.activity = activity;
        this.data = data;
        this.heightItem = heightItem;
        // Must run before the size is read so that the count matches the filtered list; the count
        // stays fixed from then on.
        removeAppIsInstall();
        this.mSizeData = this.data.size();

        if (!color_text.isEmpty()) colorText = Color.parseColor(color_text);
    }

    /**
     * Keeps only the items whose package is not installed. clear empties the caller's list before
     * the field is switched to the new list, so the list passed in ends up empty.
     */
    private void removeAppIsInstall() {
        int size = data.size();

        ArrayList<MoreApp> dataNew = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MoreApp moreApp = data.get(i);
            if (!UtilLib.getInstance().appInstalledOrNot(moreApp.getPackage_name(),activity)) dataNew.add(moreApp);

        }

        data.clear();
        data = dataNew;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        resizeImage(holder);

        // The listener captures the position at bind time and reads the item at that index when
        // tapped.
        holder.layoutRoot.setOnClickListener(view -> {
            UtilLib.getInstance().showDetailApp(activity,data.get(position).getPackage_name());
            String key_send_event_firebase = data.get(position).getKey_send_event_firebase();
            if (key_send_event_firebase != null && !key_send_event_firebase.isEmpty()) {
                MyFirebase.sendEvent(activity, key_send_event_firebase);
            }
        });

        // A Vietnamese locale shows name_vi; every other locale shows name_en.
        if (AppUtils.isLocaleVn()) {
            holder.txtNameApp.setText(data.get(position).getName_vi());
        } else {
            holder.txtNameApp.setText(data.get(position).getName_en());
        }

        holder.txtNameApp.setTextColor(colorText);

        Glide.with(activity)
                .asBitmap()
                .load(data.get(position).getUrl_icon())
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(holder.imgPhotoFrame);
    }

    @Override
    public int getItemCount() {
        return mSizeData;
    }


    /**
     * The root is 20 px wider than the square background. Example with heightItem 200: inner
     * background 200 / 100f * 96 = 192, icon 192 / 100f * 88 = 168.96, truncated to 168.
     */
    private void resizeImage(ViewHolder holder) {

        holder.layoutRoot.getLayoutParams().width = heightItem + 20;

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

        @BindView(R.id.layoutRoot)
        LinearLayout layoutRoot;

        @BindView(R.id.txtNameApp)
        TextView txtNameApp;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
