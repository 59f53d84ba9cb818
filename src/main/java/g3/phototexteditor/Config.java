/*
 * Holds one lazily created Config that downloads the remote config string and stores it in shared
 * preferences, and parses the stored JSON into a Data object on request. A stored counter gates
 * the download and is reset to COUNT after each successful fetch.
 */
package g3.phototexteditor;

import android.app.Activity;

import com.google.gson.Gson;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;
import lib.mylibutils.MyLog;
import lib.mylibutils.model.Data;

import zensaria.util.SharePrefUtils;

public class Config {

    private static Config config;
    private String TAG = "Config";
    private final int COUNT = 0;

    public static Config getInstance() {
        if (null == config) {
            config = new Config();
        }
        return config;
    }

    public void getConfigFromAPI(Activity activity) {
        int countRequestUpdate = SharePrefUtils.getInt("COUNT_REQUEST_API", COUNT);
        MyLog.d(TAG, "getConfigFromAPI countRequestUpdate = " + countRequestUpdate);

        // Calls skip the download while the stored count is below COUNT. With COUNT at 0 and the
        // count defaulting to 0, the check fails and the call fetches.
        if (countRequestUpdate < COUNT) {
            SharePrefUtils.putInt("COUNT_REQUEST_API", ++countRequestUpdate);
            return;
        }

        ManagerStorage.getStringFromUrl(activity, AppConst.API_CONFIG, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String str) {

                SharePrefUtils.putInt("COUNT_REQUEST_API", COUNT);

                // An empty reply keeps the previously stored config.
                if (!str.isEmpty()) {
                    SharePrefUtils.putString(AppConst.KEY_SAVE_API_CONFIG, str);
                }
                MyLog.d(TAG, "getConfigFromAPI API_CONFIG = " + str);
            }

            @Override
            public void OnFailListener() {

            }
        });
    }

    /**
     * Returns null when nothing is stored; otherwise Gson maps the stored JSON onto Data.
     */
    private Data getDataAPI() {
        String strData = SharePrefUtils.getString(AppConst.KEY_SAVE_API_CONFIG, "");
        if (strData.isEmpty()){
            return null;
        }else {
            Data data = new Gson().fromJson(strData, Data.class);
            return data;
        }
    }

}
