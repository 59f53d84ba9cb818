/*
 * Shows the house-ads apps that the user has not installed, each as an icon with a label. The
 * constructor filters the given list once through UtilLib.appInstalledOrNot, so the rows stay
 * fixed after creation. onBindViewHolder sizes icon and label to sizeItem and picks the Vietnamese
 * or English name by device language. It loads the icon with Glide and makes a tap open the store
 * page and send the optional Firebase event.
 */
package g3.modulehouseads.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import g3.modulehouseads.R;
import g3.modulehouseads.model.MoreAppHouseAds;

import java.util.ArrayList;
import java.util.Locale;

import lib.myfirebase.MyFirebase;

import zensaria.util.UtilLib;

/**
 * A row of the house-ads apps that are not installed on the device: icon and name. Tapping one
 * opens the app's store page and sends its Firebase event.
 */
public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {
    private final Activity activity;
    /**
     * The adapter keeps its own list; the caller's list is read only in the constructor, so items
     * added to it later do not appear.
     */
    private final ArrayList<MoreAppHouseAds> data = new ArrayList<>();
    private final int sizeItem;
    private int colorText = Color.parseColor("#464646");

    /**
     * sizeItem is the width and height of an icon in pixels; an empty colorText keeps #464646.
     */
    public MoreAppAdapter(Activity activity, ArrayList<MoreAppHouseAds> list, int sizeItem, String colorText) {
        this.activity = activity;
        this.sizeItem = sizeItem;
        if (list != null) {
            for (MoreAppHouseAds app : list) {
                // Installed apps are dropped here, once; an app installed after the adapter is
                // built keeps its row.
                if (!UtilLib.getInstance().appInstalledOrNot(app.getPackage_name(), activity)) {
                    data.add(app);
                }
            }
        }
        if (colorText != null && !colorText.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed colour makes the constructor fail.
            this.colorText = Color.parseColor(colorText);
        }
    }

    /** True when the device's language is Vietnamese ("vi"); the texts are then the _vi ones. */
    public static boolean isLocaleVn() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase("vi");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_item_house_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreAppHouseAds app = data.get(position);
        // The icon is a square of sizeItem pixels, and the label is given the same width, so the
        // name sits in the icon's column.
        holder.icon.getLayoutParams().width = sizeItem;
        holder.icon.getLayoutParams().height = sizeItem;
        holder.name.getLayoutParams().width = sizeItem;
        holder.name.setText(isLocaleVn() ? app.getName_vi() : app.getName_en());
        holder.name.setTextColor(colorText);
        // The listener holds this row's app. Rebinding a recycled holder replaces the listener, so
        // a tap acts on the app currently shown.
        holder.itemView.setOnClickListener(view -> {
            UtilLib.getInstance().showDetailApp(activity, app.getPackage_name());
            String key = app.getKey_send_event_firebase();
            // The event is sent only when the entry names one; a null or empty key skips Firebase.
            if (key != null && !key.isEmpty()) {
                MyFirebase.sendEvent(activity, key);
            }
        });
        // Glide.with throws for a destroyed activity, so the icon load is skipped once the
        // activity is gone.
        if (!activity.isDestroyed()) {
            Glide.with(activity)
                    .asBitmap()
                    .load(app.getUrl_icon())
                    .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                    .into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.houseAdsItemIcon);
            name = view.findViewById(R.id.houseAdsItemName);
        }
    }
}
