/*
 * Fills a grid of photo cells for one album. Each cell is a square one third of the display width,
 * with the image loaded by Glide and a fallback drawable. A click on a cell passes that cell's
 * Item to the OnListAlbum listener. The list is shared with ArrayAdapter, and sortData refills it
 * in place, so the count ArrayAdapter reports matches the cells getView draws.
 */
package com.dorrilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrilia.R;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnListAlbum;

import java.util.ArrayList;

import zensaria.util.ExtraUtils;

public class DetailAlbumAdapter extends ArrayAdapter<Item> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<Item> mData = new ArrayList<>();
    private int whItem = 0;
    private OnListAlbum onListAlbum;

    public DetailAlbumAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
        // The same list object goes to ArrayAdapter, which supplies getCount since this class does
        // not override it.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.mData = data;
        // Integer division, e.g. a width of 1080 px gives 360 px cells and 1081 px also gives 360.
        whItem = ExtraUtils.getDisplayInfo().widthPixels / 3;
    }

    public void sortData(ArrayList<Item> data) {
        // Copying first keeps the data when the caller passes the list that mData already holds.
        ArrayList<Item> items = new ArrayList<>(data);
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        RecordHolder holder;

        if (view == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);

            holder = new DetailAlbumAdapter.RecordHolder();
            holder.imageFrame = (RoundedImageView) view.findViewById(R.id.imageFrame);
            holder.layoutRoot = view.findViewById(R.id.layoutRoot);

            // The cast needs layoutRoot to be the inflated root view inside an AbsListView such as
            // a GridView. Its params are then set to a whItem square.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.layoutRoot.getLayoutParams();
            layoutParams.width = whItem;
            layoutParams.height = whItem;
            holder.layoutRoot.setLayoutParams(layoutParams);
            // The padding is 2 raw pixels, not dp, so it looks thinner on denser screens.
            holder.layoutRoot.setPadding(2, 2, 2, 2);

            view.setTag(holder);

        } else {
            holder = (RecordHolder) view.getTag();
        }

        // Guards against a null list or a position past its end. In that case the view is returned
        // with whatever image and listener it already had.
        int size = mData == null ? 0 : mData.size();

        if (size != 0 && position < size) {

            final Item item = mData.get(position);

            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_image_pic_photo_lib).fallback(R.drawable.no_image_pic_photo_lib).error(R.drawable.no_image_pic_photo_lib);
            Glide.with(context).asBitmap().load(item.getPathFile()).apply(requestOptions).thumbnail(0.1f).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(holder.imageFrame);


            // The final Item is captured, so a click reports the cell's item and not a position
            // that could shift after sortData.
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onListAlbum != null) {
                                onListAlbum.OnItemListAlbumClick(item);
                            }
                        }
                    }
            );
        }

        return view;
    }

    private static class RecordHolder {
        RoundedImageView imageFrame;
        View layoutRoot;
    }

    public OnListAlbum getOnListAlbum() {
        return onListAlbum;
    }

    /**
     * With null, clicks on cells are ignored.
     */
    public void setOnListAlbum(OnListAlbum onListAlbum) {
        this.onListAlbum = onListAlbum;
    }
}
