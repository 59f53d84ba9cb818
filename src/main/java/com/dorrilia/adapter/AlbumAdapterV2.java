/*
 * Gives the album list the RecyclerView form. Each row shows the album name, the number of entries
 * in that album's item list and a Glide thumbnail. onCreateViewHolder inflates the layout, and the
 * ViewHolder looks up its views once. onBindViewHolder fills those views for a position and routes
 * clicks on the root to the OnAlbum listener. sortData refills the stored list in place rather
 * than replacing it.
 */
package com.dorrilia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class AlbumAdapterV2 extends RecyclerView.Adapter<AlbumAdapterV2.ViewHolder> {
    /**
     * Replaced by the constructor's list, so the adapter and the caller share one list object.
     */
    private ArrayList<Item> mData = new ArrayList<>();
    private PickImageExtendsActivity pickImageExtendsActivity;
    private int layoutResourceId;
    private int whBgIcon = 0, whIcon = 0, whIconNext = 0;
    private OnAlbum onItem;

    public AlbumAdapterV2(PickImageExtendsActivity pickImageExtendsActivity, int layoutResourceId, ArrayList<Item> data, int indexRowAdsNative) {
        this.layoutResourceId = layoutResourceId;
        this.pickImageExtendsActivity = pickImageExtendsActivity;
        this.mData = data;

        ExtraUtils.getDisplayInfo();
        whBgIcon = (int) ExtraUtils.convertDpToPixel(80f, pickImageExtendsActivity);
        whIcon = (int) ExtraUtils.convertDpToPixel(70f, pickImageExtendsActivity);
        whIconNext = (int) ExtraUtils.convertDpToPixel(25f, pickImageExtendsActivity);
    }

    /**
     * The input is copied before clear. If data is the very list held in mData, clear would
     * otherwise empty it and addAll would add nothing. Because mData is the caller's list, this
     * also changes the caller's contents.
     */
    public void sortData(ArrayList<Item> data) {
        // Gives sortData a list to fill if none is held.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        ArrayList<Item> copy = new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }


    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up the root, name, count and thumbnail views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameAlbum, tvCount;
        private RoundedImageView ivAvatar;
        private View llRoot;

        public ViewHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.layoutRoot);
            tvNameAlbum = view.findViewById(R.id.name_album);
            tvCount = view.findViewById(R.id.path_album);
            ivAvatar = view.findViewById(R.id.icon_album);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params suit it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, viewGroup, false);
        return new AlbumAdapterV2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumAdapterV2.ViewHolder holder, final int position) {

        final Item item = mData.get(position);
        // A null entry skips all binding for that row.
        if (item != null) {
            holder.tvNameAlbum.setText(item.getName());
            if (item.getListItem() != null) {
                // The size is turned into a String first, because setText(int) would read the
                // number as a resource id.
                holder.tvCount.setText("" + item.getListItem().size());
            } else {
                // Clears any count left in a recycled holder when the album has no item list.
                holder.tvCount.setText("");
            }

            RequestOptions requestOptions = new RequestOptions().override(200, 200)
                    .placeholder(R.drawable.piclist_icon_default)
                    .fallback(R.drawable.piclist_icon_default)
                    .error(R.drawable.piclist_icon_default);
            Glide.with(pickImageExtendsActivity).asBitmap().load(item.getPathFile()).apply(requestOptions).thumbnail(0.1f).transition(GenericTransitionOptions.with(R.anim.anim_fade_in)).into(holder.ivAvatar);

            // onItem is read at click time, so a listener set after binding still receives clicks.
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItem != null) {
                        onItem.OnItemAlbumClick(position);
                    }
                }
            });
        }
    }

    public void setOnItem(OnAlbum onItem) {
        this.onItem = onItem;
    }


}
