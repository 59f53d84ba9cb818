/*
 * Shows the font packs that can still be downloaded and installs the one the user picks. The pack
 * list is JSON fetched from urlAPI, cached in shared preferences and refreshed every sixth
 * opening. Packs whose zip already sits in the download folder are dropped before the two-column
 * grid is filled. A tap passes through the storage-permission and network checks, then downloads
 * the zip behind a progress overlay. The zip is written to disk and extracted, a reload broadcast
 * is sent, and the pack is flagged and removed from the grid. The download path, URL and md5 of
 * the pack being fetched are kept in fields, so the progress callbacks and the retry dialog reuse
 * the same values.
 */
package com.calvomex;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.gson.Gson;
import com.calvomex.adapter.FontPackReskinAdapter;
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
import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.SharePrefUtils;
import zensaria.util.T;
import zensaria.util.UtilLib;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.ResponseBody;

public class FontsManagerReskinActivity extends BaseActivityLibFontPacks implements OnItemFontClick {
    /**
     * Request code that onRequestPermissionsResult matches to resume the download of currentPack
     * once storage permission is answered.
     */
    private static final int REQUEST_CODE_DOWNLOAD_FONT = 1232;

    private RecyclerView listFontPacks;
    private RelativeLayout layoutDownload;
    private SeekBar progressDownload;
    private TextView txtPercent;
    /**
     * Last pack list parsed from the network, set by both fetch methods; cached and refreshed
     * lists are kept in preferences rather than here.
     */
    Data data;
    private LinearLayout imgBack, rootEmptyFonts, llViewAds;
    private static final String TAG = "FontsManagerActivity12";
    /**
     * Preference key holding the whole pack-list JSON; an empty value means nothing is cached yet.
     */
    private static final String CACHE_JSON_FONT_DATA = "CACHE_JSON_FONT_DATA";
    /**
     * Preference key counting openings that used the cache, so the remote list is re-fetched only
     * every sixth time.
     */
    private static final String COUNT_REQUEST_UPDATE_LIST_FONT = "COUNT_REQUEST_UPDATE_LIST_FONT";
    /**
     * Broadcast action sent after a successful extraction so other screens reload their font
     * lists.
     */
    private static final String ACTION_RELOAD_FONTS = "BAZOOKA_ACTION_RELOAD_FONTS";

    /**
     * State of the download in progress: the target zip path, the source URL and the expected md5.
     * The progress listener and the retry dialog read these fields, so a retry repeats the last
     * request exactly.
     */
    private String outZipPath, currentZipUrl, md5Code;

    /**
     * Pack last tapped, kept so a permission grant can restart its download without another tap.
     */
    private FontPacks currentPack;
    /**
     * Delay in milliseconds handed to the adapter, recomputed in onCreate from the grid's item
     * animator.
     */
    private long removeDuration = 1000;

    /**
     * Zip name without extension of the pack being downloaded; with md5Code it forms the
     * installed-flag key.
     */
    private String zipFileName;

    /**
     * Set by extractZipFile and read right after it returns, telling the download flow whether to
     * show success or just close the overlay.
     */
    private boolean extractOk;

    private String PATH_EXTRACT_FONT = "";
    private String PATH_SAVE_ZIP = "";

    /**
     * Raw cached JSON last read from preferences.
     */
    private String mJsonCached;

    private String urlAPI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_font_packs);

        // Relative path of the list JSON, built from this app's package name, that ManagerStorage
        // resolves.
        urlAPI = "/API/" + getPackageName() + "/v3/font.json";
        PATH_EXTRACT_FONT = FontManagerUtils.getFolderUnZip();
        PATH_SAVE_ZIP = FontManagerUtils.getFolderDownloadZip();

        listFontPacks = findViewById(R.id.list_font_packs);
        rootEmptyFonts = findViewById(R.id.linear_empty_fonts);
        imgBack = findViewById(R.id.btnBackTitleTextOnPhoto);
        llViewAds = findViewById(R.id.llViewAds);

        //Download zip
        layoutDownload = findViewById(R.id.layoutDownload);
        layoutDownload.setVisibility(View.GONE);
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed and
        // do not reach the grid underneath while a download runs.
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        progressDownload = findViewById(R.id.progressDownload);
        txtPercent = findViewById(R.id.txtPercent);

        // The back image reuses onBackPressed, so it is also ignored while the download overlay is
        // showing.
        UtilLib.getInstance().setOnCustomTouchViewScale(imgBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        getIntent().getExtras();

        listFontPacks.setLayoutManager(new GridLayoutManager(this, 2));
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Waits for one remove animation plus the longer of the move and change animations. With
        // DefaultItemAnimator's defaults of 120, 250 and 250 ms this gives 120 + 250 = 370 ms, and
        // 470 ms after the 100 ms margin below.
        removeDuration = itemAnimator.getRemoveDuration() + Math.max(itemAnimator.getMoveDuration(), itemAnimator.getChangeDuration());

        removeDuration = removeDuration + 100;

        L.d(TAG, "RELOAD: " + removeDuration);

        listFontPacks.setItemAnimator(itemAnimator);

        //load cached
        checkCacheAndFirebaseToRequestFonts();


        LinearLayout layoutAds = findViewById(R.id.layoutAds);
        InstanceConnectLibWithAds.loadAdsNative(layoutAds, InstanceConnectLibWithAds.native180);

        //native Ads
        InstanceConnectLibWithAds.loadAdsNative(llViewAds, InstanceConnectLibWithAds.native180);
    }

    /**
     * No cache means the list can only come from the network. The reload marker is stored as 1 and
     * the list fetched, and without a connection the screen closes. With a cache the list is shown
     * at once, and the update counter may start a silent refresh.
     */
    private void checkCacheAndFirebaseToRequestFonts() {
        if (TextUtils.isEmpty(getListFontDataFromCached())) { // no cached -> load all
            if (UtilLib.getInstance().haveNetworkConnection(FontsManagerReskinActivity.this)) {
                cachedReloadFontData(1);
                requestListFontPacks();
            } else {
                T.show(R.string.message_network_not_available);
                finish();
            }
        } else { // cached exists -> load data from cache and check for update
            loadDataFromCache();
            requestUpdateListFontPacks();
        }
    }

    /**
     * Reads the cached JSON again. If it is empty, this falls back to a network fetch, or closes
     * the screen when offline. Otherwise it parses the JSON with Gson and shows its packs.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString(CACHE_JSON_FONT_DATA, "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(FontsManagerReskinActivity.this)) {
                requestListFontPacks();
            } else {
                T.show(R.string.message_network_not_available);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [FONTS PACK] FROM CACHED");
            Gson gson = new Gson();
            Data md = gson.fromJson(mJsonCached, Data.class);
            setListFont(md.getFontPacks());
        }
    }


    /**
     * Overwrites the cached list, so later openings show this JSON until the next successful
     * refresh.
     */
    private void cacheData(String json) {
        SharePrefUtils.putString(CACHE_JSON_FONT_DATA, json);
    }

    private String getListFontDataFromCached() {
        return SharePrefUtils.getString(CACHE_JSON_FONT_DATA, "");
    }

    /**
     * Stores a marker under its own preference key; getLastCached reads it back, defaulting to 1.
     */
    private void cachedReloadFontData(int lastCached) {
        SharePrefUtils.putInt("CACHE_RELOAD_FONT_DATA", lastCached);
    }

    private int getLastCached() {
        return SharePrefUtils.getInt("CACHE_RELOAD_FONT_DATA", 1);
    }

    //===================================== get data =====================================
    private void requestListFontPacks() {
        L.d(TAG, "REQUEST LIST FONT PACKS: STARTING.... ");
        UtilLib.getInstance().showLoading(this);

        ManagerStorage.getStringFromUrl(this, urlAPI, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String json) {
                UtilLib.getInstance().hideLoading();
                // An empty or null response leaves the screen as it is, with only the loading
                // indicator hidden.
                if (json != null && json.length() > 0) {
                    Gson gson = new Gson();
                    Data data = gson.fromJson(json, Data.class);
                    FontsManagerReskinActivity.this.data = data;
                    // The parsed model is serialized again before caching, so the cache holds
                    // Gson's form of Data and not the raw server text.
                    json = new Gson().toJson(FontsManagerReskinActivity.this.data);
                    cacheData(json);

                    Log.d(TAG, "json = " + json);

                    List<FontPacks> fontPacksList = data.getFontPacks();
                    setListFont(fontPacksList);
                }
            }

            @Override
            public void OnFailListener() {
                UtilLib.getInstance().hideLoading();
                L.d(TAG, "LIST FONT PACKS FAILED: ");

                // On failure the cache is the last resort; with nothing cached the screen shows
                // the network message and closes.
                mJsonCached = SharePrefUtils.getString(CACHE_JSON_FONT_DATA, "");
                if (!TextUtils.isEmpty(mJsonCached)) {
                    L.d(TAG, "LOAD FONT PACKS FROM CACHED");
                    Gson gson = new Gson();
                    Data md = gson.fromJson(mJsonCached, Data.class);
                    setListFont(md.getFontPacks());
                } else {
                    T.show(R.string.message_network_not_available);
                    finish();
                }
                // The failure toast appears only in non-release builds.
                if (!MyAdMob.isRelease()) {
                    Toast.makeText(FontsManagerReskinActivity.this, "RequestListFontPacks FAIL", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Throttles refreshes of the cached list. Openings with a counter of 0 to 4 only add one, so a
     * fresh counter triggers the fetch on the sixth opening, when it reads 5. Success caches the
     * new JSON and resets the counter to 0, while a failure leaves it at 5, so the next opening
     * tries again. The refreshed list is only cached here; the grid keeps showing what
     * loadDataFromCache loaded.
     */
    private void requestUpdateListFontPacks() {
        int countRequest = SharePrefUtils.getInt(COUNT_REQUEST_UPDATE_LIST_FONT, 0);
        if (countRequest < 5) {
            countRequest++;
            SharePrefUtils.putInt(COUNT_REQUEST_UPDATE_LIST_FONT, countRequest);
        } else {
            ManagerStorage.getStringFromUrl(this, urlAPI, new OnGetStringFromUrlListener() {
                @Override
                public void OnSuccessListener(String json) {
                    if (json != null && json.length() > 0) {
                        Gson gson = new Gson();
                        Data data = gson.fromJson(json, Data.class);
                        FontsManagerReskinActivity.this.data = data;
                        json = new Gson().toJson(FontsManagerReskinActivity.this.data);
                        cacheData(json);
                        SharePrefUtils.putInt(COUNT_REQUEST_UPDATE_LIST_FONT, 0);
                    }
                }

                @Override
                public void OnFailListener() {
                    if (!MyAdMob.isRelease()) {
                        Toast.makeText(FontsManagerReskinActivity.this, "RequestListFontPacks FAIL", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    /**
     * Builds the visible list by dropping each pack whose zip file already exists in the download
     * folder. A null list counts as empty. When nothing is left, only the empty-fonts view is
     * shown and no new adapter is set.
     */
    private void setListFont(List<FontPacks> fontPacksList) {
        List<FontPacks> listCanShow = new ArrayList<>();
        int size = fontPacksList != null ? fontPacksList.size() : 0;
        File folderDownloadFileZip = new File(FontManagerUtils.getFolderDownloadZip());
        Log.d(TAG, "folderDownloadFileZip = " + folderDownloadFileZip.getPath());
        ArrayList<String> zipInDevice = new ArrayList<>();
        // A missing folder, or listFiles returning null, leaves zipInDevice empty, so every pack
        // is shown.
        if (folderDownloadFileZip.isDirectory()) {
            File[] listFile = folderDownloadFileZip.listFiles();
            if (listFile != null) {
                for (File file : listFile) {
                    Log.d(TAG, "name = " + file.getName());
                    zipInDevice.add(file.getName());
                }
            }
        }

        for (int i = 0; i < size; i++) {
            FontPacks fontPack = fontPacksList.get(i);
            // The match is on the exact file name, so a pack named abc is hidden only when abc.zip
            // is present.
            if (!zipInDevice.contains(fontPack.getNameZip() + ".zip")) {
                listCanShow.add(fontPack);
            }
        }

        if (listCanShow.isEmpty()){
            rootEmptyFonts.setVisibility(View.VISIBLE);
        }else{
            rootEmptyFonts.setVisibility(View.GONE);
            FontPackReskinAdapter fontPackReskinAdapter = new FontPackReskinAdapter(this, listCanShow, this);
            // The adapter gets the empty view and the animation delay, so it can show the
            // placeholder itself after removing the last item.
            fontPackReskinAdapter.setEmptyFonts(rootEmptyFonts);
            fontPackReskinAdapter.setDelayReloadTime(removeDuration);
            listFontPacks.setAdapter(fontPackReskinAdapter);
        }
    }

    @Override
    public void onFontItemClick(FontPacks data, int pos) {
        currentPack = data;
        if (requestWritePermissionForDownloadFont()) {
            if (UtilLib.getInstance().haveNetworkConnection(this))
                downloadFontsByShowAd(currentPack);
            else
                T.show(R.string.message_network_not_available);
        }
    }

    /**
     * File name with extension of the pack being downloaded, used when the zip is saved through
     * FontManagerUtils.savingFunction.
     */
    private String fileNameZip = "";

    /**
     * Derives the per-pack names and paths from getNameZip. For a pack named abc, the zip goes to
     * the download folder plus abc.zip, and the URL is the content_server string followed by the
     * storage path ending in abc.zip.
     */
    private void downloadFontsByShowAd(final FontPacks data) {
        zipFileName = data.getNameZip();
        fileNameZip = data.getNameZip() + ".zip";
        outZipPath = FontManagerUtils.getFolderDownloadZip() + data.getNameZip() + ".zip";
        final String url = getString(R.string.content_server) + "v0/b/YOUR_PROJECT_ID.appspot.com/o/font%2F"
                + data.getNameZip() + ".zip?alt=media&token=YOUR_STORAGE_TOKEN";
        L.d(TAG, "OUT ZIP FILES: " + outZipPath);
        String md5Code = data.getMd5Code();
        showVideoForDownloadFont(outZipPath, url, md5Code);

    }

    /**
     * Checks the network again, because the permission path can arrive here later than the tap,
     * then starts the download.
     */
    private void showVideoForDownloadFont(final String outFileName, final String url, final String md5code) {
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            T.show(R.string.message_network_not_available);
            L.d(TAG, "message_not_connect_network");
            return;
        }
        downloadFontPack(outFileName, url, md5code);

    }

    /**
     * Resets the bar and the label to 0 each time, so a retry does not start from the last
     * attempt's percentage, and fades the overlay in over 300 ms.
     */
    private void showDownloadDialog() {
        layoutDownload.setVisibility(View.VISIBLE);
        ViewAnimator.animate(layoutDownload)
                .alpha(0f, 1f)
                .duration(300)
                .start();
        progressDownload.setProgress(0);
        txtPercent.setText("0");
    }

    /**
     * Failure dialog. Yes restarts the same download with the values passed in, and No just closes
     * the dialog and leaves the overlay hidden.
     */
    private void retryDownloadFont(final String outFileName, final String fileUrl, final String hashCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FontsManagerReskinActivity.this, R.style.InfoDialogStyle);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle(R.string.title_dialog_download_error);
        alertDialog.setMessage(R.string.message_download_error);
        alertDialog.setPositiveButton(R.string.text_button_yes, new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FontsManagerReskinActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        downloadFont(outFileName, fileUrl, hashCode);
                    }
                });
            }
        });
        alertDialog.setNegativeButton(R.string.text_button_no, null);
        alertDialog.create().show();
    }

    private void downloadFont(String outFileName, String fileUrl, String hashCode) {
        L.d(TAG, "Start download file: " + fileUrl);
        downloadFontPack(outFileName, fileUrl, hashCode);
    }

    /**
     * Saves the three parameters into fields first, because the listener callbacks and later
     * retries read the fields, not these parameters. The listener turns byte counts into progress,
     * sends failures to the retry dialog, and sends a response body to writeResponseBodyToDisk
     * followed by extraction.
     */
    private void downloadFontPack(final String outFileName, final String fileUrl, final String hashCode) {

        this.outZipPath = outFileName;
        this.currentZipUrl = fileUrl;
        this.md5Code = hashCode;

        showDownloadDialog();
        L.d(TAG, "Start download currentZipUrl: " + this.currentZipUrl);
        final DownloadProgress.ProgressListener progressListener = new DownloadProgress.ProgressListener() {

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                L.e(TAG, "bytesRead: " + bytesRead);
                // Skips updates when the total length is unknown or zero, which also avoids
                // dividing by zero.
                if (contentLength > 0) {
                    // The multiply is done in long before narrowing; for example 512000 bytes read
                    // of 2048000 gives 51200000 / 2048000 = 25.
                    final int percent = (int) ((bytesRead * 100) / contentLength);
                    updateProgress(percent);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                L.e(TAG, "ERROR Status Code: " + status + "; " + message);
                // Views may only be changed on the UI thread, so the failure handling is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutDownload.setVisibility(View.GONE);
                        retryDownloadFont(outZipPath, currentZipUrl, md5Code);
                    }
                });
            }

            @Override
            public void onResponse(ResponseBody body) {
                L.e(TAG, "onResponse");
                // Reads the outZipPath field, not outFileName, so a path replaced by the saving
                // callback is the one used from then on.
                writeResponseBodyToDisk(FontsManagerReskinActivity.this.outZipPath, body, new OnContinueListener() {
                    @Override
                    public void onContinue() {
                        ExtraUtils.createFolder(PATH_EXTRACT_FONT);
                        ExtraUtils.createFolder(PATH_SAVE_ZIP);
                        File zipFile = new File(outZipPath);
                        // Cleared before every extraction so an earlier success cannot mark this
                        // attempt as done.
                        extractOk = false;
                        extractZipFile(zipFile, md5Code);
                        if (extractOk) {
                            hideLoading();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutDownload.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
            }
        };

        // Runs the blocking DownloadProgress.run through UtilLib's doBackGround. Every callback
        // that touches views goes through runOnUiThread, so none of them depend on the thread
        // DownloadProgress calls them from.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            @Override
            public void onDoBackGround(boolean isCancelled) {
                L.e(TAG, "1111");
                DownloadProgress downloadProgress = new DownloadProgress();
                downloadProgress.run(currentZipUrl, progressListener);

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Posts the bar and the label change to the UI thread; percent is expected to be in 0 to 100.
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
     * Hides the overlay and shows the success dialog through UtilLib's handler, posted from the UI
     * thread.
     */
    private void hideLoading() {
        FontsManagerReskinActivity.this.runOnUiThread(new Runnable() {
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
     * Writes the body to disk in one of two ways, chosen by FontManagerUtils.isTHanQ(). The
     * savingFunction branch sets outZipPath to the path that callback returns before continuing,
     * and its error callback opens the retry dialog. The other branch copies the stream into
     * outFileName itself. onContinue runs only after a complete write, and failures go to the
     * retry dialog.
     */
    private void writeResponseBodyToDisk(String outFileName, ResponseBody body, OnContinueListener onContinueListener) {
        try {
            if (FontManagerUtils.isTHanQ()) {

                FontManagerUtils.INSTANCE.savingFunction(body, fileNameZip, FontsManagerReskinActivity.this, PATH_EXTRACT_FONT, PATH_SAVE_ZIP, (str) -> {

                    outZipPath = str;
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
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    ExtraUtils.createFolder(PATH_EXTRACT_FONT);
                    ExtraUtils.createFolder(PATH_SAVE_ZIP);

                    File futureStudioIconFile = new File(outFileName);

                    Log.e("OUTP", "futureStudioIconFile +" + futureStudioIconFile.getPath());

                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    byte[] fileReader = new byte[4096];

                    inputStream = body.byteStream();
                    // The stream opened here is closed at once; the bytes are written through the
                    // FileOutputStream opened on the next line.
                    outputStream = getContentResolver().openOutputStream(Uri.fromFile(futureStudioIconFile));
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    outputStream = new FileOutputStream(futureStudioIconFile);

                    while (true) {
                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(fileReader, 0, read);

                    }

                    // Flushed before onContinue, because extraction reads this same file right
                    // after.
                    outputStream.flush();

                    L.d(TAG, "File saved to: " + outZipPath);
                    onContinueListener.onContinue();

                } catch (IOException e) {
                    L.d(TAG, "writeResponseBodyToDisk: " + e.toString());
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutDownload.setVisibility(View.GONE);
                            retryDownloadFont(outZipPath, currentZipUrl, md5Code);
                        }
                    });
                } finally {
                    // Both streams are closed in every case. An IOException thrown while closing
                    // is caught by the outer handler, which only logs it.
                    if (inputStream != null) {
                        inputStream.close();

                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            L.d(TAG, "writeResponseBodyToDisk 1111: " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Called after the download finishes: creates the folders and extracts the zip.
     */
    private void extractZipFile(File zipCacheFile, final String md5code) {

        // Both branches extract into the unzip folder and broadcast a reload on success. The first
        // branch asks FontManagerUtils for the folder again, while the second uses
        // PATH_EXTRACT_FONT, which onCreate set from the same call. Only ZipException is caught;
        // it shows a toast and leaves extractOk false.
        if (FontManagerUtils.isTHanQ()) {
            try {

                String folderUnZip = FontManagerUtils.getFolderUnZip();

                ExtraUtils.createFolder(folderUnZip);


                Log.d("extractZipFile", "path=" + zipCacheFile.getPath());
                ZipFile zipFile = new ZipFile(zipCacheFile.getPath());
                // extractOk is set only after extractAll returns, so a partial extraction that
                // throws never counts as a success.
                zipFile.extractAll(folderUnZip);
                extractOk = true;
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
                extractOk = true;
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
                        T.show(R.string.zip_extract_fail);
                    }
                });
            }
        }
    }

    /**
     * Sets the installed flag first, then shows the dialog; its OK button removes the pack from
     * the grid by md5.
     */
    private void showDownloadFontSuccess() {
        setFontFlagsCached(zipFileName, md5Code);
        CommonDialog.showInfoDialog(this, false, R.string.message_download_font_success, getString(R.string.text_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeItemInListFonts(md5Code);
            }
        }, R.style.InfoDialogStyle);
    }

    /**
     * The adapter finds the row by md5. The cast is guarded, so a grid holding another adapter
     * type is only logged.
     */
    private void removeItemInListFonts(String md5Code) {
        try {
            FontPackReskinAdapter adapter = (FontPackReskinAdapter) listFontPacks.getAdapter();
            adapter.removeItemInList(md5Code);
        } catch (ClassCastException e) {
            System.out.println(e);
        }
    }

    private void refreshListTabFont() {
        Intent intent = new Intent(ACTION_RELOAD_FONTS);
        sendBroadcast(intent);
    }

    /**
     * Stores true under the zip name followed by the md5, so a pack with the same name but a new
     * md5 gets a separate flag.
     */
    private void setFontFlagsCached(String zipName, String md5Code) {
        SharePrefUtils.putBoolean(getCacheKey(zipName, md5Code), true);
    }

    private String getCacheKey(String zipName, String md5Code) {
        // Plain concatenation with no separator, for example abc and 123 give abc123.
        return zipName + md5Code;
    }

    /**
     * Returns true only when write permission is already granted; otherwise it has started a
     * request and the caller must wait for the result.
     */
    public boolean requestWritePermissionForDownloadFont() {
        return isPermissionAllow(REQUEST_CODE_DOWNLOAD_FONT, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean isPermissionAllow(int requestCode, String permission) {
        if (ExtraUtils.isPermissionAllow(this, permission)) return true;
        ExtraUtils.requestPermission(this, permission, requestCode);
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant the download restarts for currentPack. On a denial, a false rationale result
        // leads to the settings dialog, and a true one shows the deny dialog, which can request
        // again.
        if (requestCode == REQUEST_CODE_DOWNLOAD_FONT) {
            if (ExtraUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadFontsByShowAd(currentPack);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    showDenyDialog(permission, REQUEST_CODE_DOWNLOAD_FONT);
                }
            }
        }
    }

    private void openAppSettings() {
        ExtraUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(FontsManagerReskinActivity.this, getPackageName());
            }
        }, null);
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        ExtraUtils.showDenyDialog(FontsManagerReskinActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.requestPermission(FontsManagerReskinActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Back is ignored while the download overlay is visible, so the screen cannot be left during a
     * download or extraction.
     */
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
