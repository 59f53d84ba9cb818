/*
 * Builds a two-page frame picker. loadFrames fetches the frame list as JSON from the content
 * server, or from a cached copy when the fetch fails, and setFrames parses it and attaches the
 * pager adapter. Page 0 gets the category list. Clicks from both pages come back through
 * onPassDataToActivity. A category click stores mPhotoCategorySelected and moves to page 1. A
 * frame click downloads that frame, saves it as a PNG and calls finishActivityAndReturn, which
 * writes the frame number into the stored category. That step reads the stored category, so a
 * frame click is expected only after a category click.
 */
package g3.phototexteditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.R;
import g3.phototexteditor.custom.NonSwipeableViewPager;
import g3.phototexteditor.enums.Redirect;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.fragment.FrameCategoryFragment;
import g3.phototexteditor.fragment.ListFrameFragment;
import g3.phototexteditor.interfaces.ICommunicateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.admob.MyAdMob;
import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.model.PhotoFrames;

import zensaria.myinterface.IOnResourceReady;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.T;
import zensaria.util.UtilLib;

/**
 * The photo frame picker (request 106): page 0 lists the frame categories of the content server,
 * page 1 the frames of the chosen category. The chosen frame PNG is saved to internal storage and
 * returned as BUNDLE_KEY_FRAME_PATH with its category (BUNDLE_KEY_FRAME_SELECTED, the frame number
 * in photoFramePosition). With a photo (KEY_BUNDLE_PATH_FILE) the editor is opened on photo and
 * frame instead.
 */
public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";
    /**
     * Extra with the photo path; when it is absent, the frame alone is returned as the result.
     */
    public static final String KEY_BUNDLE_PATH_FILE = "KEY_BUNDLE_PATH_FILE";
    public static final String MENU_GO_PHOTO_FRAME = "MENU_GO_PHOTO_FRAME";
    /** The frame list on the content server: a JSON array of PhotoFrames. */
    private static final String API_FRAMES = "API/frames_v2.json";
    /**
     * Fixed at two pages, categories and frames, even before a category is chosen.
     */
    private static final int MAX_PAGE = 2;

    TextView textTitle;
    LinearLayout btnBack;
    LinearLayout layoutAd;
    LinearLayout llAdsFrame;
    /**
     * Pages change from code through setCurrentItem, in onPassDataToActivity and onBackPressed.
     */
    NonSwipeableViewPager mViewPager;

    /** The photo to put in the frame, "" when the frame alone is picked. Read by ListPhotoFramesAdapter. */
    public String pathFile = "";
    private boolean isMenuGoPhotoFrame = true;
    /**
     * Final list that is cleared and refilled on each successful parse, then passed to the
     * category page when the adapter builds it.
     */
    private final List<PhotoFrames> arrData = new ArrayList<>();
    /**
     * Null until the first category click. It is read for the page title, by getDataFromActivity
     * and in finishActivityAndReturn.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Frame number taken from the click index, stored before the download starts and written onto
     * the category on return.
     */
    private int mPhotoFramePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        textTitle = findViewById(R.id.txtTitle);
        btnBack = findViewById(g3.modulepip.R.id.btnBack);
        layoutAd = findViewById(R.id.layoutAd);
        llAdsFrame = findViewById(R.id.llAdsFrame);
        mViewPager = findViewById(R.id.pager_frames);
        Bundle extras = getIntent().getExtras();
        // Without extras the defaults stay: isMenuGoPhotoFrame is true and pathFile is "", so the
        // frame is returned to the caller.
        if (extras != null) {
            // When false, leaving this screen also starts MenuActivity on a fresh task.
            isMenuGoPhotoFrame = extras.getBoolean(MENU_GO_PHOTO_FRAME, true);
            // Bundle.getString with a default also returns "" for a null value, so pathFile read
            // from the intent is never null.
            pathFile = extras.getString(KEY_BUNDLE_PATH_FILE, "");
        }
        setPageTitle(getString(R.string.text_title_photo_frames));
        // Asynchronous: the pager has no adapter, and so no pages, until a list has been parsed.
        loadFrames();
        btnBack.setOnClickListener(view -> onBackPressed());
        // Keeps the title in step with the page: the generic title on page 0, the chosen
        // category's name on page 1.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setPageTitle(getString(R.string.text_title_photo_frames));
                } else if (mPhotoCategorySelected != null) {
                    setPageTitle(mPhotoCategorySelected.getName());
                }
            }
        });
        InstanceConnectLibWithAds.loadAdsNative(layoutAd, InstanceConnectLibWithAds.native180);
        // Premium users get the whole ad area hidden, even though the native ad was requested
        // above.
        if (AdsManager.getInstance().isPremium()) {
            llAdsFrame.setVisibility(View.GONE);
        }
    }

    /** Reads the list from the content server; the last list read stays cached for offline use. */
    private void loadFrames() {
        ManagerStorage.getStringFromUrl(this, API_FRAMES, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                // The reply is cached only when it parses to a non-empty list, so a bad reply
                // never replaces a good cached copy.
                if (setFrames(data)) {
                    getSharedPreferences(AppConst.SHARF_CACHE_FRAMES, Context.MODE_PRIVATE).edit()
                            .putString(AppConst.SHARF_CACHE_FRAMES, data).apply();
                }
            }

            @Override
            public void OnFailListener() {
                // On a failed fetch the last cached list is used. The network toast shows only
                // when there is no cache or the cache does not parse.
                String cached = getSharedPreferences(AppConst.SHARF_CACHE_FRAMES, Context.MODE_PRIVATE)
                        .getString(AppConst.SHARF_CACHE_FRAMES, null);
                if (cached == null || !setFrames(cached)) {
                    T.show(R.string.message_not_connect_network);
                }
            }
        });
    }

    /**
     * Returns true only when the JSON parses to a non-empty array while the screen is not
     * finishing. A null or empty result, a parse error or a closing screen leaves arrData and the
     * pager untouched.
     */
    private boolean setFrames(String json) {
        PhotoFrames[] frames;
        try {
            // JsonParseException also covers Gson's syntax errors, so malformed JSON is logged and
            // reported as false.
            frames = new Gson().fromJson(json, PhotoFrames[].class);
        } catch (JsonParseException e) {
            L.e(TAG, "bad frame list: " + e);
            return false;
        }
        if (frames == null || frames.length == 0 || isFinishing()) return false;
        arrData.clear();
        arrData.addAll(Arrays.asList(frames));
        // The adapter is set only here, so both pages are built from a filled arrData.
        mViewPager.setAdapter(new ListCategoryFrameAdapter(getSupportFragmentManager()));
        return true;
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while MyAdMob reports its video loading state.
        if (MyAdMob.isShowLoadingVideo()) return;
        // On page 0 Back leaves the screen after an interstitial; on page 1 it returns to the
        // categories.
        if (mViewPager.getCurrentItem() == 0) {
            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // RESULT_CANCELED tells the caller that no frame was picked.
                    setResult(RESULT_CANCELED);
                    gotoHome();
                    return null;
                }
            }, InstanceConnectLibWithAds.time90s);
        } else {
            // On page 1, Back only returns to the category list and shows no ad.
            mViewPager.setCurrentItem(0);
        }
    }

    private void gotoHome() {
        if (!isMenuGoPhotoFrame) {
            Intent intent = new Intent(this, MenuActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole back stack, leaving
            // MenuActivity as the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onPassDataToActivity(Redirect redirect, Object obj, int index) {
        // Objects of any other type are ignored; both handled redirects carry a PhotoFrames.
        if (!(obj instanceof PhotoFrames)) return;
        if (redirect == Redirect.FRAME_CATEGORY_CLICK) {
            mPhotoCategorySelected = (PhotoFrames) obj;
            // Set before the page switch so the page-change listener can show the category's name.
            mViewPager.setCurrentItem(1);
        } else if (redirect == Redirect.PHOTO_FRAME_ITEM_CLICK) {
            // Index of the clicked frame, used as the frame number in the download URL.
            mPhotoFramePosition = index;
            savePhotoFrameToTemp((PhotoFrames) obj, index);
        }
    }

    /** Downloads frame number position (from 1) of the category and keeps it as a PNG in internal storage. */
    private void savePhotoFrameToTemp(PhotoFrames itemToSave, final int position) {
        // The loading dialog is hidden again in each of the three download callbacks.
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        // "%2F" is the URL-encoded slash between folder and file. For example, folder "x" and
        // position 3 give startLink + "x%2Fframe_3.png?alt=media".
        String url = itemToSave.getStartLink() + itemToSave.getFolder() + "%2Fframe_" + position + ".png?alt=media";
        ExtraUtils.downloadImage(this, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                UtilLib.getInstance().hideLoading();
                // A fixed file name, so each pick overwrites the previous temp frame. A null path
                // means the save failed.
                String framePath = UtilLibKotlin.saveToInternalStorage(PhotoFrameActivity.this, bitmap, "photoframesactivitytmp.png", true, Bitmap.CompressFormat.PNG);
                if (framePath == null) {
                    T.show(R.string.error_save_image);
                } else {
                    finishActivityAndReturn(framePath);
                }
            }

            @Override
            public void onLoadFailed() {
                UtilLib.getInstance().hideLoading();
                // Separates a missing connection from other download failures so the user sees the
                // matching message.
                if (!UtilLib.getInstance().haveNetworkConnection(getBaseContext())) {
                    T.show(R.string.message_not_connect_network);
                } else {
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadCleared() {
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    private void finishActivityAndReturn(String pathFrame) {
        // Puts the frame number into the category object so it travels with
        // BUNDLE_KEY_FRAME_SELECTED.
        mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
        // An empty pathFile means a frame-only pick, returned to the caller; otherwise the editor
        // is opened on photo and frame.
        if (pathFile.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_KEY_FRAME_PATH", pathFrame);
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            editor(pathFrame);
        }
    }

    /** Opens the editor on the photo and the frame, then finishes so Back does not return here. */
    private void editor(String pathFrame) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFrame);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        // Marks the editor as opened for a photo frame, with its tabs unsorted and no first tab
        // chosen.
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_FRAME);
        intent.putExtra("IS_SORT_TAB", false);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE);
        startActivity(intent);
        finish();
    }

    @Override
    public Object getDataFromActivity() {
        // The chosen category, or null before any category click.
        return mPhotoCategorySelected;
    }

    /**
     * Page 0 is the category list built from arrData; every other index gives the frame list. Both
     * get this activity as context and as the ICommunicateActivity listener.
     */
    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return FrameCategoryFragment.newInstance(PhotoFrameActivity.this, arrData, PhotoFrameActivity.this);
            }
            return ListFrameFragment.newInstance(PhotoFrameActivity.this, PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }
}
