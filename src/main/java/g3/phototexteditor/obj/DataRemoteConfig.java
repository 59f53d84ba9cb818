package g3.phototexteditor.obj;

/**
 * The remote config JSON that the menu caches under KEY_SAVE_DATA_REMOTE_CONFIG; type_ads_native_menu
 * names the network of the menu's native ad ("ADMOB" or "FACEBOOK").
 */
public class DataRemoteConfig {
    private String type_ads_native_menu;

    public String getType_ads_native_menu() {
        return type_ads_native_menu;
    }
}
