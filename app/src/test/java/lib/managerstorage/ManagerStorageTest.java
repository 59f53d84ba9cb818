package lib.managerstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import g3.phototexteditor.AppConst;
import g3.phototexteditor.testutil.ContentServerForTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app reads its ads control, more-apps list and folder listings from the content server. */
@RunWith(RobolectricTestRunner.class)
public class ManagerStorageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServerForTest.ensureRunning();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ContentServerForTest.stop();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initHawk() {
        // as GlobalApplication does before anything reads AppConst
        Hawk.init(context).build();
    }

    private String get(String path) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        ManagerStorage.getStringFromUrl(context, path, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer.set("ok:" + data);
            }

            @Override
            public void OnFailListener() {
                answer.set("fail");
            }
        });
        return ContentServerForTest.await(answer);
    }

    @Test
    public void adsControlComesFromTheContentServer() throws Exception {
        String answer = get(AppConst.API_CONTROL_ADS);
        assertTrue(answer, answer.startsWith("ok:"));
        JsonObject control = JsonParser.parseString(answer.substring(3)).getAsJsonObject();
        assertTrue(control.get("isAds").getAsBoolean());
        assertTrue(control.getAsJsonObject("facebook_id").has("FBNative"));
    }

    @Test
    public void moreAppsPathWithOrWithoutLeadingSlashIsTheSameFile() throws Exception {
        String appConst = get(AppConst.API_MORE_APP);
        assertTrue(appConst, appConst.startsWith("ok:"));
        assertEquals(appConst, get("/" + AppConst.API_MORE_APP));
        JsonObject app = JsonParser.parseString(appConst.substring(3)).getAsJsonObject()
                .getAsJsonArray("list_app").get(0).getAsJsonObject();
        assertTrue(app.get("url_icon").getAsString().startsWith(context.getString(g3.phototexteditor.R.string.content_server)));
    }

    @Test
    public void missingFileAnswersFail() throws Exception {
        assertEquals("fail", get("/API/no/such/file.json"));
    }

    @Test
    public void listingsGiveSubFoldersAndFileCount() throws Exception {
        get(AppConst.API_CONTROL_ADS); // the first call gives ManagerStorage its context
        AtomicReference<String> folders = new AtomicReference<>();
        ManagerStorage.getList("/API", new OnListListener() {
            @Override
            public void OnSuccessListener(ArrayList<String> item) {
                folders.set(String.join(",", item));
            }

            @Override
            public void OnFailListener() {
                folders.set("fail");
            }
        });
        List<String> listed = Arrays.asList(ContentServerForTest.await(folders).split(","));
        assertTrue(listed.toString(), listed.contains("AllApp") && listed.contains(AppConst.FOLDER_API));

        AtomicReference<String> count = new AtomicReference<>();
        ManagerStorage.getListALL("/API/AllApp", new OnListAllListener() {
            @Override
            public void OnSuccessListener(int totalItem) {
                count.set(String.valueOf(totalItem));
            }

            @Override
            public void OnFailListener() {
                count.set("fail");
            }
        });
        java.io.File[] files = new java.io.File("../stubs/server/files/API/AllApp").listFiles(java.io.File::isFile);
        assertEquals(String.valueOf(files.length), ContentServerForTest.await(count));
    }
}
