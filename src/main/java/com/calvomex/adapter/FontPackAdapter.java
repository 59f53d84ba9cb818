/*
 * Shows downloadable font packs in a RecyclerView, one cover image per row with a watch-ad button.
 * The constructor lists the unzip folder from FontManagerUtils once and keeps only packs with no
 * matching folder entry, and total mirrors the size of the kept list for getItemCount. Binding
 * loads each cover from a URL built on the content_server string and forwards button clicks to
 * OnItemFontClick. removeItemInList drops a pack by md5 code, notifies the RecyclerView and
 * toggles the optional empty view.
 */
package com.calvomex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvomex.FontManagerUtils;
import com.calvomex.FontsManagerActivity;
import com.calvomex.R;
import com.calvomex.listener.OnItemFontClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.mylibutils.model.FontPacks;

import zensaria.util.ExtraUtils;
import zensaria.util.L;

public class FontPackAdapter extends RecyclerView.Adapter<FontPackAdapter.FontViewHolder> {

    private static final String TAG = "FontPackAdapter";
    /**
     * Optional view shown when the list becomes empty; only removeItemInList touches it, and only
     * after setEmptyFonts has been called.
     */
    private LinearLayout rootEmptyView;
    /**
     * Cached row count returned by getItemCount; it must be reset to listData.size() after every
     * change to listData, or the RecyclerView reads stale or out-of-range positions.
     */
    private int total = 0;
    private FontsManagerActivity mContext;
    private OnItemFontClick mListener;
    private List<FontPacks> listData = new ArrayList<>();
    private long delayReload = 180;

    File rootFont;
    /**
     * Snapshot of the unzip folder taken once in the constructor, so packs extracted later are not
     * filtered out until a new adapter is built.
     */
    File[] listTabFont;

    public FontPackAdapter(FontsManagerActivity context, List<FontPacks> data, OnItemFontClick listener) {
        mContext = context;
        mListener = listener;
        // Any exception while resolving or listing the folder is only printed, which leaves
        // listTabFont null so every pack is shown.
        try {
            String urlPathFold = FontManagerUtils.getFolderUnZip();
            rootFont = new File(urlPathFold);
            listTabFont = rootFont.listFiles();
        } catch (Exception e) {
            System.out.print(e);
        }

        if (listTabFont != null) { // unzip folder exists: skip packs already extracted
            for (int i = 0; i < data.size(); i++) {
                if (!isFileEx(data.get(i).getNameZip())) {
                    listData.add(data.get(i));
                }
            }
        } else {
            // In this branch the adapter keeps the caller's own list object, so removeItemInList
            // also removes entries from it; in the filtered branch the adapter owns a fresh
            // ArrayList instead.
            listData = data;
        }

        // With data null and no folder listing, listData is null and total becomes 0, so no row is
        // ever bound.
        total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout view) {
        this.rootEmptyView = view;
    }

    public void setDelayReloadTime(long millisecond) {
        this.delayReload = millisecond;
    }

    @Override
    public FontPackAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_pack, parent, false);
        return new FontViewHolder(view, mContext);
    }

    private Boolean isFileEx(String tabName) {
        // Only reached when listTabFont is non-null. A folder entry matches if its name equals
        // the pack name or the pack's zip name: for pack "abc", entries "abc" and "abc.zip"
        // match.
        for (File fi : listTabFont) {
            if (fi.getName().equals(tabName) || fi.getName().equals(tabName + ".zip")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(FontPackAdapter.FontViewHolder holder, int position) {
        // The listener gets the adapter position looked up when the click happens.
        final int posClick = holder.getAdapterPosition();
        // fontPacks is captured once per bind, so the click listener below reports this pack even
        // if its position shifts later; only the position is re-read on click.
        final FontPacks fontPacks = listData.get(posClick);

        if (fontPacks != null) {
            // The cover name from getCoverDefault() sits inside a fixed storage path on the
            // content_server base; when ExtraUtils.isLocaleVn() returns true the whole URL is
            // rebuilt with getCoverVi() instead.
            String urlCover = mContext.getString(R.string.content_server) + "v0/b/font-storage.example/o/font%2FCover%2F" +
                    fontPacks.getCoverDefault() + "?alt=media&token=YOUR_STORAGE_TOKEN";
            if (ExtraUtils.isLocaleVn()) {
                urlCover = mContext.getString(R.string.content_server) + "v0/b/font-storage.example/o/font%2FCover%2F" +
                        fontPacks.getCoverVi() + "?alt=media&token=YOUR_STORAGE_TOKEN";
            }

            L.d(TAG, "urlCover: " + urlCover);
            ExtraUtils.displayImage(mContext, holder.imgCover, urlCover);

            holder.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int clickPos = holder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an item, for instance
                    // during a removal animation, so the click is dropped.
                    if (mListener != null && clickPos != RecyclerView.NO_POSITION) {
                        mListener.onFontItemClick(fontPacks, clickPos);
                    }
                }
            });

            L.d(TAG, "REFRESH POSITIOn: " + position);
        }
    }


    /*********************************************************************************************
     ******* VIEW HOLDER
     ********************************************************************************************/
    static class FontViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout btnWatchAd;
        private ImageView imgCover;
        private ImageView iconWatchAd;

        FontViewHolder(View itemView, Context context) {
            super(itemView);
            imgCover = (ImageView) itemView.findViewById(R.id.image_cover_font_pack);
            btnWatchAd = (RelativeLayout) itemView.findViewById(R.id.relative_root_watch_ad);
            iconWatchAd = (ImageView) itemView.findViewById(R.id.image_watch_video_ad);

            // Get display metric
            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();

            // Set cover width and height: 720 x 260
            int coverWidth = displayMetrics.widthPixels;
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives a
            // cover height of 260 * 1080 / 720 = 390 px.
            int coverHeight = 260 * coverWidth / 720;

            // Apply
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgCover.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            imgCover.setLayoutParams(layoutParams);

            // Set width height for watch ad icon: 30 : 28 => 720
            int iconWidth = 30 * displayMetrics.widthPixels / 720;
            // On a 1080 px screen the icon is 30 * 1080 / 720 = 45 px wide and 45 * 28 / 30 = 42
            // px tall, both truncated by integer division.
            int iconHeight = iconWidth * 28 / 30;

            // Apply
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconWatchAd.getLayoutParams();
            iconLayoutParams.width = iconWidth;
            iconLayoutParams.height = iconHeight;
            iconWatchAd.setLayoutParams(iconLayoutParams);
        }
    }


    /**
     * Remove the item with the given md5 code from the main list
     */
    public void removeItemInList(String md5Code) {
        // Only the first pack with a matching md5 code is removed; the break stops the loop
        // because total and the indices shift once an item is gone. With no match nothing changes
        // and the empty view is left as it was.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5Code)) {
                listData.remove(i);
                total = listData.size();
                // total is updated before this call so getItemCount already reflects the removal
                // when the RecyclerView reacts.
                notifyItemRemoved(i);

                if (null != rootEmptyView) { // If empty data, show empty layout
                    if (total == 0) {
                        rootEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        rootEmptyView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return total;
    }
}
