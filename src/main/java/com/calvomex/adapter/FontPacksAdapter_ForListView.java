/*
 * Lists font packs in a plain ListView with no unzip-folder filtering, so every pack it is given
 * is shown. getView inflates item_font_pack rows, sizes the cover and icon once per new row and
 * caches their views in a ViewHolder tag, then binds the cover URL and the watch-ad click for each
 * position. removeItemInList drops a pack by md5 code, refreshes the whole list and toggles the
 * optional empty view.
 */
package com.calvomex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvomex.R;
import com.calvomex.listener.OnItemFontClick;

import java.util.List;

import lib.mylibutils.model.FontPacks;

import zensaria.util.ExtraUtils;
import zensaria.util.L;

public class FontPacksAdapter_ForListView extends BaseAdapter {
    private Context mContext;
    private OnItemFontClick mListener;

    /**
     * Holds the caller's list object itself, so removeItemInList also removes from the caller's
     * list.
     */
    private List<FontPacks> listData;
    private LinearLayout rootEmptyView;
    private int total = 0;

    public FontPacksAdapter_ForListView(Context context, List<FontPacks> data, OnItemFontClick callback) {
        mContext = context;
        mListener = callback;
        listData = data;
        // A null list gives a count of 0, so getView and getItem are never asked for rows.
        total = data != null ? data.size() : 0 ;
    }


    public void setEmptyFonts(LinearLayout view) {
        this.rootEmptyView = view;
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public Object getItem(int index) {
        if (listData != null) {
            return listData.get(index);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    /**
     *  Remove the item with the given md5 code from the main list
     *
     */
    public void removeItemInList(String md5Code) {
        // Only the first pack with the given md5 code is removed and the loop stops, since indices
        // and total change after a removal; an unknown code changes nothing.
        for (int i = 0; i < total; i++) {
            if (listData.get(i).getMd5Code().equals(md5Code)) {
                listData.remove(i);
                total = listData.size();
                // Makes the ListView call getView again for visible rows, which also rebinds each
                // click listener with its new position.
                notifyDataSetChanged();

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored in their tag, so the measuring and sizing
        // below run only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_font_pack, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imgCover = (ImageView) convertView.findViewById(R.id.image_cover_font_pack);
            viewHolder.btnWatchAd = (RelativeLayout) convertView.findViewById(R.id.relative_root_watch_ad);
            viewHolder.iconWatchAd = (ImageView) convertView.findViewById(R.id.image_watch_video_ad);

            // Get display metric
            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();

            // Set cover width and height: 720 x 260
            int coverWidth = displayMetrics.widthPixels;
            // On a 1080 px screen this gives a 1080 x 390 cover, keeping the 720 : 260 ratio with
            // integer division.
            int coverHeight = 260 * coverWidth / 720;

            // Apply
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.imgCover.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            viewHolder.imgCover.setLayoutParams(layoutParams);


            // Set width height for watch ad icon: 30 : 28 => 720
            int iconWidth = 30 * displayMetrics.widthPixels / 720;
            // On a 1080 px screen the icon becomes 45 x 42 px.
            int iconHeight = iconWidth * 28 / 30;

            // Apply
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) viewHolder.iconWatchAd.getLayoutParams();
            iconLayoutParams.width = iconWidth;
            iconLayoutParams.height = iconHeight;
            viewHolder.iconWatchAd.setLayoutParams(iconLayoutParams);

            convertView.setTag(viewHolder);
        }

        final FontPacks fontPacks = listData.get(position);
        if (null != fontPacks) {
            // Newly inflated rows carry the ViewHolder set above, and recycled rows carry the one
            // set when they were first inflated.
            final ViewHolder vh = (ViewHolder) convertView.getTag();
            String urlCover = mContext.getString(R.string.content_server) + "App/PhotoEditor/Fonts/Cover/" + (ExtraUtils.isLocaleVn() ? fontPacks.getCoverVi() : fontPacks.getCoverDefault());
            L.d("BAZOOKA", "URL IMAGE: " + urlCover);
            ExtraUtils.displayImage(mContext, vh.imgCover, urlCover);


            vh.btnWatchAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // position is the one captured when this row was bound; it stays current
                        // because each removal calls notifyDataSetChanged, which rebinds the rows.
                        mListener.onFontItemClick(fontPacks, position);
                    }
                }
            });
        }

        return convertView;
    }

    /*********************************************************************************************
     ******* VIEW HOLDER
     ********************************************************************************************/
    private class ViewHolder {
        private ImageView imgCover;
        private RelativeLayout btnWatchAd;
        private ImageView iconWatchAd;
    }
}
