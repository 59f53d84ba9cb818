/*
 * Builds a fixed catalogue of 23 tiles, ids 0 to 22, and binds each to an icon and a title in a
 * horizontal RecyclerView. Each tile's click listener goes back through onFeatureClick, which logs
 * the tap and uses the tile's id to pick one listener method. The id, not the list position,
 * selects the callback, so getListFeature and the switch in onFeatureClick must stay in step.
 * Nothing is cached between calls: every createFeature builds a new list and a new adapter.
 */
package g3.module.libfeature;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import g3.phototexteditor.R;

/**
 * Shows the feature tiles (one per OnListFeaturesNew callback) in a horizontal list and sends a tap
 * on a tile to the listener. The listener is read at tap time, so it may be set before or after
 * createFeature; with no listener a tap does nothing.
 */
public class FeatureUtil {

    /**
     * Tag for the Log.d call in onFeatureClick.
     */
    private static final String TAG = "FeatureUtil";

    /**
     * Used only as the Context of the LinearLayoutManager in createFeature.
     */
    private final Activity activity;

    // Names the calling screen; both callers pass "KEY_SAVE". Only written to the log.
    private final String key;

    /**
     * The adapter keeps no copy of this, so replacing it later also redirects taps on tiles that
     * are already shown.
     */
    private OnListFeaturesNew onListFeaturesNew;

    public FeatureUtil(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setOnListenerNew(OnListFeaturesNew onListFeaturesNew) {
        this.onListFeaturesNew = onListFeaturesNew;
    }

    /**
     * Calling this again on the same RecyclerView replaces its layout manager and adapter with new
     * ones.
     */
    public void createFeature(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FeatureAdapter(getListFeature()));
    }

    /**
     * Tiles appear in insertion order, and each id is what onFeatureClick switches on. Moving an
     * add changes only where the tile sits. A new feature needs a new id, a case in the switch and
     * an interface method; without the case its tap falls to default and does nothing. The first
     * seven tiles share one icon.
     */
    private ArrayList<Feature> getListFeature() {
        ArrayList<Feature> list = new ArrayList<>();
        list.add(new Feature(0, R.string.home_feature_editor, R.drawable.home_ic_feature));
        list.add(new Feature(1, R.string.home_feature_add_text, R.drawable.home_ic_feature));
        list.add(new Feature(2, R.string.home_feature_collage, R.drawable.home_ic_feature));
        list.add(new Feature(3, R.string.home_feature_frames, R.drawable.home_ic_feature));
        list.add(new Feature(4, R.string.home_feature_auto_filter, R.drawable.home_ic_feature));
        list.add(new Feature(5, R.string.home_feature_auto_change_background, R.drawable.home_ic_feature));
        list.add(new Feature(6, R.string.home_feature_sky, R.drawable.home_ic_feature));
        list.add(new Feature(7, R.string.txt_features_pip, R.drawable.img_pip));
        list.add(new Feature(8, R.string.txt_features_spiral, R.drawable.img_spiral));
        list.add(new Feature(9, R.string.txt_features_mirror, R.drawable.img_mirror));
        list.add(new Feature(10, R.string.txt_features_portrait, R.drawable.img_portrait));
        list.add(new Feature(11, R.string.txt_features_emoji_background_v2, R.drawable.img_bg_emoji));
        list.add(new Feature(12, R.string.txt_features_blurbg, R.drawable.img_blur));
        list.add(new Feature(13, R.string.txt_features_brush, R.drawable.img_brush));
        list.add(new Feature(14, R.string.txt_features_colorsplash, R.drawable.img_color_splash));
        list.add(new Feature(15, R.string.txt_features_crown, R.drawable.img_crown));
        list.add(new Feature(16, R.string.txt_features_doubleex, R.drawable.img_double_exposure));
        list.add(new Feature(17, R.string.txt_features_auto_doubleex, R.drawable.img_auto_double_exposure));
        list.add(new Feature(18, R.string.txt_features_blender, R.drawable.img_blender));
        list.add(new Feature(19, R.string.txt_features_drip, R.drawable.img_drip));
        list.add(new Feature(20, R.string.txt_features_emoji, R.drawable.img_sticker));
        list.add(new Feature(21, R.string.txt_features_motion, R.drawable.img_motion));
        list.add(new Feature(22, R.string.txt_features_tattoo, R.drawable.img_tattoo));
        return list;
    }

    /**
     * The tap is logged even when no listener is set.
     */
    private void onFeatureClick(Feature feature) {
        Log.d(TAG, key + " feature " + feature.id);
        // Copies the field once, so the null check and the call both use the same listener even if
        // the field is replaced in between.
        OnListFeaturesNew listener = onListFeaturesNew;
        if (listener == null) {
            return;
        }
        // For example, the "Collage" tile has id 2, so a tap on it calls onCollage. Ids outside 0
        // to 22 reach default and are ignored.
        switch (feature.id) {
            case 0: listener.onEditor(); break;
            case 1: listener.onAddText(); break;
            case 2: listener.onCollage(); break;
            case 3: listener.onFrames(); break;
            case 4: listener.onAutoFilter(); break;
            case 5: listener.onAutoChangeBackground(); break;
            case 6: listener.onSky(); break;
            case 7: listener.onPip(); break;
            case 8: listener.onSpiral(); break;
            case 9: listener.onMirror(); break;
            case 10: listener.onPortrait(); break;
            case 11: listener.onEmojiBackground(); break;
            case 12: listener.onBlurBackground(); break;
            case 13: listener.onBrush(); break;
            case 14: listener.onColorSplash(); break;
            case 15: listener.onCrown(); break;
            case 16: listener.onDoubleExposure(); break;
            case 17: listener.onAutoDoubleExposure(); break;
            case 18: listener.onBlender(); break;
            case 19: listener.onDrip(); break;
            case 20: listener.onEmoji(); break;
            case 21: listener.onMotion(); break;
            case 22: listener.onTattoo(); break;
            default: break;
        }
    }

    /**
     * title and icon are string and drawable resource ids, passed straight to setText and
     * setImageResource.
     */
    private static class Feature {
        final int id;
        final int title;
        final int icon;

        Feature(int id, int title, int icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }

    /**
     * Not static, so its click listeners can call onFeatureClick on the enclosing FeatureUtil.
     */
    private class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {

        private final ArrayList<Feature> listFeature;

        FeatureAdapter(ArrayList<Feature> listFeature) {
            this.listFeature = listFeature;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_feature, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Feature feature = listFeature.get(position);
            holder.imgFeature.setImageResource(feature.icon);
            holder.txtFeature.setText(feature.title);
            // The lambda captures the bound Feature rather than the position. The list never
            // changes after construction, so the captured entry stays correct.
            holder.itemView.setOnClickListener(v -> onFeatureClick(feature));
        }

        @Override
        public int getItemCount() {
            return listFeature.size();
        }

        /**
         * Looks up both views once, when the holder is created. home_item_feature must contain
         * imgFeature and txtFeature, or binding fails on a null view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imgFeature;
            final TextView txtFeature;

            ViewHolder(View itemView) {
                super(itemView);
                imgFeature = itemView.findViewById(R.id.imgFeature);
                txtFeature = itemView.findViewById(R.id.txtFeature);
            }
        }
    }
}
