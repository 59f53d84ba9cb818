/*
 * Plain data holder describing another app: Vietnamese and English names, descriptions and button
 * captions, a package name, icon and update URLs, three cover strings and a
 * key_send_event_firebase string. Every field is a private String with a matching getter and
 * setter, and there is no validation, default or derived value, so each field stays null until its
 * setter is called. Callers fill and read it field by field, and nothing in the class relates one
 * field to another.
 */
package g3.phototexteditor.obj;

public class MoreApp {
    /**
     * Text fields come in _vi and _en pairs; choosing which language to show is left to the
     * caller.
     */
    private String name_vi;
    private String name_en;
    private String description_vi;
    private String description_en;
    private String package_name;
    private String url_icon;
    private String url_update_app;
    private String small_cover;
    /**
     * The name lager_cover is spelled the same way in the field and both accessors, so a rename
     * has to change all three together with every caller.
     */
    private String lager_cover;
    private String full_cover;

    private String key_send_event_firebase;

    private String txt_on_button_action_en;
    private String txt_on_button_action_vi;


    /**
     * Each getter returns the field exactly as stored, including null when it was never set.
     */
    public String getTxt_on_button_action_vi() {
        return txt_on_button_action_vi;
    }

    public void setTxt_on_button_action_vi(String txt_on_button_action_vi) {
        this.txt_on_button_action_vi = txt_on_button_action_vi;
    }

    public String getTxt_on_button_action_en() {
        return txt_on_button_action_en;
    }

    public void setTxt_on_button_action_en(String txt_on_button_action_en) {
        this.txt_on_button_action_en = txt_on_button_action_en;
    }

    public String getKey_send_event_firebase() {
        return key_send_event_firebase;
    }

    public void setKey_send_event_firebase(String key_send_event_firebase) {
        this.key_send_event_firebase = key_send_event_firebase;
    }

    public String getDescription_en() {
        return description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public String getDescription_vi() {
        return description_vi;
    }

    public void setDescription_vi(String description_vi) {
        this.description_vi = description_vi;
    }

    public String getSmall_cover() {
        return small_cover;
    }

    public void setSmall_cover(String small_cover) {
        this.small_cover = small_cover;
    }

    public String getLager_cover() {
        return lager_cover;
    }

    public void setLager_cover(String lager_cover) {
        this.lager_cover = lager_cover;
    }

    public String getFull_cover() {
        return full_cover;
    }

    public void setFull_cover(String full_cover) {
        this.full_cover = full_cover;
    }

    public String getName_vi() {
        return name_vi;
    }

    public void setName_vi(String name_vi) {
        this.name_vi = name_vi;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public void setUrl_icon(String url_icon) {
        this.url_icon = url_icon;
    }

    public String getUrl_update_app() {
        return url_update_app;
    }

    public void setUrl_update_app(String url_update_app) {
        this.url_update_app = url_update_app;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
