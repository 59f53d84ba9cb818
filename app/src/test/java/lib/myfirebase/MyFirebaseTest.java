package lib.myfirebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import g3.phototexteditor.R;
import g3.phototexteditor.testutil.ContentServerForTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu reads the remote config (defaults laid under the content server's values) as one JSON object. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServerForTest.ensureRunning();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ContentServerForTest.stop();
    }

    @Test
    public void remoteConfigGivesDefaultsAndServerValuesWithJsonValuesAsObjects() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> answer = new AtomicReference<>();
        MyFirebase.initFirebaseRemote(activity, R.xml.remote_config_defaults, true, new OnFetch() {
            @Override
            public void OnSuccess(String data) {
                answer.set(data);
            }

            @Override
            public void OnFail() {
                answer.set("fail");
            }
        });
        String json = ContentServerForTest.await(answer);
        assertNotNull(json);
        JsonObject config = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("ADMOB", config.get("type_ads_native_menu").getAsString());
        assertEquals("#383838", config.getAsJsonObject("customNativeAds").get("textColor").getAsString());
    }
}
