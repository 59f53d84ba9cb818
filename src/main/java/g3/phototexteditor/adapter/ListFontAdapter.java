/*
 * Lists fonts as rows, each drawing a sample text in its own typeface. The constructors load every
 * font in the assets fonts folder, addMoreFonts appends fonts read from files, and getView renders
 * each row, highlights the row at mCurrentIndexSelected and on click hands the typeface to the
 * IFont listener. When built with an EditText, a click also applies the typeface to it and moves
 * the highlight; when built with a text string, the rows show that text and updateStatus replaces
 * it. Row positions follow the order fonts were added, asset fonts first.
 */
package g3.phototexteditor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.phototexteditor.R;
import g3.phototexteditor.interfaces.IFont;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import zensaria.util.L;

public class ListFontAdapter extends BaseAdapter {

    // ========================================================================
    // Constants
    // ========================================================================

    private static final String TAG = "ListFontAdapter";


    // ========================================================================
    // Members
    // ========================================================================
    private String textContent;

    // Data
    private ArrayList<Typeface> mListFont;

    // Current text index selected
    private int mCurrentIndexSelected = -1;

    // Context
    private Context mContext;

    // EditText
    private EditText mEditText;
    /**
     * Receives each clicked typeface; when null, a click only affects the EditText, if there is
     * one.
     */
    private IFont iFont;

    // ========================================================================
    // Constructors
    // ========================================================================

    public ListFontAdapter(Context context, EditText editText, IFont iFont) {
        // Initialization
        mContext = context;
        // With this constructor textContent stays null, so rows keep whatever text their layout
        // gives them.
        mEditText = editText;
        this.iFont = iFont;
        mListFont = new ArrayList<>();

        // Get more fonts from assets
        addFontFromAssets();
    }

    /**
     * Leaves mEditText null, so clicks on rows built this way report to iFont but never move the
     * highlighted row.
     */
    public ListFontAdapter(Context context, String textContent, IFont iFont) {
        // Initialization
        mContext = context;
        this.iFont = iFont;
        this.textContent = textContent;
        mListFont = new ArrayList<>();

        // Get more fonts from assets
        addFontFromAssets();
    }

    // ========================================================================
    // Methods - Getter
    // ========================================================================

    public int getmCurrentIndexSelected() {
        return mCurrentIndexSelected;
    }


    // ========================================================================
    // Methods - Setter
    // ========================================================================

    /**
     * Set current index selected
     *
     * @param mCurrentIndexSelected
     */
    public void setmCurrentIndexSelected(int mCurrentIndexSelected) {
        // Does not refresh the list; the new highlight shows only once rows are redrawn, for
        // example after notifyDataSetChanged.
        this.mCurrentIndexSelected = mCurrentIndexSelected;
    }


    public void updateStatus(String status) {
        this.textContent = status;
        // Redraws all rows so each shows the new text; an empty or null string leaves rows with
        // the text they already had.
        notifyDataSetChanged();
    }

    public String getCurrentStatus() {
        return textContent;
    }


    // ========================================================================
    // Methods
    // ========================================================================

    /**
     * Add more fonts to adapter
     *
     * @param listFont
     */
    public void addMoreFonts(File[] listFont) {
        // Convert file list to font (Typeface)
        for (File task : listFont) {
            try {
                // A file that cannot be read as a font throws a RuntimeException; it is skipped
                // and the rest still load, so later fonts take the positions after it.
                Typeface font = Typeface.createFromFile(task.getAbsolutePath());
                // Add downloaded font to font list
                mListFont.add(font);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // One refresh after the whole batch rather than one per file.
        notifyDataSetChanged();
    }

    /**
     * Add fonts to adapter
     */
    public void addFontFromAssets() {
        // Replaces the list, so calling this again drops fonts added by addMoreFonts and reloads
        // only the asset fonts.
        mListFont = null;
        mListFont = new ArrayList<>();

        AssetManager mgr_font_bg = mContext.getAssets();
        try {
            // Lists the names inside the assets fonts directory; each name becomes one row, in the
            // order the AssetManager returns them.
            String[] list_font = mgr_font_bg.list("fonts");
            for (String font_name : list_font) {
                Typeface font = Typeface.createFromAsset(
                        mContext.getAssets(),
                        "fonts/" + font_name);
                mListFont.add(font);
                L.e(TAG, "FONT NAME: " + font_name);
            }
        } catch (IOException e) {
            // If the folder cannot be listed, the adapter is left with no asset fonts and getCount
            // returns 0 until addMoreFonts runs.
            e.printStackTrace();
        }
    }


    // ========================================================================
    // Override methods
    // ========================================================================

    @Override
    public int getCount() {
        return mListFont.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (convertView == null) {
            v = View.inflate(mContext, R.layout.item_row_type, null);
            v.setTag(new ViewHolder(v));
        }

        // Fresh rows get their holder just above; recycled rows reuse the one stored in their tag.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Get tyface for font text item
        final Typeface typeface = mListFont.get(position);

        // Set font for text item
        holder.txtContent.setTypeface(typeface);

        // A recycled row may still hold text from another position; with empty textContent that
        // text is kept rather than cleared.
        if (!TextUtils.isEmpty(textContent)) {
            holder.txtContent.setText(textContent);
        }

        // Set color for current text item selected
        if (position == mCurrentIndexSelected) {
            holder.ivIcon.setImageResource(R.drawable.ic_right_arrow_ping);
            holder.txtContent.setTextColor(holder.txtContent.getResources().getColor(R.color.c_FF9F95));
        } else {
            holder.txtContent.setTextColor(holder.txtContent.getResources().getColor(R.color.white));
            holder.ivIcon.setImageResource(R.drawable.ic_right_arrow_gray);
        }

        // A new listener is set on each bind and captures this row's position and typeface, so a
        // recycled view always acts for the row it now shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change font for input content EditText
                if (mEditText != null) {
                    mEditText.setTypeface(typeface);
                    // Set new color for current text item selected
                    mCurrentIndexSelected = position;
                    // Notify to adapter for reload UI
                    notifyDataSetChanged();
                }

                // Notify the listener that a font has been selected
                if (iFont != null) {
                    // Called on every click, after the EditText has been updated when one exists.
                    iFont.OnFont(typeface);
                }
            }
        });

        return v;
    }


    // ========================================================================
    // Inner and Anonymous Classes
    // ========================================================================

    /**
     * View Holder
     */
    static class ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.txt_name)
        TextView txtContent;

        /**
         * Binds ivIcon and txtContent once per inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
