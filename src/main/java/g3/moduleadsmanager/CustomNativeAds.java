package g3.moduleadsmanager;

/**
 * Colours of the call-to-action button of native ads, from the ads control JSON ("#RRGGBB").
 */
public class CustomNativeAds {
    String bgColor = "";
    String textColor = "";

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
