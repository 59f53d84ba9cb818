/*
 * Font picker adapter that loads every typeface in the assets fonts folder, can append typefaces
 * read from files, and renders each as a row of sample text in that font. The selected row is
 * highlighted. A row click applies the font to the bound EditText and records the selection when
 * an EditText was given. It also reports the typeface to the IFont callback when one was given.
 */
package g3.module.module_camera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import g3.module.module_camera.R;
import g3.module.module_camera.interfaces.IFont;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import zensaria.util.L;

public class ListFontAdapter extends BaseAdapter {
  private ArrayList<Typeface> mListFont;

  private Context mContext;

  private static final String TAG = "ListFontAdapter";

  private EditText mEditText;

  private IFont iFont;

  private String textContent;

  /**
   * -1 means no row is highlighted; only row clicks with an EditText bound, or
   * setmCurrentIndexSelected, change it.
   */
  private int mCurrentIndexSelected = -1;

  public ListFontAdapter(Context mContext, EditText editText, IFont iFont) {
    this.mContext = mContext;
    mEditText = editText;
    this.iFont = iFont;
    this.mListFont = new ArrayList<>();
    addFontFromAssets();
  }

  public int getmCurrentIndexSelected() {
    return mCurrentIndexSelected;
  }

  public void setmCurrentIndexSelected(int mCurrentIndexSelected) {
    this.mCurrentIndexSelected = mCurrentIndexSelected;
  }

  /**
   * With this constructor no EditText is bound, so row clicks never move the highlight; callers
   * set it through setmCurrentIndexSelected.
   */
  public ListFontAdapter(Context mContext, String textContent, IFont iFont) {
    this.mContext = mContext;
    this.iFont = iFont;
    this.textContent = textContent;
    this.mListFont = new ArrayList<>();
    addFontFromAssets();
  }

  public void updateStatus(String status) {
    textContent = status;
    notifyDataSetChanged();
  }

  public String getCurrentStatus() {
    return this.textContent;
  }

  public void addMoreFonts(File[] file) {
    for (File f : file) {
      try {
        // A file that Typeface cannot read throws a RuntimeException and is skipped, so the list
        // may grow by fewer than file.length entries.
        Typeface typeface = Typeface.createFromFile(f.getAbsolutePath());
        this.mListFont.add(typeface);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
    this.notifyDataSetChanged();
  }

  public void addFontFromAssets() {
    // Replaces the list rather than appending, so calling this again drops any fonts added through
    // addMoreFonts.
    mListFont = null;
    mListFont = new ArrayList<>();
    String FONT_LOCATION = "fonts";
    try {
      // If listing the folder throws IOException, the list stays empty and getCount returns 0.
      String[] fontNameArr = mContext.getAssets().list(FONT_LOCATION);
      for (String fontName : fontNameArr) {
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), FONT_LOCATION + "/" + fontName);
        mListFont.add(tf);
        L.e(TAG, "FONT NAME: " + fontName);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getCount() {
    return mListFont.size();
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_row_type_camera, null);
      convertView.setTag(new ViewHolder(convertView));
    }
    ViewHolder vh = (ViewHolder) convertView.getTag();
    final Typeface typeface = mListFont.get(position);
    vh.txtContent.setTypeface(typeface);
    // With no sample text, the row keeps whatever text it already shows, which for a recycled row
    // is the previous row's text.
    if (!TextUtils.isEmpty(textContent)) {
      vh.txtContent.setText(textContent);
    }
    if (position == mCurrentIndexSelected) {
      vh.ivIcon.setImageResource(R.drawable.ic_right_arrow_ping);
      vh.txtContent.setTextColor(vh.txtContent.getResources().getColor(R.color.c_FF9F95));
    } else {
      vh.txtContent.setTextColor(vh.txtContent.getResources().getColor(R.color.white));
      vh.ivIcon.setImageResource(R.drawable.ic_right_arrow_gray);
    }
    // The listener is reattached on every bind so it captures this row's position and typeface.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mEditText != null) {
          mEditText.setTypeface(typeface);
          mCurrentIndexSelected = position;
          notifyDataSetChanged();
        }
        if (iFont != null) {
          iFont.OnFont(typeface);
        }
      }
    });
    return convertView;
  }

  static class ViewHolder {
    TextView txtContent;

    ImageView ivIcon;

    ViewHolder(View v) {
      ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
      this.txtContent = (TextView) v.findViewById(R.id.txt_name);
    }

  }
}
