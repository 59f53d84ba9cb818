/*
 * Turns paths and folder names into bucket URLs built from the content_server setting, fetches
 * them with HttpURLConnection on a two-thread pool, and posts every answer back through a
 * main-looper Handler. getStringFromUrl returns a file's text. getList and getListALL share
 * listFolder, which parses the delimited listing and passes the JSON to a Listing that reduces it
 * to sub-folder names or a file count. The server address is read through appContext, which only
 * getStringFromUrl sets. A folder listing asked for before any such call fails at once.
 */
package lib.managerstorage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import g3.phototexteditor.R;
import lib.mylibutils.MyLog;

/**
 * The network layer of the maker's libraries: reads files and folder listings of the app's storage
 * bucket on the content server (string resource content_server), in the Firebase-Storage form
 * {@code <server>v0/b/<bucket>/o/<url-encoded path>?alt=media} and
 * {@code <server>v0/b/<bucket>/o?prefix=<folder>/&delimiter=/}. Requests run in the background and
 * answer on the main thread. The callers keep their own caches of what they read.
 */
public class ManagerStorage {
    private static final String TAG = "ManagerStorage";
    public static final String BUCKET = "content";
    private static final int TIMEOUT_MS = 15_000;

    /**
     * Created lazily under the class lock. With two threads, at most two requests run at a time;
     * the rest wait in the queue.
     */
    private static ExecutorService executor;
    /**
     * Bound to the main looper, so listeners run on the main thread whichever thread made the
     * request.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** Taken from the first call that gives a context; the folder listings need it for the server setting. */
    private static Context appContext;

    /**
     * This only creates the pool early. It stores no context, so it does not make folder listings
     * possible.
     */
    public static void init() {
        getExecutor();
    }

    /** Reads the file at path (leading "/" optional) as UTF-8 text. */
    public static void getStringFromUrl(Context context, String path, final OnGetStringFromUrlListener listener) {
        remember(context);
        // Built on the calling thread, after remember, so the context given to this call already
        // supplies the server address.
        final String url = getUrlObject(path);
        getExecutor().execute(() -> {
            try {
                final String data = readString(url);
                handler.post(() -> listener.OnSuccessListener(data));
            } catch (IOException e) {
                MyLog.d(TAG, "getStringFromUrl failed " + url + " : " + e);
                handler.post(listener::OnFailListener);
            }
        });
    }

    /** The names of the sub-folders of folder. */
    public static void getList(String folder, final OnListListener listener) {
        listFolder(folder, new Listing() {
            @Override
            public void onListed(JsonObject result) {
                ArrayList<String> names = new ArrayList<>();
                // A listing without "prefixes", for example a folder with no sub-folders, gives an
                // empty list as a success.
                JsonArray prefixes = result.has("prefixes") ? result.getAsJsonArray("prefixes") : new JsonArray();
                for (JsonElement prefix : prefixes) {
                    String p = prefix.getAsString();
                    // For example, "stickers/cats/" becomes "stickers/cats", and the next line
                    // keeps "cats".
                    if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
                    names.add(p.substring(p.lastIndexOf('/') + 1));
                }
                listener.OnSuccessListener(names);
            }

            @Override
            public void onFailed() {
                listener.OnFailListener();
            }
        });
    }

    /** How many files folder holds (sub-folders not counted). */
    public static void getListALL(String folder, final OnListAllListener listener) {
        listFolder(folder, new Listing() {
            @Override
            public void onListed(JsonObject result) {
                // With the delimiter set, sub-folders come under "prefixes", so "items" holds only
                // the files directly in the folder.
                listener.OnSuccessListener(result.has("items") ? result.getAsJsonArray("items").size() : 0);
            }

            @Override
            public void onFailed() {
                listener.OnFailListener();
            }
        });
    }

    private interface Listing {
        void onListed(JsonObject result);

        void onFailed();
    }

    private static void listFolder(String folder, final Listing listing) {
        // The failure is posted rather than called directly, so the listener is answered on the
        // main thread later, as in every other case.
        if (appContext == null) {
            MyLog.d(TAG, "listFolder " + folder + " before any context was given");
            handler.post(listing::onFailed);
            return;
        }
        String prefix = trimSlashes(folder) + "/";
        // For example, folder "/stickers/" gives prefix "stickers/", sent as
        // prefix=stickers%2F&delimiter=%2F.
        final String url = getBaseUrl() + "v0/b/" + BUCKET + "/o?prefix=" + Uri.encode(prefix) + "&delimiter=" + Uri.encode("/");
        getExecutor().execute(() -> {
            try {
                final JsonObject result = JsonParser.parseString(readString(url)).getAsJsonObject();
                handler.post(() -> listing.onListed(result));
            } catch (IOException | RuntimeException e) {
                MyLog.d(TAG, "listFolder failed " + url + " : " + e);
                handler.post(listing::onFailed);
            }
        });
    }

    private static String getUrlObject(String path) {
        // Uri.encode also encodes the inner slashes, so "/a/b.json" becomes the single segment
        // "a%2Fb.json".
        return getBaseUrl() + "v0/b/" + BUCKET + "/o/" + Uri.encode(trimSlashes(path)) + "?alt=media";
    }

    private static String getBaseUrl() {
        return appContext.getString(R.string.content_server);
    }

    private static String trimSlashes(String path) {
        // Null is treated as an empty path.
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static void remember(Context context) {
        if (appContext == null && context != null) {
            // The static field keeps the application context rather than the passed activity.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    private static String readString(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Only 200 counts as success; every other code becomes an IOException.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole body is held in memory, then decoded as UTF-8.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every failure, including the status check above.
            connection.disconnect();
        }
    }
}
