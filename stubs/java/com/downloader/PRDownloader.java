// Stand-in for PRDownloader (com.downloader, not served by any registry): only the members this
// app calls. A download really fetches the URL into dirPath/fileName on a background thread.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    private PRDownloader() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: each request opens its own connection.
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
