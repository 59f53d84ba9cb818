/*
 * Shows a list of albums, one row each with the album name, its folder path and a thumbnail loaded
 * by Glide, for a ListView or similar AdapterView. The constructor turns three dp sizes into pixel
 * sizes once, and every newly inflated row applies them to its images so they are square. Rows are
 * recycled through a holder kept in the view's tag. A click on a row's root layout hands the row
 * position to the OnAlbum listener set through setOnItem. sortData swaps in a new list and
 * redraws.
 */
package com.dorrilia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrilia.R;
import com.dorrilia.activity.PickImageExtendsActivity;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnAlbum;

import java.util.ArrayList;

import zensaria.util.ExtraUtils;

public class AlbumAdapterExtends extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is kept as the same object with no copy made.
     */
    private ArrayList<Item> mData = new ArrayList<>();
    private PickImageExtendsActivity pickImageExtendsActivity;
    private int layoutResourceId;
    /**
     * Pixel sizes for the background square, the thumbnail and the next arrow; they stay 0 until
     * the constructor sets them.
     */
    private int whBgIcon = 0, whIcon = 0, whIconNext = 0;
    private OnAlbum onItem;

    public AlbumAdapterExtends(PickImageExtendsActivity pickImageExtendsActivity, int layoutResourceId, ArrayList<Item> data, int indexRowAdsNative) {
        this.layoutResourceId = layoutResourceId;
        this.pickImageExtendsActivity = pickImageExtendsActivity;
        this.mData = data;

        ExtraUtils.getDisplayInfo();
        // The cast to int drops any fractional pixel of the converted size.
        whBgIcon = (int) ExtraUtils.convertDpToPixel(80f, pickImageExtendsActivity);
        whIcon = (int) ExtraUtils.convertDpToPixel(70f, pickImageExtendsActivity);
        whIconNext = (int) ExtraUtils.convertDpToPixel(25f, pickImageExtendsActivity);
    }

    /**
     * Takes the caller's list object itself, so later edits to that list show up after the next
     * notifyDataSetChanged.
     */
    public void sortData(ArrayList<Item> data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The count follows whichever list the constructor or sortData last stored.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        RecordHolder holder;
        // Child lookups and the sizing below run only for newly inflated rows, because recycled
        // rows already carry both in their tag and layout params.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(pickImageExtendsActivity);
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) view.findViewById(R.id.name_album);
            holder.txtPath = (TextView) view.findViewById(R.id.path_album);
            holder.imageItem = (RoundedImageView) view.findViewById(R.id.icon_album);
            holder.iconNext = (ImageView) view.findViewById(R.id.iconNext);

            holder.bg_square_icon_for_row_pic_photo_lib = (ImageView) view.findViewById(R.id.bg_square_icon_for_row_pic_photo_lib);
            holder.layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
            holder.layoutItem = (LinearLayout) view.findViewById(R.id.layoutItem);

            // The chained assignment gives width and height the same value, which makes each image
            // square. The params are changed in place before the view is first laid out.
            holder.bg_square_icon_for_row_pic_photo_lib.getLayoutParams().width = holder.bg_square_icon_for_row_pic_photo_lib.getLayoutParams().height = whBgIcon;
            holder.imageItem.getLayoutParams().width = holder.imageItem.getLayoutParams().height = whIcon;
            holder.iconNext.getLayoutParams().width = holder.iconNext.getLayoutParams().height = whIconNext;

            view.setTag(holder);

        } else {
            // A recycled view must have been inflated by this adapter, or the tag is not a
            // RecordHolder.
            holder = (RecordHolder) view.getTag();
        }

        final Item item = mData.get(position);

        holder.txtTitle.setText(item.getName());
        holder.txtPath.setText(item.getPathFolder());
        // Decodes at 200×200 pixels and uses the same default icon while loading, for a null path
        // and on failure.
        RequestOptions requestOptions = new RequestOptions().override(200, 200)
                .placeholder(R.drawable.piclist_icon_default)
                .fallback(R.drawable.piclist_icon_default)
                .error(R.drawable.piclist_icon_default);
        // thumbnail(0.1f) shows a preview at one tenth of the target size (20×20 here) before the
        // full image fades in.
        Glide.with(pickImageExtendsActivity).asBitmap().load(item.getPathFile()).apply(requestOptions).thumbnail(0.1f).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(holder.imageItem);

        // A new listener is set on every bind and replaces the one on a recycled row, so a click
        // reports this row's position. onItem is read at click time, so a listener set later still
        // gets the clicks.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null) {
                    onItem.OnItemAlbumClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Holds the looked-up child views so that recycled rows skip findViewById.
     */
    private static class RecordHolder {
        TextView txtTitle, txtPath;
        RoundedImageView imageItem;
        ImageView bg_square_icon_for_row_pic_photo_lib, iconNext;
        LinearLayout layoutRoot, layoutItem;
    }

    public OnAlbum getOnItem() {
        return onItem;
    }

    /**
     * With null, clicks on rows are ignored.
     */
    public void setOnItem(OnAlbum onItem) {
        this.onItem = onItem;
    }
}
