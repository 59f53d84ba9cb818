/*
 * Shows a list of image files passed in by the launching intent as swipeable pages, opening on the
 * file whose path matches the selected one. A ViewPager backed by ListImageAdapter renders each
 * file in an ImageFragment, and the page change callback keeps positionSelect, the "n / total"
 * label and the heart icon in step with the visible page. The heart toggles the current file in a
 * HawkUtils store named FOLDER_HEART, while footer buttons share, set as wallpaper, open the
 * editor or delete through a confirmation overlay. mPhotoFiles is the single list that the
 * adapter, the heart logic and deletion all index into, so removing an entry must go through the
 * adapter. Pages are only built once READ_EXTERNAL_STORAGE is granted; otherwise the permission
 * request loops back into showListPhoto.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.R;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.fragment.BaseFragment;
import g3.phototexteditor.utils.photoeditor.HawkUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnCustomClickListener {

    private static final int FOOTER_ORIGIN_HEIGHT = 178;
    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;

    private static final String TAG = "PhotoDetailActivity";
    /**
     * Index in mPhotoFiles of the file whose path equals the IMAGE_SELECTED extra; stays 0 when no
     * path matches, and is reset to 0 after a deletion so the rebuilt pager starts at the first
     * page.
     */
    private int mInitialPosition = 0;
    /**
     * Index of the page currently shown, updated from onPageSelected; the heart toggle and
     * prev/next bounds read it as an index into mPhotoFiles.
     */
    private int positionSelect = 0;
    @BindView(R.id.pager_photo)
    ViewPager mPager;
    @BindView(R.id.image_share_photo)
    ImageView mImageShare;
    @BindView(R.id.image_set_wallpaper)
    ImageView mImageSetWallpaper;
    @BindView(R.id.image_delete_photo)
    ImageView mImageDelete;

    @BindView(R.id.btn_edit_photo)
    View mImageEdit;
    @BindView(g3.modulepip.R.id.btnBack)
    View btnBack;
    @BindView(R.id.linear_root_footer)
    LinearLayout rootFooter;
    @BindView(R.id.layoutAd)
    LinearLayout layoutAd;
    @BindView(R.id.txtShowPageIndex)
    TextView txtShowPageIndex;
    @BindView(R.id.imgPreDetailImage)
    ImageView imgPreDetailImage;
    @BindView(R.id.imgNextDetailImage)
    ImageView imgNextDetailImage;
    @BindView(R.id.btnDelete)
    LinearLayout btnDelete;
    @BindView(R.id.btnSetLiveWallpaper)
    LinearLayout btnSetLiveWallpaper;
    @BindView(R.id.btnShare)
    LinearLayout btnShare;

    @BindView(g3.textonephoto.photoeditor.textart.R.id.ripNo)
    MaterialRippleLayout btnNo;
    @BindView(g3.textonephoto.photoeditor.textart.R.id.ripYes)
    MaterialRippleLayout btnYes;
    @BindView(R.id.layoutRootPopupConfirmDelete)
    FrameLayout layoutRootPopupConfirmDelete;

    /**
     * Shared list read by the adapter, the heart logic and the action buttons; entries are removed
     * only through ListImageAdapter.removePosition so the pager sees the change.
     */
    private List<File> mPhotoFiles;
    private ListImageAdapter mAdapter;
    /**
     * Denominator of the page label; set from the list size and decremented on each successful
     * delete.
     */
    private int total = 0;
    public final String keyManagerAd = "" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before anything touches the bound views, and hawkUtils must
        // exist before the loop below queries it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);

        resizeToolAction();

        hawkUtils = new HawkUtils("FOLDER_HEART");

        UtilLib.getInstance().setOnCustomTouchViewScale(btnDelete, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnSetLiveWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(mImageEdit, onClick);

        // The launching intent must carry extras, otherwise getString on the null bundle throws.
        Bundle bundle = getIntent().getExtras();
        String path = bundle.getString("IMAGE_SELECTED");
        mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");

        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            L.d(TAG, "mPhotoFiles.size(): " + mPhotoFiles.size());
            total = mPhotoFiles.size();
            // Linear search for the selected path; the first match wins. Example: list [a, b, c]
            // with path of b gives mInitialPosition and positionSelect of 1, and the heart icon is
            // set for b. With no match the heart icon is left unset here.
            for (int i = 0; i < total; i++) {
                if (mPhotoFiles.get(i).getAbsolutePath().equals(path)) {
                    mInitialPosition = i;
                    positionSelect = i;

                    if (hawkUtils.isItemExist(mPhotoFiles.get(positionSelect))) {
                        Glide.with(this).load(R.drawable.ic_heart_reskin).into(imgHeartOut);
                    } else {
                        Glide.with(this).load(R.drawable.ic_heart_outline_reskin).into(imgHeartOut);
                    }
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }
            showListPhoto();
        }

        listener();
        InstanceConnectLibWithAds.loadAdsNative(layoutAd, InstanceConnectLibWithAds.native180);
    }

    @BindView(R.id.imgHeartOut)
    ImageView imgHeartOut;
    private HawkUtils hawkUtils;

    private void listener() {
        // Previous and next arrows move the pager one step; the resulting onPageSelected callback
        // updates positionSelect and the label.
        imgPreDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preePage();
            }
        });

        imgNextDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage();
            }
        });

        // Toggles the current file in the heart store and swaps the icon to match; ignored until
        // the pager has an adapter.
        imgHeartOut.setOnClickListener(view -> {
            if (mAdapter == null) {
                return;
            }
            getCurrentPhoto().getAbsolutePath();

            if (!hawkUtils.isItemExist(mPhotoFiles.get(positionSelect))) {
                hawkUtils.addCacheItem(mPhotoFiles.get(positionSelect));
                Glide.with(this).load(R.drawable.ic_heart_reskin).into(imgHeartOut);
            } else {
                hawkUtils.removeItem(mPhotoFiles.get(positionSelect));
                Glide.with(this).load(R.drawable.ic_heart_outline_reskin).into(imgHeartOut);
            }
        });
    }

    /**
     * Moves forward only while a later page exists. Example: with 5 files and positionSelect 4
     * nothing happens.
     */
    private void nextPage() {
        if (positionSelect < mPhotoFiles.size() - 1) {
            mPager.setCurrentItem(positionSelect + 1);
        }

    }

    /**
     * Moves back only while positionSelect is above 0, so the first page stays put.
     */
    private void preePage() {
        if (positionSelect > 0) {
            mPager.setCurrentItem(positionSelect - 1);
        }
    }

    /**
     * Expects a 1-based position. Example: page index 2 of 5 files is passed as 3 and shows "3 /
     * 5".
     */
    private void showPageIndex(int position) {
        String text = String.format("%s / %s", position, total);
        txtShowPageIndex.setText(text);


    }

    private void resizeToolAction() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only reacts to the storage request made by requestPermission; a grant builds the pager,
        // a denial shows one of two dialogs.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showListPhoto();
                L.e("Click button isPermissionAllow");
            } else {
                // When Android reports no rationale is needed after a denial, the remember dialog
                // is shown; otherwise the deny dialog offers to ask again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e("Click button DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    L.e("DENIED");
                    showDenyDialog();
                }
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPermission();
            }
        });
    }

    private void setWallpaper(File file) {
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ACTION_ATTACH_DATA with an image type lets the user pick an app from the chooser to use
        // the image, such as a wallpaper setter; started with request code 1.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("jpg", "image/*");
        this.startActivityForResult(Intent.createChooser(intent, getString(R.string.text_set_wallpaper)), 1);
    }

    /**
     * Builds a fresh ImageFragment for the pager's current index through the adapter and returns
     * its file, which equals mPhotoFiles at that index. mAdapter must be non-null, which is why
     * each caller checks it first.
     */
    private File getCurrentPhoto() {
        return ((ImageFragment) mAdapter.getItem(mPager.getCurrentItem())).getImageSource();
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }


    private void showListPhoto() {
        // Without the storage permission a request is sent and this method runs again from
        // onRequestPermissionsResult once it is granted.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                // A new adapter is set on each call, so after a deletion every page is rebuilt
                // from the shortened list and the pager jumps to mInitialPosition.
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(mInitialPosition);

                showPageIndex((mInitialPosition + 1));
                mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps positionSelect, the 1-based label and the heart icon tied to the
                        // visible page.
                        positionSelect = position;
                        showPageIndex((position + 1));
                        checkHeart();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


            } else {
                // An empty or null list closes the screen; this is also the path taken after the
                // last photo is deleted.
                T.show(R.string.message_no_photo);
                finish();
            }


        } else {
            requestPermission();
        }

    }

    /**
     * Sets the heart icon to filled or outline depending on whether the file at positionSelect is
     * in the heart store.
     */
    private void checkHeart() {
        getCurrentPhoto().getAbsolutePath();
        if (hawkUtils.isItemExist(mPhotoFiles.get(positionSelect))) {
            Glide.with(this).load(R.drawable.ic_heart_reskin).into(imgHeartOut);
        } else {
            Glide.with(this).load(R.drawable.ic_heart_outline_reskin).into(imgHeartOut);
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // All three footer actions need a built pager, since they read the current photo through
        // the adapter.
        if (mAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnSetLiveWallpaper:
                // Wallpaper and share both require a network connection; without one a toast is
                // shown instead.
                if (UtilLib.getInstance().haveNetworkConnection(this)) {
                    setWallpaper(getCurrentPhoto());
                } else {
                    Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnDelete:
                if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                    deletePhoto(getCurrentPhoto());
                }
                break;
            case R.id.btnShare:
                if (UtilLib.getInstance().haveNetworkConnection(this)) {
                    if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                        shareImage(getCurrentPhoto());
                    }
                } else {
                    Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the confirmation overlay; nothing happens for a null or missing file, or if the
     * overlay is already open, so the yes/no handlers are not registered twice.
     */
    private void deletePhoto(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (layoutRootPopupConfirmDelete.getVisibility() == View.VISIBLE) {
            return;
        }
        layoutRootPopupConfirmDelete.setVisibility(View.VISIBLE);
        // Tapping the overlay background dismisses it without deleting.
        layoutRootPopupConfirmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutRootPopupConfirmDelete.setVisibility(View.GONE);
            }
        });


        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnYes, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                // On a successful delete the media store is rescanned for the path, the entry is
                // removed from mPhotoFiles, the pager is rebuilt at page 0 and total drops by one.
                // Example: deleting index 1 of 3 files leaves 2 files and shows "1 / 2". If delete
                // fails, only the overlay closes.
                boolean deleted = file.delete();
                if (deleted) {
                    ExtraUtils.scanFile(PhotoDetailActivity.this, file.getAbsolutePath());
                    T.show(R.string.message_photo_deleted);
                    mAdapter.removePosition(mPager.getCurrentItem());
                    mInitialPosition = 0;
                    positionSelect = 0;
                    total--;
                    showListPhoto();
                    // checkHeart is skipped for an empty list, because getCurrentPhoto would index
                    // past the end; showListPhoto has already called finish in that case.
                    if (!mPhotoFiles.isEmpty()) {
                        checkHeart();
                    }

                    // Static flag raised for PhotoGalleryActivity after a deletion.
                    PhotoGalleryActivity.FILE_CHANGED = true;
                }
                layoutRootPopupConfirmDelete.setVisibility(View.GONE);
            }
        });

        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnNo, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                layoutRootPopupConfirmDelete.setVisibility(View.GONE);
            }
        });

    }

    private void shareImage(File currentPhoto) {
        // Message text is the share string followed by the store page for this app's package name.
        String linkShare = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String message = getResources().getString(R.string.message_share) + linkShare;
        UtilLib.getInstance().shareImageAndText(this, currentPhoto.getAbsolutePath(), getString(R.string.app_name), message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open delete overlay and only leaves the screen when none is open.
        if (layoutRootPopupConfirmDelete.getVisibility() == View.VISIBLE) {
            layoutRootPopupConfirmDelete.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * One pager page showing a single image file. The file and context live in plain fields set by
     * init; newInstance also keeps the file in arguments so a restored page can load it again. A
     * fragment created without either keeps mImageFile null and loads nothing.
     */
    public static class ImageFragment extends BaseFragment {

        private ImageView mImage;
        private File mImageFile;
        private Context context;

        public static ImageFragment newInstance(Context ctx, File imageFile) {
            ImageFragment f = new ImageFragment();
            Bundle args = new Bundle();
            args.putSerializable("IMAGE_FILE", imageFile);
            f.setArguments(args);
            f.init(ctx, imageFile);
            return f;
        }

        public void init(Context ctx, File imageFile) {
            context = ctx;
            mImageFile = imageFile;
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page view is a plain full-size ImageView that scales the image down to fit
            // without cropping.
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A fragment recreated by the framework has no fields set, so the file and context are
            // restored from the IMAGE_FILE argument.
            if (mImageFile == null && getArguments() != null) {
                init(getContext(), (File) getArguments().getSerializable("IMAGE_FILE"));
            }
            if (mImageFile != null) {
                // Loads the file by path with a placeholder while decoding, caches the decoded
                // result on disk and fades the image in.
                Glide.with(context).load(mImageFile.getAbsolutePath())
                        .placeholder(R.drawable.zensaria_bg_null)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(GenericTransitionOptions.with(R.anim.fade_in))
                        .into(mImage);
            }
        }
    }

    /**
     * Handler for the edit button; with a built pager and a network connection it opens
     * PhotoEditorActivity with the current file path and the PHOTO_EDITOR type.
     */
    private OnCustomClickListener onClick = new OnCustomClickListener() {
        @Override
        public void OnCustomClick(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.btn_edit_photo:
                    if (mAdapter == null) {
                        break;
                    }
                    if (UtilLib.getInstance().haveNetworkConnection(PhotoDetailActivity.this)) {
                        String path = getCurrentPhoto().getAbsolutePath();
                        Intent intent = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
                        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path);
                        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_EDITOR);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PhotoDetailActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pager adapter over mPhotoFiles; each page is a new ImageFragment for the file at that index,
     * and the state adapter keeps saved fragment state for pages out of view.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {

        ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the entry from the shared list and notifies the pager; together with
         * getItemPosition returning POSITION_NONE every page is rebuilt.
         */
        void removePosition(int position) {
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(PhotoDetailActivity.this, mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }

        /**
         * Makes the pager recreate every page after the data set changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
