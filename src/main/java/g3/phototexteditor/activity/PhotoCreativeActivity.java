/*
 * Shows a two-page picker of creative photo frames, where page 0 lists frame categories and page 1
 * lists the frames of the chosen category, then delivers the chosen frame. Frame data arrive
 * through a CreativeFrameFactory callback, which fills arrData and only then installs the pager
 * adapter. The fragments report taps through onPassDataToActivity: a category tap moves to page 1,
 * and a frame tap checks storage permission, then uses an extracted folder or downloads and
 * unpacks a zip first. finishActivityAndReturn either returns the choice to the caller or previews
 * it over the user's photo in a dialog.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvomex.ZipFileUtils;

import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.creativeframe.data.entities.ListPhotoFrame;
import g3.phototexteditor.creativeframe.data.remote.CreativeFrameFactory;
import g3.phototexteditor.creativeframe.utils.DownloadFile;
import g3.phototexteditor.custom.NonSwipeableViewPager;
import g3.phototexteditor.dialog.DialogCreativeFrame;
import g3.phototexteditor.enums.Redirect;
import g3.phototexteditor.enums.SortTabIcon;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.fragment.FrameCreativeCategoryFragment;
import g3.phototexteditor.fragment.ListCreativeFrameFragment;
import g3.phototexteditor.interfaces.ICommunicateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.admob.MyAdMob;
import lib.mylibutils.UtilLibKotlin;

import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IOnResourceReady;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class PhotoCreativeActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";
    /**
     * Category chosen on page 0, null until the first category tap; the page 1 title, the returned
     * result and getDataFromActivity all read it.
     */
    private ListPhotoFrame mPhotoCategorySelected;

    @BindView(R.id.txtTitle)
    TextView textTitle;
    @BindView(g3.modulepip.R.id.btnBack)
    LinearLayout btnBack;
    /**
     * Not annotated, so ButterKnife leaves it alone; onCreate looks it up directly.
     */
    LinearLayout llAdsFrame;
    @BindView(R.id.layoutAd)
    LinearLayout layoutAd;
    @BindView(R.id.rootLayoutLoadingAdLager)
    LinearLayout rootLayoutLoadingAdLager;
    @BindView(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;
    /**
     * Page 0 holds the category list and page 1 the frames of the selected category.
     */
    private static final int MAX_PAGE = 2;

    private DialogCreativeFrame dialogFrame;
    /**
     * Index of the tapped frame; it also names the last folder of the extraction path and the
     * number in the zip request.
     */
    private int mPhotoFramePosition;
    private ListPhotoFrame mPhotoFrameSelected;
    public static final String KEY_BUNDLE_PATH_FILE = "KEY_BUNDLE_PATH_FILE";
    /**
     * Photo path from the extras; when it stays empty, finishActivityAndReturn returns a result
     * instead of showing a preview.
     */
    public String pathFile = "";
    /*select index tab creative frame overlay*/
    public int positionSelectTab = -1;
    private CreativeFrameFactory creativeFrameFactory;
    /**
     * Defaults to true; false makes gotoHome start MenuActivity in a fresh task before finishing.
     */
    private boolean isMenuGoPhotoFrame = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        llAdsFrame = (LinearLayout) findViewById(R.id.llAdsFrame);
        Bundle extras = getIntent().getExtras();
        // Without extras the field defaults above are kept, so no photo is previewed and no
        // category is preselected.
        if (extras != null) {
            isMenuGoPhotoFrame = extras.getBoolean(MENU_GO_PHOTO_FRAME, true);
            pathFile = extras.getString(KEY_BUNDLE_PATH_FILE, "");
            pathFile = extras.getString(KEY_BUNDLE_PATH_FILE, "");
            positionSelectTab = getIntent().getIntExtra("KEY_SELECT_CATE_CREATIVE_FRAME", -1);
        }
        setPageTitle(getString(R.string.text_title_photo_frames));
        // The pager has no adapter until the factory callback delivers frame data.
        callApiCreativeFrame();
        btnBack.setOnClickListener(view -> {
            onBackPressed();
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 shows the category name, and keeps the previous title if no category has
                // been chosen yet.
                if (i == 0)
                    setPageTitle(getString(R.string.text_title_photo_frames));
                else {
                    if (mPhotoCategorySelected != null) {
                        setPageTitle(mPhotoCategorySelected.getName());
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // One dialog is created per activity and reused for every preview; onBackPressed consults
        // it first.
        dialogFrame = new DialogCreativeFrame(this);
        InstanceConnectLibWithAds.loadAdsNative(layoutAd, InstanceConnectLibWithAds.native180);
        // A premium user gets the whole ad frame hidden, although the native ad load was already
        // requested.
        if (AdsManager.getInstance().isPremium()){
            llAdsFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Appended to by the factory callback and never cleared, so a second callback would add
     * duplicates.
     */
    private List<ListPhotoFrame> arrData = new ArrayList<>();

    private void callApiCreativeFrame() {
        // Only the first data set is read; each of its frames gets that set's start link copied
        // in, because downloadFileZip builds its request from the frame's own start link. The
        // lambda returns null to satisfy the Kotlin Unit return type.
        creativeFrameFactory = new CreativeFrameFactory(this, dataCreativeFrames -> {
            List<ListPhotoFrame> listPhotoFrames = dataCreativeFrames.get(0).getListPhotoFrames();
            for (int i = 0; i < listPhotoFrames.size(); i++) {
                ListPhotoFrame creativeFrame = listPhotoFrames.get(i);
                creativeFrame.setStartLink(dataCreativeFrames.get(0).getStartLink());
                arrData.add(creativeFrame);
            }
            setFramesAdapter();

            return null;
        });

        creativeFrameFactory.checkCacheSky();
    }

    private String mJsonCached;
    private final String NameFileJson = "/frames_v2.json";

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the loading video state is reported.
        if (MyAdMob.isShowLoadingVideo()) return;
        // The dialog gets the first chance; a true result means it consumed the press.
        if (dialogFrame != null && dialogFrame.onBackPressed()) {
            return;
        }
        // On page 0 leaving runs after the interstitial call, with a canceled result; on page 1
        // back only returns to the category page.
        if (mViewPager.getCurrentItem() == 0) {
            InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    setResult(RESULT_CANCELED);
                    gotoHome();
                    return null;
                }
            }, InstanceConnectLibWithAds.time90s);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void gotoHome() {
        // The menu is started with NEW_TASK and CLEAR_TASK, so it replaces the whole task instead
        // of sitting under this screen.
        if (!isMenuGoPhotoFrame) {
            Intent intent = new Intent(this, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    public static final String MENU_GO_PHOTO_FRAME = "MENU_GO_PHOTO_FRAME";

    private void setFramesAdapter() {
        // With no frames the pager stays empty rather than showing a category page with nothing in
        // it.
        if (arrData == null || arrData.isEmpty()) {
            return;
        }
        FragmentPagerAdapter adapter = new ListCategoryFrameAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A preselected category is applied 300 ms later; instantiateItem returns the page 0
        // fragment, existing or newly created, and the cast relies on page 0 always being
        // FrameCreativeCategoryFragment.
        if (positionSelectTab >= 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((FrameCreativeCategoryFragment) adapter.instantiateItem(mViewPager, 0)).setSelectCate(positionSelectTab);
                }
            }, 300);
        }
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Decoded from pathFile on the first preview only and reused for later previews.
     */
    Bitmap bitmapPhoto = null;

    private void finishActivityAndReturn(String pathFrame) {
        // Either path empty returns the choice to the caller. For example, no photo in the extras
        // plus a frame path gives RESULT_OK with that path; both set shows the preview dialog
        // instead.
        if (pathFrame.isEmpty() || pathFile.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("BUNDLE_KEY_FRAME_PATH", pathFrame);
            // The frame index travels inside the category object so the caller learns which frame
            // was picked.
            mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", (java.io.Serializable) mPhotoCategorySelected);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (bitmapPhoto == null) {
                bitmapPhoto = BitmapFactory.decodeFile(pathFile);
            }
            dialogFrame.show(pathFrame, bitmapPhoto);
            Log.d("farmas", "pathFrame = " + pathFrame);
        }
    }

    /**
     * Starts the photo editor with the photo path, the frame path, the category carrying the frame
     * index and the creative-frame editor type, then closes this screen.
     */
    public void editor(String pathFrame) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME", pathFrame);
        mPhotoCategorySelected.setPhotoFramePosition(mPhotoFramePosition);
        intent.putExtra("BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED", (Parcelable) mPhotoCategorySelected);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_CREATIVE_FRAME);
        intent.putExtra("IS_SORT_TAB", false);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", SortTabIcon.NONE);
        startActivity(intent);
        finish();
    }

    private void savePhotoFrameToTemp(ListPhotoFrame itemToSave, final int position) {
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);

        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        String url = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/frames%2F" + itemToSave.getFolder() + "%2Fframe_" + position + ".png?alt=media&token=YOUR_STORAGE_TOKEN";
        ExtraUtils.downloadImage(this, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap bitmap) {
                UtilLib.getInstance().hideLoading();
                String framePath = UtilLibKotlin.saveToInternalStorage(PhotoCreativeActivity.this, bitmap, "photoframesactivitytmp.png", true, Bitmap.CompressFormat.PNG);
                finishActivityAndReturn(framePath);
            }

            @Override
            public void onLoadFailed() {
                UtilLib.getInstance().hideLoading();
                if (!UtilLib.getInstance().haveNetworkConnection(getBaseContext())){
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

    @Override
    public void onPassDataToActivity(Redirect redirect, Object obj, int index) {
        // Objects of any other type are ignored, whatever the redirect.
        if (obj instanceof ListPhotoFrame) {
            switch (redirect) {
                case FRAME_CATEGORY_CLICK:
                    // Stores the category and switches to page 1.
                    mPhotoCategorySelected = (ListPhotoFrame) obj;
                    L.e(TAG, "mPhotoCategorySelected = " + mPhotoCategorySelected.toString());
                    L.e(TAG, "getTotalImage = " + mPhotoCategorySelected.getTotalImage());
                    L.e(TAG, "mPhotoCategorySelected = " + mPhotoCategorySelected.toString());
                    nextToListFrame();

                    break;
                case PHOTO_FRAME_ITEM_CLICK:
                    mPhotoFrameSelected = (ListPhotoFrame) obj;
                    mPhotoFramePosition = index;
                    // If permission is missing, the request is made here and
                    // onRequestPermissionsResult replays this branch with the stored frame and
                    // index.
                    if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // For example, folder "a" and index 3 give PATH_FOLDER_EXTRACT/a/3; if it
                        // exists, the frame is used without a download.
                        String pathUnZip = AppConst.PATH_FOLDER_EXTRACT + File.separator + mPhotoFrameSelected.getFolder() + File.separator + mPhotoFramePosition;
                        File folder = new File(pathUnZip);
                        if (folder.exists()) {
                            L.e(TAG, "mPhotoFramePosition = " + mPhotoFramePosition);
                            finishActivityAndReturn(pathUnZip);
                        } else {
                            L.e(TAG, "downloadFileZip = ");
                            downloadFileZip(mPhotoFrameSelected, mPhotoFramePosition);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; the callbacks use the parameter values.
     */
    private void downloadFileZip(final ListPhotoFrame mPhotoFrameSelected, int mPhotoFramePosition) {
        UtilLib.getInstance().showLoadingWithMessage(this, getString(R.string.message_download));
        // The request is the frame's start link, then its folder, then a segment ending in the
        // frame index and ".zip".
        String requestDownload = mPhotoFrameSelected.getStartLink() + mPhotoFrameSelected.getFolder();
        requestDownload += "%2FFolder%2F" + mPhotoFramePosition + ".zip?alt=media&token=YOUR_STORAGE_TOKEN";
        Log.d("downloadFileZip", "requestDownload=" + mPhotoFramePosition);
        // The three callbacks get the saved path, the progress and the end of the download; only
        // the first starts unpacking.
        DownloadFile fileDown = new DownloadFile(this,
                path -> {
                    // Unpacking is started on the main thread, and it moves the file work to the
                    // background itself.
                    runOnUiThread(() -> {
                        unZipFile(path, mPhotoFrameSelected.getFolder(), mPhotoFramePosition);
                    });
                    return null;
                },
                progress -> {
                    return null;
                },
                () -> {
                    // Hides the download spinner; the spinner is shown at the top of this method.
                    runOnUiThread(() -> UtilLib.getInstance().hideLoading());
                    return null;
                }
        );
        fileDown.download(requestDownload, "downloadFileZip", ".zip");
    }

    private void unZipFile(String path, String folder, int mPhotoFramePosition) {
        Log.d("downloadFileZip", "path=" + path);
        // Same path that onPassDataToActivity checks, so a later tap on the same frame skips the
        // download.
        String pathUnZip = AppConst.PATH_FOLDER_EXTRACT + File.separator + folder + File.separator + mPhotoFramePosition;
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            boolean extracted;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                // The returned flag decides whether the frame is delivered; the zip is deleted in
                // either case.
                extracted = ZipFileUtils.zipFile(path, pathUnZip);
                File fileZip = new File(path);
                if (fileZip.exists()) {
                    try {
                        fileZip.delete();
                    } catch (Exception e) {
                        System.out.print(e);
                    }
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                // On failure only the spinner is hidden and no message is shown.
                if (extracted) finishActivityAndReturn(pathUnZip);
            }

        });

    }

    @Override
    public Object getDataFromActivity() {
        return mPhotoCategorySelected;
    }

    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Called only when the fragment manager has no fragment yet for that page; page 0 gets
            // the full frame data.
            if (i == 0) {
                L.d(TAG, "CLICK 1");
                return FrameCreativeCategoryFragment.newInstance(PhotoCreativeActivity.this, arrData, PhotoCreativeActivity.this);
            } else {
                L.d(TAG, "CLICK 2");
                return ListCreativeFrameFragment.newInstance(PhotoCreativeActivity.this, PhotoCreativeActivity.this);
            }
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final int REQUEST_WRITE_STORAGE = 1212;

     /**
      * Returns true when already granted; otherwise it starts the request and returns false, so
      * the caller stops and waits for the result callback.
      */
     boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted replays the frame tap. A denial with no rationale to show leads to the
        // app-settings dialog; otherwise a deny dialog asks again.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, mPhotoFrameSelected, mPhotoFramePosition);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoCreativeActivity.this, permission, requestCode);
            }
        }, null);
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoCreativeActivity.this, getPackageName());
            }
        }, null);
    }
}
