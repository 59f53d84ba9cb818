/*
 * Shows the list of downloadable font packs and installs whichever pack the user taps. The pack
 * list comes as JSON from a remote path and is cached in shared preferences. Later openings show
 * the cache and refresh it only every few visits. Packs whose zip already sits in the download
 * folder are left out of the list. A tap runs a permission check, then a network check, then a
 * background download with a progress overlay. The zip is then written to disk and extracted, a
 * reload broadcast is sent, and a success dialog removes the pack from the list. The fields
 * outZipPath, currentZipUrl and md5Code are shared by these steps and their callbacks, so one
 * download is tracked at a time.
 */
package com.calvomex;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.calvomex.adapter.FontPackAdapter;
import com.calvomex.listener.OnItemFontClick;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.admob.MyAdMob;
import lib.admob.OnContinueListener;
import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.mylibutils.DownloadProgress;
import lib.mylibutils.model.Data;
import lib.mylibutils.model.FontPacks;

import zensaria.dialog.CommonDialog;
import zensaria.myinterface.IDoBackGround;
import zensaria.myinterface.IHandler;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.ResponseBody;

/**
 * The adapter calls onFontItemClick on this activity, which starts the download chain for the
 * tapped pack.
 */
public class FontsManagerActivity extends BaseActivityLibFontPacks implements OnItemFontClick {
    private static final String TAG = "FontsManagerActivity12";
    private static final int REQUEST_CODE_DOWNLOAD_FONT = 1232;
    /**
     * Whether this key is empty decides at start whether the list must come from the network or
     * can come from the cache.
     */
    private static final String KEY_CACHE_JSON_FONT_DATA = "CACHE_JSON_FONT_DATA";
    private static final String KEY_CACHE_RELOAD_FONT_DATA = "CACHE_RELOAD_FONT_DATA";
    /**
     * Counts openings that were served from the cache; a background refresh runs only once this
     * reaches 5.
     */
    private static final String KEY_COUNT_REQUEST_UPDATE_LIST_FONT = "COUNT_REQUEST_UPDATE_LIST_FONT";
    /**
     * Action of the broadcast sent after a pack is extracted, so receivers can reload the
     * installed fonts.
     */
    private static final String ACTION_RELOAD_FONTS = "BAZOOKA_ACTION_RELOAD_FONTS";

    private RecyclerView listFontPacks;
    /**
     * Hash of the pack being downloaded; it is read back by the retry dialog, the success flag and
     * the adapter removal.
     */
    private String md5Code;
    private SeekBar progressDownload;
    private TextView txtPercent;
    private LinearLayout rootEmptyFonts, imgBack,llViewAds;
    private RelativeLayout layoutDownload;
    /**
     * URL of the current download, kept so a failed attempt can be retried with the same address.
     */
    private String currentZipUrl;
    /**
     * Remembered on tap so onRequestPermissionsResult can resume the download after the user
     * grants access.
     */
    private FontPacks currentPack;
    /**
     * Target zip path; on the isTHanQ branch it is replaced by the path the saving helper reports,
     * and extraction reads the replaced value.
     */
    private String outZipPath;
    /**
     * Pack zip name without ".zip"; joined with md5Code to form the shared-preference flag key.
     */
    private String zipFileName;
    private String mJsonCached;
    /**
     * Last response parsed from the server, assigned by both the full fetch and the background
     * refresh.
     */
    Data data;
    private String urlAPI = "";
    private String fileNameZip = "";
    private String PATH_EXTRACT_FONT = "";
    private String PATH_SAVE_ZIP = "";

    /**
     * Delay handed to the adapter; recomputed in onCreate from the item animator's durations.
     */
    private long removeDuration = 1000;
    /**
     * Set to false at the start of each extraction and to true only on success; onResponse checks
     * it before showing the success dialog.
     */
    private boolean zipExtracted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_font_packs);
        // Relative path passed to ManagerStorage.getStringFromUrl; for package com.calvomex it
        // becomes "/API/com.calvomex/font.json".
        urlAPI = "/API/" + getPackageName() + "/font.json";
        Log.d("LOC_VP", "loc=" + urlAPI);

        PATH_EXTRACT_FONT = FontManagerUtils.getFolderUnZip();
        PATH_SAVE_ZIP = FontManagerUtils.getFolderDownloadZip();

        listFontPacks = findViewById(R.id.list_font_packs);
        rootEmptyFonts = findViewById(R.id.linear_empty_fonts);
        imgBack = findViewById(R.id.btnBackTitleTextOnPhoto);
        llViewAds = findViewById(R.id.llViewAds);
        layoutDownload = findViewById(R.id.layoutDownload);
        // The overlay stays hidden until a download starts; while it is visible, onBackPressed
        // ignores the back key.
        layoutDownload.setVisibility(View.GONE);
        //add for prevent touch action
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        progressDownload = findViewById(R.id.progressDownload);
        txtPercent = findViewById(R.id.txtPercent);

        // Back goes through the interstitial helper with the time90s interval, and onBackPressed
        // runs inside its callback; the lambda returns null because that callback type expects a
        // return value.
        UtilLib.getInstance().setOnCustomTouchViewScale(imgBack, (view, event) -> {
            InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
                onBackPressed();
                return null;
            }, InstanceConnectLibWithAds.time90s);
        });

        getIntent().getExtras();

        listFontPacks.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Waits for the remove animation plus the longer of move and change. With the animator's
        // stock durations (remove 120 ms, move and change 250 ms), this gives 120 + 250 + 100 =
        // 470 ms.
        removeDuration = defaultItemAnimator.getRemoveDuration() + Math.max(defaultItemAnimator.getMoveDuration(),
                defaultItemAnimator.getChangeDuration());
        removeDuration = removeDuration + 100l;
        L.d(TAG, "RELOAD: " + removeDuration);
        listFontPacks.setItemAnimator(defaultItemAnimator);

        // Loads the list before the native ads are requested.
        checkCacheAndFirebaseToRequestFonts();

        // The same native ad type is loaded into two containers, one at layoutAds and one in
        // llViewAds.
        InstanceConnectLibWithAds.loadAdsNative(findViewById(R.id.layoutAds), InstanceConnectLibWithAds.native180);
        InstanceConnectLibWithAds.loadAdsNative(llViewAds, InstanceConnectLibWithAds.native180);
    }

    /**
     * With no cached JSON, a network connection is required. Without one, the activity shows a
     * message and closes; with a cached list, it shows the cache at once.
     */
    private void checkCacheAndFirebaseToRequestFonts() {
        if (TextUtils.isEmpty(getListFontDataFromCached())) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                //for init cache
                cachedReloadFontData(1);

                requestListFontPacks();
            } else {
                T.show(R.string.message_network_not_available);
                finish();
            }
        } else {
            loadDataFromCache();
            // The refresh only updates the cache; the list shown now stays the cached one until
            // the next opening.
            requestUpdateListFontPacks();
        }
    }

    /**
     * Reads the same key as getListFontDataFromCached again; its empty branch repeats the
     * network-or-finish path of the caller.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString(KEY_CACHE_JSON_FONT_DATA, "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                requestListFontPacks();
            } else {
                T.show(R.string.message_network_not_available);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [FONTS PACK] FROM CACHED");
            // Parses the cached text into Data and takes its pack list; setListFont treats a null
            // list as size 0.
            List<FontPacks> fontPacks = new Gson().fromJson(mJsonCached, Data.class).getFontPacks();
            setListFont(fontPacks);
        }
    }

    /**
     * Overwrites the whole cached list; there is no merging with earlier data.
     */
    private void cacheData(String json) {
        SharePrefUtils.putString(KEY_CACHE_JSON_FONT_DATA, json);
    }

    private String getListFontDataFromCached() {
        return SharePrefUtils.getString(KEY_CACHE_JSON_FONT_DATA, "");
    }

    /**
     * Stores an int under the reload key; getLastCached falls back to 1 when nothing is stored.
     */
    private void cachedReloadFontData(int lastCached) {
        SharePrefUtils.putInt(KEY_CACHE_RELOAD_FONT_DATA, lastCached);
    }

    private int getLastCached() {
        return SharePrefUtils.getInt(KEY_CACHE_RELOAD_FONT_DATA, 1);
    }

    /*
     * request font list from server, cache and show it
     * */
    private void requestListFontPacks() {
        L.d(TAG, "REQUEST LIST FONT PACKS: STARTING.... ");
        UtilLib.getInstance().showLoading(this);
        // The callbacks arrive after the loading indicator is shown, and both paths hide it first.
        ManagerStorage.getStringFromUrl(this, urlAPI, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                UtilLib.getInstance().hideLoading();
                // A null or empty body only hides the loading indicator; nothing is cached and the
                // list is not touched.
                if (data != null && data.length() > 0) {
                    FontsManagerActivity.this.data = new Gson().fromJson(data, Data.class);
                    // Re-serializing the parsed Data means the cache holds what Data maps, not the
                    // raw response text.
                    String json = new Gson().toJson(FontsManagerActivity.this.data);
                    cacheData(json);
                    Log.d("LOCVP", "json = " + json);
                    List<FontPacks> fontPacks = FontsManagerActivity.this.data.getFontPacks();
                    setListFont(fontPacks);
                }
            }

            @Override
            public void OnFailListener() {
                UtilLib.getInstance().hideLoading();
                L.d(TAG, "LIST FONT PACKS FAILED: ");
                // On failure, falls back to any cached list; without one, the activity closes with
                // the network message.
                mJsonCached = SharePrefUtils.getString(KEY_CACHE_JSON_FONT_DATA, "");
                if (!TextUtils.isEmpty(mJsonCached)) {
                    L.d(TAG, "LOAD FONT PACKS FROM CACHED");
                    List<FontPacks> fontPacks = new Gson().fromJson(mJsonCached, Data.class).getFontPacks();
                    setListFont(fontPacks);
                } else {
                    T.show(R.string.message_network_not_available);
                    finish();
                }
                // The debug toast appears only when MyAdMob.isRelease() is false.
                if (!MyAdMob.isRelease()) {
                    Toast.makeText(FontsManagerActivity.this, "RequestListFontPacks FAIL", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
     * request data server and update cache
     * */
    private void requestUpdateListFontPacks() {
        // A throttle in shared preferences: starting from 0, the first five calls only raise the
        // count (0 to 5) and return. The sixth call fetches, and a successful fetch resets the
        // count to 0, so the cycle repeats. A failed fetch leaves the count at 5, so the next
        // opening tries again.
        int countRequest = SharePrefUtils.getInt(KEY_COUNT_REQUEST_UPDATE_LIST_FONT, 0);
        if (countRequest < 5) {
            countRequest++;
            SharePrefUtils.putInt(KEY_COUNT_REQUEST_UPDATE_LIST_FONT, countRequest);
            return;
        }
        ManagerStorage.getStringFromUrl(this, urlAPI, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                if (data != null && data.length() > 0) {
                    FontsManagerActivity.this.data = new Gson().fromJson(data, Data.class);
                    String json = new Gson().toJson(FontsManagerActivity.this.data);
                    cacheData(json);
                    SharePrefUtils.putInt(KEY_COUNT_REQUEST_UPDATE_LIST_FONT, 0);
                }
            }

            @Override
            public void OnFailListener() {
                if (!MyAdMob.isRelease()) {
                    Toast.makeText(FontsManagerActivity.this, "RequestListFontPacks FAIL", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads list of {@link FontPacks} whose zip is not downloaded yet and presenting to
     * {@link FontPackAdapter}
     *
     */
    private void setListFont(List<FontPacks> list) {
        List<FontPacks> data = new ArrayList<>(); // packs not downloaded yet

        int size = list != null ? list.size() : 0;

        File f = new File(FontManagerUtils.getFolderDownloadZip());
        Log.d(TAG, "folderDownloadFileZip = " + f.getPath());
        ArrayList<String> filesName = new ArrayList<>();
        if (f.isDirectory()) {
            File files[] = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    Log.d(TAG, "name = " + files[i].getName());
                    filesName.add(files[i].getName());
                }
            }
        }

        for (int i = 0; i < size; i++) {
            FontPacks font = list.get(i);
            String zip = font.getNameZip() + ".zip";

            if (!filesName.contains(zip)) {
                data.add(font);
            }
        }

        // When every pack is already downloaded, or the list is null, only the empty-state view is
        // shown and no new adapter is set.
        if (data.isEmpty()) {
            rootEmptyFonts.setVisibility(View.VISIBLE);
        } else {
            rootEmptyFonts.setVisibility(View.GONE);
            FontPackAdapter adapter = new FontPackAdapter(this, data, this);
            // The adapter receives the empty view and the delay computed in onCreate.
            adapter.setEmptyFonts(rootEmptyFonts);
            adapter.setDelayReloadTime(removeDuration);
            listFontPacks.setAdapter(adapter);
        }
    }

    /**
     * OnItem click listener
     *
     */
    @Override
    public void onFontItemClick(FontPacks data, int pos) {
        // currentPack is stored before the permission check, because a missing permission returns
        // false here and the download resumes later from onRequestPermissionsResult.
        currentPack = data;
        if (requestWritePermissionForDownloadFont()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                downloadFontsByShowAd(currentPack);
            } else {
                T.show(R.string.message_network_not_available);
            }
        }
    }

    /**
     * Derives every download name from the pack's zip name. For "retro", zipFileName is "retro",
     * fileNameZip is "retro.zip" and outZipPath is the download folder plus "retro.zip". The
     * folder path is joined with no separator added, so the folder string has to end with one.
     */
    private void downloadFontsByShowAd(FontPacks data) {
        zipFileName = data.getNameZip();
        fileNameZip = data.getNameZip() + ".zip";
        outZipPath = FontManagerUtils.getFolderDownloadZip()
                + data.getNameZip() + ".zip";
        // The download URL is the content_server string resource plus a storage path that contains
        // the pack's zip name.
        String url = getString(R.string.content_server) + "v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/font%2F" +
                data.getNameZip() + ".zip?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        L.d(TAG, "OUT ZIP FILES: " + outZipPath);
        String md5Code = data.getMd5Code();
        showVideoForDownloadFont(outZipPath, url, md5Code);
    }

    /**
     * Checks the connection once more, because this is also reached from the permission result
     * without the check in onFontItemClick.
     */
    private void showVideoForDownloadFont(final String finalOutputFileName,
                                          final String finalUrl, final String hashCode) {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            T.show(R.string.message_network_not_available);
            L.d(TAG, "message_not_connect_network");
        } else {
            downloadFontPack(finalOutputFileName, finalUrl, hashCode);
        }
    }

    /**
     * Show download dialog layout
     *
     */
    private void showDownloadDialog() {
        layoutDownload.setVisibility(View.VISIBLE);
        ViewAnimator.animate(layoutDownload).alpha(0f, 1f).duration(300).start();
        progressDownload.setProgress(0);
        txtPercent.setText("0");
    }

    /**
     * Yes repeats the whole download with the same path, URL and hash; No only closes the dialog,
     * since each caller has already hidden the overlay.
     */
    private void retryDownloadFont(final String outFileName, final String fileUrl, final String hashCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.InfoDialogStyle);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.title_dialog_download_error);
        builder.setMessage(R.string.message_download_error);
        builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        downloadFont(outFileName, fileUrl, hashCode);
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.text_button_no, null);
        builder.create().show();
    }

    /**
     * Download raw resource of current download font
     *
     */
    private void downloadFont(final String outFileName, final String fileUrl, final String hashCode) {
        L.d(TAG, "Start download file: " + fileUrl);
        downloadFontPack(outFileName, fileUrl, hashCode);
    }

    /**
     * Start download zip font file
     *
     */
    private void downloadFontPack(final String outFileName, final String fileUrl, final String hashCode) {
        outZipPath = outFileName;
        currentZipUrl = fileUrl;
        md5Code = hashCode;

        showDownloadDialog();
        L.d(TAG, "Start download currentZipUrl: " + currentZipUrl);
        final DownloadProgress.ProgressListener progressListener = new DownloadProgress.ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                L.e(TAG, "bytesRead: " + bytesRead);
                // A zero or negative content length means the size is unknown, so the bar is not
                // updated. Otherwise, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25; the
                // product is a long, so large files do not overflow.
                if (contentLength > 0) {
                    int percent = (int) ((bytesRead * 100) / contentLength);
                    updateProgress(percent);
                }
            }

            @Override
            public void onFailed(int statusCode, String errorDescription) {
                L.e(TAG, "ERROR Status Code: " + statusCode + "; " + errorDescription);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutDownload.setVisibility(View.GONE);
                        retryDownloadFont(outZipPath, currentZipUrl, md5Code);
                    }
                });
            }

            @Override
            public void onResponse(ResponseBody responseBody) {
                L.e(TAG, "onResponse");
                writeResponseBodyToDisk(outZipPath, responseBody, new OnContinueListener() {
                    @Override
                    public void onContinue() {
                        ExtraUtils.createFolder(PATH_EXTRACT_FONT);
                        ExtraUtils.createFolder(PATH_SAVE_ZIP);
                        File zipCacheFile = new File(outZipPath);
                        extractZipFile(zipCacheFile, md5Code);
                        if (zipExtracted) {
                            hideLoading();
                        }
                    }
                });
            }
        };

        // The blocking download runs on a background thread; the listener above handles progress,
        // failure and the response.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                L.e(TAG, "1111");
                new DownloadProgress().run(currentZipUrl, progressListener);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Update percent of download progress
     *
     */
    private void updateProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDownload.setProgress(percent);
                txtPercent.setText("" + percent);
            }
        });
    }

    /**
     * Hide loading
     *
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        layoutDownload.setVisibility(View.GONE);
                        showDownloadFontSuccess();
                    }
                });
            }
        });

    }

    /**
     * Two save paths, chosen by FontManagerUtils.isTHanQ(). One delegates to savingFunction, which
     * reports the final zip path or a failure. The other streams the body straight to outFileName.
     */
    private void writeResponseBodyToDisk(String outFileName, ResponseBody body, OnContinueListener onContinueListener) {
        try {
            if (FontManagerUtils.isTHanQ()) {
                // The success callback replaces outZipPath before continuing, so extraction opens
                // the file where the helper saved it; the failure callback hides the overlay and
                // offers a retry.
                FontManagerUtils.INSTANCE.savingFunction(body, fileNameZip, this, PATH_EXTRACT_FONT, PATH_SAVE_ZIP, outZipPath -> {
                    this.outZipPath = outZipPath;
                    onContinueListener.onContinue();
                    return null;
                }, () -> {
                    runOnUiThread(() -> {
                        layoutDownload.setVisibility(View.GONE);
                        retryDownloadFont(outZipPath, currentZipUrl, md5Code);
                    });
                    return null;
                });

            } else {
                ExtraUtils.createFolder(PATH_EXTRACT_FONT);
                ExtraUtils.createFolder(PATH_SAVE_ZIP);
                File futureStudioIconFile = new File(outFileName);
                Log.e("OUTP", "futureStudioIconFile +" + futureStudioIconFile.getPath());
                InputStream inputStream = null;
                OutputStream out = null;
                try {
                    byte[] fileReader = new byte[4096];
                    inputStream = body.byteStream();
                    // The file is first opened and closed through the content resolver, and the
                    // bytes are then written with a plain FileOutputStream.
                    out = getContentResolver().openOutputStream(Uri.fromFile(futureStudioIconFile));
                    out.close();
                    out = new FileOutputStream(futureStudioIconFile);
                    while (true) {
                        // read returns -1 at the end of the stream; only the count read is
                        // written, because the last 4 KB chunk is usually partial.
                        int read = inputStream.read(fileReader);
                        if (read == -1) {
                            break;
                        }
                        out.write(fileReader, 0, read);
                    }
                    out.flush();
                    L.d(TAG, "File saved to: " + outZipPath);
                    // Extraction runs inside this try while the streams are still open; they are
                    // closed in finally after it returns, and the data was flushed just before.
                    onContinueListener.onContinue();
                } catch (IOException e) {
                    L.d(TAG, "writeResponseBodyToDisk: " + e.toString());
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        layoutDownload.setVisibility(View.GONE);
                        retryDownloadFont(outZipPath, currentZipUrl, md5Code);
                    });
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } catch (IOException e) {
            L.d(TAG, "writeResponseBodyToDisk 1111: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unzip font pack zip file
     *
     */
    private void extractZipFile(File zipCacheFile, String MD5Hash) {
        zipExtracted = false;
        if (FontManagerUtils.isTHanQ()) {
            try {
                String pathFolderUnZip = FontManagerUtils.getFolderUnZip();
                ExtraUtils.createFolder(pathFolderUnZip);
                Log.d("extractZipFile", "path=" + zipCacheFile.getPath());
                ZipFile zipFile = new ZipFile(zipCacheFile.getPath());
                zipFile.extractAll(pathFolderUnZip);
                zipExtracted = true;
                L.d(TAG, "ZIP Unzip successful");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshListTabFont();
                    }
                });
            } catch (ZipException e) {
                L.d(TAG, "Unzip UnSuccessful= " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutDownload.setVisibility(View.GONE);
                        T.show(R.string.zip_extract_fail);
                    }
                });
            }
        } else {
            try {
                ExtraUtils.createFolder(PATH_EXTRACT_FONT);
                ExtraUtils.createFolder(PATH_SAVE_ZIP);
                ZipFile zipFile = new ZipFile(zipCacheFile.getPath());
                zipFile.extractAll(PATH_EXTRACT_FONT);
                zipExtracted = true;
                L.d(TAG, "ZIP Unzip successful");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshListTabFont();
                    }
                });
            } catch (ZipException e) {
                L.d(TAG, "Unzip UnSuccessful= " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutDownload.setVisibility(View.GONE);
                        T.show(R.string.zip_extract_fail);
                    }
                });
            }
        }


    }

    /**
     * Marks the pack as downloaded under zipFileName + md5Code, for example "retro" with hash
     * "abc" gives key "retroabc". Pressing OK removes the pack from the list by its hash.
     */
    private void showDownloadFontSuccess() {
        setFontFlagsCached(zipFileName, md5Code);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeItemInListFonts(md5Code);
            }
        };
        CommonDialog.showInfoDialog(this, false, R.string.message_download_font_success, getString(R.string.text_button_ok), clickListener, R.style.InfoDialogStyle);
    }

    /**
     * Remove item from list after download success
     *
     */
    private void removeItemInListFonts(String md5Code) {
        // The adapter is set whenever a list item could be tapped, because setListFont sets it
        // only for a non-empty list; the cast assumes it is a FontPackAdapter.
        RecyclerView.Adapter adapter = listFontPacks.getAdapter();
        ((FontPackAdapter) adapter).removeItemInList(md5Code);
    }

    /**
     * send broadcast to reload the downloaded fonts
     */
    private void refreshListTabFont() {
        // Sends a plain broadcast with only the reload action and no extras.
        sendBroadcast(new Intent(ACTION_RELOAD_FONTS));
    }

    private void setFontFlagsCached(String zipFileName, String md5Code) {
        SharePrefUtils.putBoolean(getCacheKey(zipFileName, md5Code), true);
    }

    /**
     * The two parts are joined with no separator.
     */
    private String getCacheKey(String zipFileName, String md5Code) {
        return zipFileName + md5Code;
    }

    /**
     * Request WRITE_EXTERNAL_STORAGE to check
     *
     */
    public boolean requestWritePermissionForDownloadFont() {
        return isPermissionAllow(REQUEST_CODE_DOWNLOAD_FONT, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Check permission is allow or not
     *
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (ExtraUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            ExtraUtils.requestPermission(this, permission, requestCode);
            return false;
        }
    }

    /**
     * Check result of request permission
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_DOWNLOAD_FONT) {
            if (ExtraUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadFontsByShowAd(currentPack);
            } else {
                //Never allow click
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_DOWNLOAD_FONT);
                }
            }
        }
    }

    /**
     * Open app settings to change permissions
     *
     */
    private void openAppSettings() {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(FontsManagerActivity.this, getPackageName());
            }
        };

        ExtraUtils.showRememberDialog(this, clickListener, null);
    }

    /**
     * OK asks again with the same request code, so the answer comes back to the same branch of
     * onRequestPermissionsResult; cancel does nothing.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.requestPermission(FontsManagerActivity.this, permission, requestCode);
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        ExtraUtils.showDenyDialog(this, okListener, cancelListener);
    }

    @Override
    public void onBackPressed() {
        if (layoutDownload.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
