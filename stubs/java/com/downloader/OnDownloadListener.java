// Stand-in for PRDownloader (com.downloader): the answer of DownloadRequest.start.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
