/*
 * Manages the font tab: a four-column grid of fonts read from the app's fonts assets plus font
 * files downloaded into a local folder, with buttons that open the font download screen.
 * refreshListTabFont loads the Typeface list on a background thread, then hands it to
 * MTTabFontAdapter on the UI thread, merging overlapping refresh requests through two flags. show
 * reloads the list first when the counted font files no longer match the adapter's item count.
 * Picking a font marks that Typeface as the only selected entry. A tap on the backdrop asks
 * MTOnTabClickHide to close the FONT tab.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvomex.FontManagerUtils;
import com.calvomex.FontsManagerReskinActivity;
import com.xiaopo.flying.sticker.TextSticker;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.adapter.MTTabFontAdapter;
import g3.moduletextonphoto.entities.MTTextFont;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;
import g3.moduletextonphoto.utils.FirebaseConstants;
import g3.moduletextonphoto.utils.MTAppConst;
import g3.moduletextonphoto.utils.MTAppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.myfirebase.MyFirebase;
import lib.mylibutils.MyLog;

import zensaria.myinterface.IDoBackGround;
import zensaria.util.UtilLib;

public class MTTabFont implements View.OnClickListener {
    private static final String TAG = "TabFont";
    private MTTabFontAdapter mAdapterFont;
    private Activity mActivity;
    @BindView(R2.id.list_tab_font)
    RecyclerView listTabFont;
    @BindView(R2.id.tabFont)
    RelativeLayout tabFont;
    @BindView(R2.id.ivAdd)
    ImageView ivAdd;
    @BindView(R2.id.viewClickFont)
    RelativeLayout viewClickFont;
    /**
     * Filled by the background loader and replaced with a new list at the start of each load; the
     * UI thread reads it only after the load completes.
     */
    private ArrayList<MTTextFont> mlistTextFont = new ArrayList<>();
    /**
     * Guarded by the MTTabFont monitor: mRefreshing marks a load in flight, and mRefreshPending
     * records that another refresh was requested meanwhile.
     */
    private boolean mRefreshing;
    private boolean mRefreshPending;
    private TextSticker textSticker;
    private View mFooterDownload;
    private MTOnTabClickHide onTabClickHide;

    public MTTabFont(final Activity act, OnTabFont onTabFont) {
        mActivity = act;
        ButterKnife.bind(this, act);
        tabFont.setOnClickListener(this);
        viewClickFont.setOnClickListener(this);
        // The adapter's download callback logs the same analytics event as ivAdd and opens the
        // download screen; the callback returns a value, here null.
        mAdapterFont = new MTTabFontAdapter(mActivity, onTabFont, () -> {
            MyFirebase.sendEvent(mActivity, "PHOTOEDITTOR_CLICK_BUTTON_DOWNLOAD_FONT");
            showDownloadFontsScreen();
            return null;
        });
        listTabFont.setLayoutManager(new GridLayoutManager(tabFont.getContext(), 4));
        listTabFont.setAdapter(mAdapterFont);
        // Selection compares Typeface references, so only the exact instance in the current list
        // matches; every other font is cleared before the grid redraws.
        mAdapterFont.setOnTabFontNew(tp -> {
            for (MTTextFont fonti : mAdapterFont.getListFont()) {
                if (fonti.getTypeface() == tp) {
                    fonti.setSelected(true);
                } else {
                    fonti.setSelected(false);
                }
            }
            mAdapterFont.notifyDataSetChanged();
        });
        MTAppUtils.setOnCustomTouchViewScale(ivAdd, (view1, evt) -> {
            MyFirebase.sendEvent(mActivity, "PHOTOEDITTOR_CLICK_BUTTON_DOWNLOAD_FONT");
            showDownloadFontsScreen();
        });
        // The first load starts straight from the constructor.
        refreshListTabFont();
    }

    public void setTextSticker(TextSticker textSticker) {
        this.textSticker = textSticker;
    }


    /**
     * Called from show; reloads only when the counted fonts differ from the adapter's item count.
     */
    private void checkFontAndDownloadFont() {
        if(isCountingFontChanged()){
            refreshListTabFont();
        }
    }

    public void showDownloadFontsScreen() {
        // The download screen receives the extract and zip folders plus the Firebase reload key
        // and default values it uses to fetch its font data.
        Intent mFontIntent = new Intent(mActivity, FontsManagerReskinActivity.class);
        mFontIntent.putExtra("PATH_TO_SAVE_FONT", MTAppConst.FOLDER_SAVE_FONT_EXTRACT);
        mFontIntent.putExtra("PATH_TO_SAVE_ZIP", MTAppConst.FOLDER_SAVE_ZIP);
        mFontIntent.putExtra("KEY_FIREBASE_RELOAD_DATA", "ALL_REQUEST_RELOAD_FONTS");
        mFontIntent.putExtra("FIREBASE_DEFAULT_ID", FirebaseConstants.getDefaultValues());
        mActivity.startActivity(mFontIntent);
    }

    /**
     * Takes a flat array of font files. Null input, such as listFiles returns for a missing
     * folder, is ignored, and each file that Typeface.createFromFile rejects with a
     * RuntimeException is skipped so the rest still load.
     */
    private void addMoreFonts(File[] folder) {
        if (folder == null) {
            return;
        }
        if (mlistTextFont == null) {
            mlistTextFont = new ArrayList<>();
        }

        for (File file : folder) {
            try {
                MTTextFont fonti = new MTTextFont();
                fonti.setTypeface(Typeface.createFromFile(file.getAbsolutePath()));
                mlistTextFont.add(fonti);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Starts a new list, so every load begins from the bundled fonts; a failed listing or an
     * unreadable asset just leaves those fonts out.
     */
    private void addFontFromAssets() {
        mlistTextFont = new ArrayList<>();
        try {
            String[] list = mActivity.getAssets().list("fonts");
            if (list != null) {
                for (String f : list) {
                    try {
                        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/" + f);
                        MTTextFont fonti = new MTTextFont();
                        fonti.setTypeface(typeface);
                        mlistTextFont.add(fonti);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * If a second call arrives while a load runs, it only sets mRefreshPending. When the load
     * completes, that flag triggers one more full load, so any number of overlapping calls
     * collapse into a single rerun.
     */
    public void refreshListTabFont() {
        MyLog.e("start refreshListTabFont() ");
        synchronized (this) {
            if (mRefreshing) {
                mRefreshPending = true;
                return;
            }
            mRefreshing = true;
        }
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // Asset fonts are added first, so they come before downloaded fonts in the grid.
                addFontFromAssets();
                File folderFont;
                // On the isTHanQ path the font files sit directly in the unzip folder; otherwise
                // each downloaded set is a subdirectory of FOLDER_SAVE_FONT_EXTRACT whose files
                // are added in turn.
                if (FontManagerUtils.isTHanQ()){
                    folderFont = new File(FontManagerUtils.getFolderUnZip());
                }else {
                    folderFont = new File(MTAppConst.FOLDER_SAVE_FONT_EXTRACT);
                }
                if (folderFont.exists()&& folderFont.length() > 0) {
                    File[] subFolderFont = folderFont.listFiles();
                    if (FontManagerUtils.isTHanQ()){
                        addMoreFonts(subFolderFont);
                    }else {
                        if (subFolderFont != null) {
                            for (File font : subFolderFont) {
                                if (font.isDirectory() && mAdapterFont != null) {
                                    addMoreFonts(font.listFiles());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The list is published on the UI thread because it drives the RecyclerView.
                mActivity.runOnUiThread(() -> {
                    if (mAdapterFont != null) {
                        MyLog.e("start mlistTextFont size = "+mlistTextFont.size());
                        mAdapterFont.setListFont(mlistTextFont);
                        if (listTabFont.getAdapter() == null) {
                            listTabFont.setAdapter(mAdapterFont);
                        } else {
                            mAdapterFont.notifyDataSetChanged();
                        }
                    }
                    // The flags are reset under the lock before any rerun, so the recursive call
                    // is not treated as overlapping.
                    boolean runAgain;
                    synchronized (MTTabFont.this) {
                        mRefreshing = false;
                        runAgain = mRefreshPending;
                        mRefreshPending = false;
                    }
                    if (runAgain) {
                        refreshListTabFont();
                    }
                });
            }
        });
    }

    public void show() {
        UtilLib.getInstance().handlerDoWork(() -> {
            // When the panel is already visible nothing happens, including no font recount.
            if (tabFont.getVisibility() == View.VISIBLE) {
                return;
            }
            checkFontAndDownloadFont();
            viewClickFont.setVisibility(View.VISIBLE);
            tabFont.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_in_bottom);
            tabFont.startAnimation(animation);
        });
    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(() -> {
            // Mirrors show: skips when GONE, removes the backdrop, optionally slides out, then
            // sets GONE.
            if (tabFont.getVisibility() == View.GONE) {
                return;
            }
            viewClickFont.setVisibility(View.GONE);
            if (isAnimation) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_out_bottom);
                tabFont.startAnimation(animation);
            }
            tabFont.setVisibility(View.GONE);
        });
    }

    public boolean isShow(){
        return tabFont.getVisibility() == View.VISIBLE;
    }

    /**
     * Counts the files in every subdirectory of FOLDER_SAVE_FONT_EXTRACT plus the fonts assets.
     * With 12 asset fonts and two sets of 3 and 5 files the expected total is 20, and only an
     * adapter count of exactly 20 returns false. Without an adapter it returns true.
     */
    private boolean isCountingFontChanged(){
        if (mAdapterFont != null) {
            int countInRV = mAdapterFont.getItemCount();
            int countFolderFonts = 0;
            File folderFont = new File(MTAppConst.FOLDER_SAVE_FONT_EXTRACT);
            if (folderFont.exists() && folderFont.listFiles() != null) {
                File[] subFolderFont = folderFont.listFiles();
                for (File font : subFolderFont) {
                    if (font.isDirectory() && font.listFiles() != null) {
                        countFolderFonts += font.listFiles().length;
                    }
                }
            }
            // Fallback count, used only when listing the assets throws IOException.
            int countFontAssets = 10;
            try {
                countFontAssets = mActivity.getAssets().list("fonts").length;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (countInRV == (countFolderFonts + countFontAssets)){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Backdrop taps close the FONT tab through onTabClickHide, which must be set beforehand;
        // tabFont taps match no branch.
        if (id == R.id.viewClickFont) {
            if (isShow()) {
                onTabClickHide.onTabClickHide(MTManagerTextEditor2.TAB.FONT);
            }
        }
    }

    /**
     * Callback passed to the adapter for font picks.
     */
    public interface OnTabFont {
        void OnFontChange(Typeface font);
    }

    public MTOnTabClickHide getOnTabClickHide() {
        return onTabClickHide;
    }

    public void setOnTabClickHide(MTOnTabClickHide onTabClickHide) {
        this.onTabClickHide = onTabClickHide;
    }
}
