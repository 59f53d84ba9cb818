/*
 * Keeps matching title and icon lists that setItems copies in, which also clears the mark.
 * setSelected moves the single marked position and rebinds only the old and the new tile. Each tap
 * reports the holder's current position to the listener given at construction, and marking the
 * tapped tile is left to the caller.
 */
package g3.module.mirror.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import g3.module.mirror.R;

/**
 * The item strip of the mirror screen: one tile (icon and title) per mirror layout, 3D shape or
 * ratio, with the chosen tile marked.
 */
public class MirrorItemAdapter extends RecyclerView.Adapter<MirrorItemAdapter.ItemHolder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Titles and icons are matched by index; getItemCount counts titles, so icons must be at least
     * as long.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Integer> icons = new ArrayList<>();
    private final OnItemClick listener;
    /**
     * -1 means no tile is marked.
     */
    private int selected = -1;

    public MirrorItemAdapter(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Copies the given lists into the adapter's own, so later changes to the caller's lists do not
     * reach it.
     */
    public void setItems(ArrayList<String> titles, ArrayList<Integer> icons) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.icons.clear();
        this.icons.addAll(icons);
        // Cleared because a position in the old lists does not stand for the same entry in the new
        // ones.
        selected = -1;
        notifyDataSetChanged();
    }

    /**
     * Only the old and new tiles are rebound: going from 2 to 5 rebinds 2 and 5, and going from -1
     * to 0 rebinds 0 only. Passing -1 clears the mark.
     */
    public void setSelected(int position) {
        int previous = selected;
        selected = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mirror, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.imgItem.setImageResource(icons.get(position));
        holder.txtItem.setText(titles.get(position));
        // Sets both the view's selected state and the marker's visibility from the same test.
        holder.itemView.setSelected(position == selected);
        holder.viewSelect.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView txtItem;
        final View viewSelect;

        ItemHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgMirrorItem);
            txtItem = itemView.findViewById(R.id.txtMirrorItem);
            viewSelect = itemView.findViewById(R.id.viewMirrorItemSelect);
            itemView.setOnClickListener(v -> {
                // A holder that is being removed or awaiting layout reports NO_POSITION, and such
                // taps are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
