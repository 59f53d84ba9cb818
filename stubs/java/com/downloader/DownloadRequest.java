// Stand-in for PRDownloader (com.downloader): one download, run by start(listener). The file is
// written beside its final name and moved there when complete; callbacks come on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public int start(final OnDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                fetch();
                main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                final Error error = new Error(e.toString());
                main.post(() -> listener.onError(error));
            }
        }, "PRDownloader");
        thread.start();
        // This stub numbers its downloads with a counter, so every start gets a new id;
        // PRDownloader derives the id from url, dirPath and fileName, so the same download gets
        // the same id.
        return NEXT_ID.getAndIncrement();
    }

    private void fetch() throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20_000);
        connection.setReadTimeout(20_000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move to " + target);
        }
    }
}
