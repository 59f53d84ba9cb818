/*
 * Shows the same filtered font pack list as FontPackAdapter, using the item_font_pack_reskin row,
 * a cover sized to about half the screen width, and taps on either the row or its cover to open a
 * pack. The constructor filters packs against the unzip folder listing, onBindViewHolder builds
 * the cover URL from the content_server string plus a relative cover path, and removeItemInList
 * and getItemCount share the cached total with the optional empty view.
 */
package com.calvomex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvomex.FontManagerUtils;
import com.calvomex.FontsManagerReskinActivity;
import com.calvomex.R;
import com.calvomex.listener.OnItemFontClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.mylibutils.model.FontPacks;

import zensaria.util.ExtraUtils;
import zensaria.util.L;

public class FontPackReskinAdapter extends RecyclerView.Adapter<FontPackReskinAdapter.FontViewHolder> {

    /**
     * The tag matches the one in FontPackAdapter, so log lines from both adapters look alike.
     */
    private static final String TAG = "FontPackAdapter";
    private LinearLayout rootEmptyView;
    /**
     * Row count cached for getItemCount; every change to listData must reassign it.
     */
    private int total = 0;
    private FontsManagerReskinActivity mContext;
    private OnItemFontClick mListener;
    /**
     * Starts as an empty ArrayList so the filtering branch of the constructor can add to it.
     */
    private List<FontPacks> listData = new ArrayList<>();
    private long delayReload = 180;

    File rootFont;
    /**
     * Folder listing read once in the constructor; null means the folder could not be listed and
     * disables filtering.
     */
    File[] listTabFont;

    public FontPackReskinAdapter(FontsManagerReskinActivity context, List<FontPacks> data, OnItemFontClick listener) {
        mContext = context;
        mListener = listener;
        // Failures while resolving or listing the folder are only printed, which leaves
        // listTabFont null and shows every pack.
        try {
            String urlPathFold = FontManagerUtils.getFolderUnZip();
            rootFont = new File(urlPathFold);
            listTabFont = rootFont.listFiles();
        } catch (Exception e) {
            System.out.print(e);
        }

        // A pack is kept only when no folder entry is named after its zip name, with or without a
        // ".zip" suffix.
        if (listTabFont != null) { // unzip folder exists: skip packs already extracted
            for (int i = 0; i < data.size(); i++) {
                if (!isFileEx(data.get(i).getNameZip())) {
                    listData.add(data.get(i));
                }
            }
        } else {
            // Here the caller's list object is shared, so removals made through this adapter also
            // change the caller's list.
            listData = data;
        }

        // total is 0 when listData is null, so the RecyclerView shows no rows.
        total = listData != null ? listData.size() : 0;
    }

    public void setEmptyFonts(LinearLayout view) {
        this.rootEmptyView = view;
    }

    public void setDelayReloadTime(long millisecond) {
        this.delayReload = millisecond;
    }

    @Override
    public FontPackReskinAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_pack_reskin, parent, false);
        return new FontViewHolder(view, mContext);
    }

    private Boolean isFileEx(String tabName) {
        // Called only from the constructor's non-null branch, so listTabFont is set here; for zip
        // name "abc" both "abc" and "abc.zip" count as extracted.
        for (File fi : listTabFont) {
            if (fi.getName().equals(tabName + ".zip") || fi.getName().equals(tabName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(FontPackReskinAdapter.FontViewHolder holder, int position) {
        final int posClick = holder.getAdapterPosition();
        final FontPacks fontPacks = listData.get(posClick);

        if (fontPacks != null) {
            // The cover file comes from getCoverVi() when ExtraUtils.isLocaleVn() returns true and
            // from getCoverDefault() otherwise, appended after a fixed folder path on the
            // content_server base.
            String urlCover = mContext.getString(R.string.content_server) + "App/PhotoEditor/Fonts/Cover/" + (ExtraUtils.isLocaleVn() ? fontPacks.getCoverVi() : fontPacks.getCoverDefault());
            L.d(TAG, "urlCover: " + urlCover);
            ExtraUtils.displayImage(mContext, holder.imgCover, urlCover);


            // The row and the cover image both report the same click, passing the holder's
            // current adapter position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFontItemClick(fontPacks, holder.getAdapterPosition());
                    }
                }
            });

            holder.imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFontItemClick(fontPacks, holder.getAdapterPosition());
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
        private ImageView imgCover;
        private RelativeLayout btnWatchAd;
        private ImageView iconWatchAd;

        FontViewHolder(View itemView, Context context) {
            super(itemView);

            imgCover = (ImageView) itemView.findViewById(R.id.image_cover_font_pack);
            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
            // Half the screen width minus 12 dp, with height = width / 1.25 truncated. At 1080 px
            // wide and densityDpi 480, 12 dp = 36 px, giving width 504 and height 403. The cover's
            // parent must be a RelativeLayout.
            int coverWidth = displayMetrics.widthPixels / 2 - dpToPx(12, itemView.getContext());
            int coverHeight = (int) (coverWidth / 1.25f);

            // Apply
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
            imageLayoutParams.width = coverWidth;
            imageLayoutParams.height = coverHeight;
            imgCover.setLayoutParams(imageLayoutParams);
        }

        /**
         * Converts dp to px using the logical density (densityDpi) over DENSITY_DEFAULT (160),
         * rounded. At densityDpi 320, 12 dp becomes 24 px.
         */
        public int dpToPx(int dp, Context context){
            float density = context.getResources().getDisplayMetrics().densityDpi;
            return Math.round(dp * (density / (float) DisplayMetrics.DENSITY_DEFAULT));
        }
    }


    /**
     * Remove the item with the given md5 code from the main list
     */
    public void removeItemInList(String md5Code) {
        // Only the first matching md5 code is removed; the break avoids reading indices that
        // shifted after the removal, and an unknown code leaves the list and empty view untouched.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5Code)) {
                listData.remove(i);
                total = listData.size();
                // total is reassigned first so getItemCount already matches when the RecyclerView
                // processes the removal.
                notifyItemRemoved(i);

                // The empty view is hidden with INVISIBLE rather than GONE, so it keeps its layout
                // space while items remain.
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
        // Returns the cached count rather than listData.size(), which is why every path that
        // changes the list updates total.
        return total;
    }
}
