package g3.moduletextonphoto.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.entities.MTTextFont;
import g3.moduletextonphoto.view.MTTabFont;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Grid of the font tab: one sample per font, drawn in that font, then a last cell that opens the
 * font pack download. Picking a font reports it to the font tab's owner and to the selection
 * listener.
 */
public class MTTabFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FONT = 0;
    private static final int TYPE_DOWNLOAD = 1;

    private final Activity mActivity;
    private final MTTabFont.OnTabFont onTabFont;
    private final Function0<Unit> onDownload;
    private OnTabFontNew onTabFontNew;
    private List<MTTextFont> listFont = new ArrayList<>();

    public interface OnTabFontNew {
        void onFontSelected(Typeface typeface);
    }

    public MTTabFontAdapter(Activity activity, MTTabFont.OnTabFont onTabFont, Function0<Unit> onDownload) {
        this.mActivity = activity;
        this.onTabFont = onTabFont;
        this.onDownload = onDownload;
    }

    public void setOnTabFontNew(OnTabFontNew onTabFontNew) {
        this.onTabFontNew = onTabFontNew;
    }

    public List<MTTextFont> getListFont() {
        return listFont;
    }

    public void setListFont(ArrayList<MTTextFont> listFont) {
        this.listFont = listFont == null ? new ArrayList<>() : listFont;
    }

    @Override
    public int getItemViewType(int position) {
        return position < listFont.size() ? TYPE_FONT : TYPE_DOWNLOAD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mt_item_tab_font, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView sample = holder.itemView.findViewById(R.id.txtFontSample);
        if (getItemViewType(position) == TYPE_DOWNLOAD) {
            sample.setTypeface(Typeface.DEFAULT);
            sample.setText(R.string.mt_text_more_fonts);
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(v -> onDownload.invoke());
            return;
        }
        MTTextFont font = listFont.get(position);
        sample.setTypeface(font.getTypeface());
        sample.setText(R.string.mt_text_font_sample);
        holder.itemView.setSelected(font.isSelected());
        holder.itemView.setOnClickListener(v -> {
            if (onTabFont != null) {
                onTabFont.OnFontChange(font.getTypeface());
            }
            if (onTabFontNew != null) {
                onTabFontNew.onFontSelected(font.getTypeface());
            }
        });
    }

    /** The fonts plus the download cell. */
    @Override
    public int getItemCount() {
        return listFont.size() + 1;
    }
}
