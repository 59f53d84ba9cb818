/*
 * Shows the photos saved by the app as a three-column grid and lets the user open, delete, edit or
 * collage them. Photos are scanned from the save folder on a background task once read-storage
 * permission is granted, and the scan repeats on resume whenever the static FILE_CHANGED flag is
 * set. Long-pressing a photo opens a bottom action panel, and the first back press closes that
 * panel instead of leaving the screen. Every background task is recorded in taskLoaderArrayList so
 * that onDestroy can cancel it. Opening a photo passes the full scanned list to the detail screen
 * so it can page through the same files.
 */
package g3.phototexteditor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import g3.crophoto.libsticker.myobject.ContinueWith;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.R;
import g3.phototexteditor.AppConst;
import g3.phototexteditor.AppUtils;
import g3.phototexteditor.GlobalApplication;
import g3.phototexteditor.adapter.GalleryUpdateAdapter;
import g3.phototexteditor.dialog.DialogConfirmSure;
import g3.phototexteditor.enums.TypePhotoEditor;
import g3.phototexteditor.utils.dialog.DeleteDialog;
import g3.phototexteditor.utils.photoeditor.FileUpdate;
import g3.phototexteditor.utils.photoeditor.FileUtilsEditor;
import g3.phototexteditor.utils.photoeditor.ViewUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.myfirebase.MyFirebase;
import lib.mylibutils.UtilLibKotlin;

import zensaria.myinterface.AsyncTaskLoader;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IGetAsyncTaskLoader;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

public class PhotoGalleryActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, GalleryUpdateAdapter.GalleryListener {

    private static final String TAG = "PhotoGalleryActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    /**
     * When true, the next onResume rescans the folder and then resets the flag, so each change
     * causes one reload.
     */
    public static boolean FILE_CHANGED;

    @BindView(R.id.layoutAdMob)
    LinearLayout mLayoutAds;
    @BindView(R.id.imgHeartGallery)
    ImageView imgHeartGallery;
    @BindView(R.id.layoutLoadingOptimize)
    LinearLayout layoutLoadingOptimize;
    @BindView(g3.modulepip.R.id.btnBack)
    LinearLayout btnBack;
    RecyclerView rcViewGallery;
    GalleryUpdateAdapter adapter;
    /**
     * Holds every background loader started here, both scans and deletes, so onDestroy can cancel
     * them.
     */
    ArrayList<AsyncTaskLoader> taskLoaderArrayList;
    /**
     * Always an ArrayList once set, which lets gotoPhotoDetail pass it as a Serializable; it stays
     * null until a scan finds at least one file.
     */
    private List<File> mPhotoFiles;

    RelativeLayout llViewToturial;
    RelativeLayout llViewMore;
    LinearLayout icDeleteGallery;
    LinearLayout rootEmptyPhoto;
    LinearLayout icEditGallery, icEditCollage;
    LinearLayout icAdsVideo;
    View viewTouchGallery;
    /**
     * True while the long-press action panel is visible; onBackPressed reads it to decide between
     * closing the panel and finishing.
     */
    private Boolean isShowMore = false;

    public final String keyManagerAd = System.currentTimeMillis() + "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_photo_gallery);


        rootEmptyPhoto = (LinearLayout) findViewById(R.id.linear_root_photo_empty);
        llViewMore = findViewById(R.id.llViewMore);
        icAdsVideo = findViewById(R.id.icAdsVideo);
        rcViewGallery = findViewById(R.id.rcViewGallery);
        llViewToturial = findViewById(R.id.llViewToturial);
        viewTouchGallery = findViewById(R.id.viewTouchGallery);
        icDeleteGallery = findViewById(R.id.icDeleteGallery);
        icEditGallery = findViewById(R.id.icEditGallery);
        icEditCollage = findViewById(R.id.icEditCollage);

        // Must run before any use of the annotated fields: btnBack, imgHeartGallery, mLayoutAds
        // and layoutLoadingOptimize stay null until the binding fills them.
        ButterKnife.bind(this);


        taskLoaderArrayList = new ArrayList<>();


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action only runs from the ad callback, so the screen closes after the
                // interstitial step has finished.
                InstanceConnectLibWithAds.showInterstitialWithTime(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        onBackPressed();
                        return null;
                    }
                }, InstanceConnectLibWithAds.time30s);
            }
        });

        // With permission already granted the scan starts at once; otherwise the scan is deferred
        // to onRequestPermissionsResult.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        InstanceConnectLibWithAds.loadAdsNative(mLayoutAds, InstanceConnectLibWithAds.native180);

        listener();
    }

    private void tutorial() {
        DisplayMetrics displayMetrics = UtilLibKotlin.getDisplayMetrics(this);
        final int widthDMS = displayMetrics.widthPixels;
        // Waits for layout because the ad container has no measured height until its first layout
        // pass, and the tutorial placement depends on that height.
        mLayoutAds.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int height = mLayoutAds.getHeight();
                final int width = mLayoutAds.getWidth();

                ViewUtils.checkShowTutorial(PhotoGalleryActivity.this, llViewToturial, viewTouchGallery, height, widthDMS);
                // Removed after the first call so the tutorial check runs once, not on every later
                // layout.
                ExtraUtils.removeGlobalOnLayoutListener(mLayoutAds, this);
            }
        });
    }

    private void listener() {
        imgHeartGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToHeart();
            }
        });

        icDeleteGallery.setOnClickListener(view -> {
            ViewUtils.scale(icDeleteGallery);
            // Nothing happens with an empty selection, so no confirmation dialog is shown.
            if (adapter.getListSelectGallery().isEmpty()) return;
            deletePhoto();
        });

        icAdsVideo.setOnClickListener(view -> {
            if (UtilLib.getInstance().haveNetworkConnection(PhotoGalleryActivity.this)) {
                String nameAppPackage = getResources().getString(R.string.name_id_package);
                DialogConfirmSure dialog = new DialogConfirmSure(PhotoGalleryActivity.this);
                dialog.show(() -> {
                    MyFirebase.sendEvent(PhotoGalleryActivity.this, "MENU_TOP_ADS");
                    UtilLib.getInstance().showDetailApp(PhotoGalleryActivity.this, nameAppPackage);
                });
            } else {
                Toast.makeText(this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
            }
        });

        icEditGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilLib.getInstance().haveNetworkConnection(PhotoGalleryActivity.this)) {
                    if (UtilLib.getInstance().haveNetworkConnection(PhotoGalleryActivity.this)) {

                        ViewUtils.scale(icEditGallery);
                        // Requires exactly one selected photo; with zero or two or more selected
                        // it shows a message and stays on this screen.
                        if (adapter.getListSelectGallery().size() != 1) {
                            Toast.makeText(PhotoGalleryActivity.this, getResources().getString(R.string.Choose_only_one_image), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Opens the single-photo editor with ContinueWith.NONE, then finishes this
                        // screen, so returning from the editor does not land back here.
                        nextPhotoEditorActivity(TypePhotoEditor.PHOTO_EDITOR, adapter.getListSelectGallery().get(0).getFile().getPath(), ContinueWith.NONE.getValue());
                        finish();
                    } else {
                        Toast.makeText(PhotoGalleryActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PhotoGalleryActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                }

            }
        });

        icEditCollage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilLib.getInstance().haveNetworkConnection(PhotoGalleryActivity.this)) {

                    ViewUtils.scale(icEditCollage);
                    if (adapter.getListSelectGallery().isEmpty()) return;
                    // Accepts one to nine selections; ten or more shows the limit message
                    // formatted with 9.
                    if (adapter.getListSelectGallery().size() < 10) {
                        nextPhotoEditorActivityContinuePhotoCollage();
                        finish();
                    } else {
                        T.show(String.format(getResources().getString(R.string.text_message_limit_pick_image), 9));
                    }
                } else {
                    Toast.makeText(PhotoGalleryActivity.this, R.string.message_network_not_available, Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    private void intentToHeart() {
        startActivity(new Intent(this, HeartActivity.class));
    }

    //Photo edit collage
    public void nextPhotoEditorActivityContinuePhotoCollage() {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        ArrayList<String> lst = new ArrayList<>();
        for (int i = 0; i < adapter.getListSelectGallery().size(); i++) {
            lst.add(adapter.getListSelectGallery().get(i).getFile().getPath());
        }
        intent.putExtra("BUNDLE_KEY_GRID_STYLE", lst.size());
        intent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
        intent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", lst);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TypePhotoEditor.PHOTO_COLLAGE);
        startActivity(intent);
    }

    public void nextPhotoEditorActivity(TypePhotoEditor type_photo_editor, String pathFileEditor, int typeContinueWith) {
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFileEditor);
        intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type_photo_editor);
        intent.putExtra("BUNDLE_KEY_TYPE_CONTINUE_WITH", typeContinueWith);
        startActivity(intent);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Checks the permission again instead of reading grantResults, so the outcome matches the
     * permission's current state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {

            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                // After a permanent refusal the system reports no rationale, so the user is sent
                // to the remember dialog; otherwise the deny dialog offers to ask again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e(TAG, "Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    showDenyDialog();
                    L.e(TAG, "DENIED");
                }
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void reloadPhoto() {
        // Any exception thrown while starting the scan is shown as a message instead of ending the
        // activity.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    /**
     * The folder scan runs on the background task, and the view changes are posted back to the UI
     * thread because views may only be touched there.
     */
    final void showListPhoto() {

        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Carries the scan result from the background method to the UI runnable.
            File[] files;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                files = getListImageFromSDCard();
                PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (files != null && files.length > 0) {
                            rootEmptyPhoto.setVisibility(View.INVISIBLE);
                            rcViewGallery.setVisibility(View.VISIBLE);
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            if (!mPhotoFiles.isEmpty()) {
                                tutorial();
                            }

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(PhotoGalleryActivity.this, 3);
                            rcViewGallery.setLayoutManager(gridLayoutManager);
                            // A new adapter is built on every scan, so any earlier selection in
                            // the grid is dropped.
                            adapter = new GalleryUpdateAdapter(mPhotoFiles);
                            adapter.setGalleryListener(PhotoGalleryActivity.this);
                            rcViewGallery.setAdapter(adapter);


                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());

                        } else {
                            // With no folder, a failed listing or no matching files, the grid is
                            // detached and the empty view is shown instead.
                            rcViewGallery.setAdapter(null);
                            rcViewGallery.setVisibility(View.INVISIBLE);
                            rootEmptyPhoto.setVisibility(View.VISIBLE);
                        }


                    }
                });
            }


            @Override
            public void onCompleted() {
                // A stored position other than -1 asks for that photo to open in the detail screen
                // right after loading.
                int positionItemClickMenu = SharePrefUtils.getInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", -1);
                if (positionItemClickMenu != -1) {

                    if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                        // The request is cleared only when photos exist, and an index past the end
                        // is ignored: with five files, position 2 opens the third file, while
                        // position 7 is cleared and opens nothing.
                        SharePrefUtils.putInt("POSITION_ITEM_MY_PHOTO_CLICK_MENU", -1);
                        if (positionItemClickMenu < mPhotoFiles.size()) {
                            gotoPhotoDetail(mPhotoFiles.get(positionItemClickMenu).getAbsolutePath());
                        }
                    }
                }
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                // Recorded so onDestroy can cancel the scan if the screen closes first.
                taskLoaderArrayList.add(asyncTaskLoader);
            }
        });
    }

    private File[] getListImageFromSDCard() {
        String pathFolder = AppConst.PATH_FILE_SAVE_PHOTO;

        // On Android 10 and later the folder path comes from FileUtilsEditor; older versions use
        // the fixed path in AppConst.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileUtilsEditor fileUtils = new FileUtilsEditor(PhotoGalleryActivity.this, path -> null);
            pathFolder = fileUtils.getPathFolder();

        }

        File imagesFolder = new File(pathFolder);
        if (imagesFolder.exists()) {
            File[] files = imagesFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // A name is kept when it ends with any accepted extension; endsWith is
                    // case-sensitive, so letter case must match exactly.
                    for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(ext))
                            return true;
                    }
                    return false;
                }
            });
            if (files != null)
                Collections.reverse(Arrays.asList(files));
            return files;
        }
        // Null signals a missing folder, and showListPhoto treats it the same as an empty folder.
        return null;
    }

    @OnClick(R.id.image_back)
    public void onClick(View view) {
        this.onBackPressed();
    }


    private void gotoPhotoDetail(String imagePathSelected) {
        Bundle b = new Bundle();
        b.putString("IMAGE_SELECTED", imagePathSelected);
        // The whole scanned list goes along with the chosen path, so the detail screen gets the
        // same files in the same order as the grid.
        b.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);
        L.d("gotoPhotoDetail", "mPhotoFiles.size(): " + mPhotoFiles.size());

        Intent intent = new Intent(this, PhotoDetailActivity.class);

        intent.putExtras(b);

        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // When the action panel is open, back slides it down by 80dp, clears the grid selection
        // and removes the bottom padding, then returns without finishing.
        if (isShowMore) {
            ViewUtils.translationY(llViewMore, 100, ViewUtils.convertDpToPixel(0, this), ViewUtils.convertDpToPixel(80, this));
            isShowMore = false;
            adapter.setDefaultClick();
            int scale = (int) (0 * getResources().getDisplayMetrics().density);
            rcViewGallery.setPadding(0, 0, 0, scale);
            return;
        }

        // startActivity is left equal to startCamera, and isMenu is always left false once the
        // screen closes.
        if (GlobalApplication.startCamera) {
            GlobalApplication.startActivity = true;
        } else {
            GlobalApplication.startActivity = false;
        }
        if (GlobalApplication.isMenu) {
            GlobalApplication.isMenu = false;
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Cancels every recorded scan or delete task so none of them updates views after the
        // activity is gone.
        if (taskLoaderArrayList != null) {
            for (AsyncTaskLoader task : taskLoaderArrayList) {
                if (task != null) {
                    task.cancel(true);
                }
            }
            taskLoaderArrayList.clear();
        }

    }

    @Override
    public void onLongClick() {
        // Slides the panel from 80dp below into place and pads the grid bottom by the same 80dp so
        // the last row stays visible above the panel; at density 2.0 the padding is 160px.
        isShowMore = true;
        ViewUtils.translationY(llViewMore, 100, ViewUtils.convertDpToPixel(80, this), ViewUtils.convertDpToPixel(0, this));
        int scale = (int) (80 * getResources().getDisplayMetrics().density);
        rcViewGallery.setPadding(0, 0, 0, scale);
    }

    @Override
    public void onItemClick(int position, File file) {
        gotoPhotoDetail(file.getAbsolutePath());
    }


    private void deletePhoto() {
        // The confirmation callback shows the loading overlay, deletes each selected path in the
        // background, then hides the overlay and rescans.
        DeleteDialog dialog = new DeleteDialog(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                layoutLoadingOptimize.setVisibility(View.VISIBLE);
                UtilLib.getInstance().doBackGround(new IDoBackGround() {
                    @Override
                    public void onDoBackGround(boolean isCancelled) {
                        for (int i = 0; i < adapter.getListSelectGallery().size(); i++)
                            FileUpdate.deleteFile(adapter.getListSelectGallery().get(i).getFile().getPath());
                    }

                    @Override
                    public void onCompleted() {
                        layoutLoadingOptimize.setVisibility(View.GONE);
                        showListPhoto();
                        // Runs while the panel is still marked open, so it closes the panel and
                        // clears the selection rather than finishing the screen.
                        onBackPressed();
                    }
                }, new IGetAsyncTaskLoader() {
                    @Override
                    public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                        taskLoaderArrayList.add(asyncTaskLoader);
                    }
                });

                return null;
            }
        });
        dialog.container().show();
    }


}
