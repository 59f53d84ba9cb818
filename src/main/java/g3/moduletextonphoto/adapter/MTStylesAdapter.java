/*
 * Binds a list of text styles to RecyclerView cells. Each cell shows a numbered sample name drawn
 * with that style's text color, stroke and shadow, and is marked selected according to the style's
 * flag. Taps go through MTAppUtils' touch helper to the listener set with setmListener, which
 * receives the tapped style.
 */
package g3.moduletextonphoto.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.entities.MTStyles;
import g3.moduletextonphoto.interfaces.MTOnStylesClickListener;
import g3.moduletextonphoto.utils.MTAppUtils;
import g3.moduletextonphoto.view.MTStylesTextView;

import java.util.ArrayList;

import zensaria.myinterface.OnCustomClickListener;

public class MTStylesAdapter extends RecyclerView.Adapter<MTStylesAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MTStyles> stylesArrayList;
    private MTOnStylesClickListener mListener;

    public MTStylesAdapter(Context context, ArrayList<MTStyles> stylesArrayList) {
        this.context = context;
        this.stylesArrayList = stylesArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewLayout = View.inflate(context, R.layout.mt_item_styles, null);
        ViewHolder viewHolder = new ViewHolder(viewLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final MTStyles brushColor = stylesArrayList.get(i);
        int index = i + 1;
        // Label numbers start at 1, so the item at index 0 is formatted into the string resource
        // with the number 1.
        viewHolder.txtStyles.setText(String.format(context.getResources().getString(R.string.mt_text_name_default_style), index));
        viewHolder.txtStyles.setmTextColor(brushColor.getTextColor());
        viewHolder.txtStyles.setStroke(brushColor.getStrokeWidth(), brushColor.getStrokeColor());
        // A non-zero offset draws a shadow of radius 5, shifted equally right and down. A zero
        // offset clears any shadow, which a recycled cell might still carry from an earlier style.
        if (brushColor.getShadowDxDy() != 0) {
            viewHolder.txtStyles.setShadowLayer(5, brushColor.getShadowDxDy(), brushColor.getShadowDxDy(), brushColor.getShadowColor());
        } else {
            viewHolder.txtStyles.setShadowLayer(0, 0, 0, 0);
        }
        // The selection state is read from the model on every bind, so a change to a style's
        // selected flag shows only after that cell is bound again.
        viewHolder.rootView.setSelected(brushColor.isSelected());
        setOnClick(viewHolder.txtStyles, brushColor);
    }

    /**
     * A new listener is attached on each bind and tied to this cell's current style. mListener is
     * read at tap time, so a listener set after binding still gets the taps, and taps are ignored
     * while it is null.
     */
    public void setOnClick(final View view, final MTStyles brushColor) {
        MTAppUtils.setOnCustomTouchViewScale(view, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent motionEvent) {
                if (mListener != null) {
                    mListener.OnStylesClick(brushColor);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stylesArrayList.size();
    }

    public MTOnStylesClickListener getmListener() {
        return mListener;
    }

    public void setmListener(MTOnStylesClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public MTStylesTextView txtStyles;
        public ViewGroup rootView;
        public ViewHolder(View view) {
            super(view);
            txtStyles = (MTStylesTextView) view.findViewById(R.id.txtStyles);
            rootView = (ViewGroup) view.findViewById(R.id.rootView);
        }
    }
}
