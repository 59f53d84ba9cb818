package g3.modulehouseads.model;

/**
 * One app of the house-ads list (list_more_app_v2.json): names, descriptions and button texts in
 * English and Vietnamese, icon and cover URLs, and the Firebase event sent when it is tapped.
 */
public class MoreAppHouseAds {
    private String name_vi;
    private String name_en;
    private String description_vi;
    private String description_en;
    private String package_name;
    private String url_icon;
    private String small_cover;
    private String lager_cover;
    private String key_send_event_firebase;
    private String txt_on_button_action_en;
    private String txt_on_button_action_vi;

    public String getName_vi() {
        return name_vi;
    }

    public String getName_en() {
        return name_en;
    }

    public String getDescription_vi() {
        return description_vi;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public String getSmall_cover() {
        return small_cover;
    }

    public String getLager_cover() {
        return lager_cover;
    }

    public String getKey_send_event_firebase() {
        return key_send_event_firebase;
    }

    public String getTxt_on_button_action_en() {
        return txt_on_button_action_en;
    }

    public String getTxt_on_button_action_vi() {
        return txt_on_button_action_vi;
    }
}
