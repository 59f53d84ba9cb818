/*
 * checkCacheSky reads the cached list and a use count from Hawk. With a non-empty cache it
 * increments the count, hands the cache to onLoaded on the caller's thread, and goes to the
 * network only once the count reaches RELOAD_AFTER. The fetch runs load on a new thread. A
 * non-empty result overwrites the cache, resets the count to 0 and is posted to onLoaded, so one
 * call can invoke onLoaded twice.
 */
package g3.phototexteditor.utils.data.remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import g3.phototexteditor.R;
import g3.phototexteditor.utils.entities.DataListBackgroundClassic;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The collage background sets from the content server (API/collage_classic_bg.json), kept in Hawk
 * under folderCacheName. checkCacheSky hands the cached list on at once when there is one, and
 * asks the server on the first run and after every RELOAD_AFTER uses of the cache (the count is
 * kept under cacheTimeFolder). The list reaches onLoaded on the main thread.
 */
public class CollageClassicFactory {
    private static final String PATH = "v0/b/photo-storage.example/o/API%2Fcollage_classic_bg.json?alt=media";
    private static final int RELOAD_AFTER = 10;

    private final String folderCacheName;
    private final String cacheTimeFolder;
    private final Activity activity;
    private final Function1<ArrayList<DataListBackgroundClassic>, Unit> onLoaded;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CollageClassicFactory(String folderCacheName, String cacheTimeFolder, Activity activity,
                                 Function1<ArrayList<DataListBackgroundClassic>, Unit> onLoaded) {
        this.folderCacheName = folderCacheName;
        this.cacheTimeFolder = cacheTimeFolder;
        this.activity = activity;
        this.onLoaded = onLoaded;
    }

    public void checkCacheSky() {
        ArrayList<DataListBackgroundClassic> cache = Hawk.get(folderCacheName, null);
        int uses = Hawk.get(cacheTimeFolder, 0);
        if (cache != null && !cache.isEmpty()) {
            Hawk.put(cacheTimeFolder, uses + 1);
            onLoaded.invoke(cache);
            // Example: a stored count of 9 becomes 10, which is not below 10, so the server is
            // asked after the cache is handed on. Counts of 0 to 8 stop here.
            if (uses + 1 < RELOAD_AFTER) return;
        }
        String url = activity.getString(R.string.content_server) + PATH;
        new Thread(() -> {
            ArrayList<DataListBackgroundClassic> list = load(url);
            // On failure nothing is stored and the count stays at 10 or more, so every later call
            // fetches again until one succeeds.
            if (list == null || list.isEmpty()) return;
            Hawk.put(folderCacheName, list);
            Hawk.put(cacheTimeFolder, 0);
            // Posted through the main looper, so this invoke runs on the main thread, unlike the
            // cached one.
            mainHandler.post(() -> onLoaded.invoke(list));
        }).start();
    }

    private static ArrayList<DataListBackgroundClassic> load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 is treated like a failure and gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return new Gson().fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8),
                        new TypeToken<ArrayList<DataListBackgroundClassic>>() {
                        }.getType());
            }
        } catch (Exception e) {
            // Every error, malformed JSON included, becomes null, which checkCacheSky treats as
            // nothing fetched.
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) connection.disconnect();
        }
    }
}
