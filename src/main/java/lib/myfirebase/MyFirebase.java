package lib.myfirebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.mylibutils.MyLog;

/**
 * Remote config and analytics events of the maker's libraries. The remote config comes from the
 * content server (file {@link #PATH_REMOTE_CONFIG}, {"entries": {key: value, ...}}) laid over the
 * defaults of an XML resource (defaultsMap/entry/key,value). Events are only logged.
 */
public class MyFirebase {
    private static final String TAG = "MyFirebase";
    public static final String PATH_REMOTE_CONFIG = "/remote_config.json";
    /** Outside debug, the server is asked at most this often; in between the last values answer. */
    private static final long MIN_FETCH_INTERVAL_MS = 12 * 60 * 60 * 1000L;
    private static final String PREF = "MyFirebase";
    private static final String KEY_VALUES = "KEY_VALUES";
    private static final String KEY_TIME_FETCH = "KEY_TIME_FETCH";

    public static void sendEvent(Context context, String event) {
        MyLog.d(TAG, "sendEvent " + event);
    }

    /**
     * Answers onFetch with a JSON object of every config value: the defaults of xmlDefaults, then the
     * server's values over them. A value that is itself a JSON object or array is put in as JSON.
     * With isDebug the server is asked every time.
     */
    public static void initFirebaseRemote(Activity activity, int xmlDefaults, boolean isDebug, final OnFetch onFetch) {
        final Map<String, String> values = readDefaults(activity, xmlDefaults);
        final SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String fetched = preferences.getString(KEY_VALUES, "");
        long age = System.currentTimeMillis() - preferences.getLong(KEY_TIME_FETCH, 0L);
        if (!isDebug && fetched.length() > 0 && age >= 0 && age < MIN_FETCH_INTERVAL_MS) {
            onFetch.OnSuccess(toJson(values, fetched));
            return;
        }
        ManagerStorage.getStringFromUrl(activity, PATH_REMOTE_CONFIG, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                String json;
                try {
                    json = toJson(values, data);
                } catch (RuntimeException e) {
                    MyLog.e(TAG, "remote config not readable: " + e);
                    onFetch.OnFail();
                    return;
                }
                preferences.edit().putString(KEY_VALUES, data).putLong(KEY_TIME_FETCH, System.currentTimeMillis()).apply();
                onFetch.OnSuccess(json);
            }

            @Override
            public void OnFailListener() {
                onFetch.OnFail();
            }
        });
    }

    private static String toJson(Map<String, String> defaults, String fetched) {
        Map<String, String> values = new LinkedHashMap<>(defaults);
        JsonObject entries = JsonParser.parseString(fetched).getAsJsonObject().getAsJsonObject("entries");
        if (entries != null) {
            for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
                values.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = entry.getValue().trim();
            if (value.startsWith("{") || value.startsWith("[")) {
                try {
                    json.add(entry.getKey(), JsonParser.parseString(value));
                    continue;
                } catch (RuntimeException e) {
                    // not JSON after all: kept as text
                }
            }
            json.addProperty(entry.getKey(), entry.getValue());
        }
        return json.toString();
    }

    private static Map<String, String> readDefaults(Context context, int xmlDefaults) {
        Map<String, String> values = new LinkedHashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlDefaults)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (type == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (type == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key.trim(), value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            MyLog.e(TAG, "remote config defaults not readable: " + e);
        }
        return values;
    }
}
