package g3.module.libopentapp.config;

/**
 * The app's look for the open-app screen, set once by the application before the screen opens.
 * Colours are "#RRGGBB" strings; empty strings and a zero icon keep what the layout shows.
 */
public class ConfigOpenApp {
    private static String colorClose = "";
    private static String colorConfirm = "";
    private static int iconLogo = 0;
    private static String textNameApp = "";
    private static String titlePolicy = "";
    private static String titlePermission = "";
    private static String textTextAdsSetting = "";
    private static String folder = "";

    public static String getColorClose() {
        return colorClose;
    }

    public static void setColorClose(String colorClose) {
        ConfigOpenApp.colorClose = colorClose;
    }

    public static String getColorConfirm() {
        return colorConfirm;
    }

    public static void setColorConfirm(String colorConfirm) {
        ConfigOpenApp.colorConfirm = colorConfirm;
    }

    public static int getIconLogo() {
        return iconLogo;
    }

    public static void setIconLogo(int iconLogo) {
        ConfigOpenApp.iconLogo = iconLogo;
    }

    public static String getTextNameApp() {
        return textNameApp;
    }

    public static void setTextNameApp(String textNameApp) {
        ConfigOpenApp.textNameApp = textNameApp;
    }

    public static String getTitlePolicy() {
        return titlePolicy;
    }

    public static void setTitlePolicy(String titlePolicy) {
        ConfigOpenApp.titlePolicy = titlePolicy;
    }

    public static String getTitlePermission() {
        return titlePermission;
    }

    public static void setTitlePermission(String titlePermission) {
        ConfigOpenApp.titlePermission = titlePermission;
    }

    /**
     * Kept for the ads-setting (rate) screen; the open-app screen itself does not show it.
     */
    public static void setTextTextAdsSetting(String textTextAdsSetting) {
        ConfigOpenApp.textTextAdsSetting = textTextAdsSetting;
    }

    /**
     * The current save folder, shown as the hint of the folder field when the screen is given none.
     */
    public static String getFolder() {
        return folder;
    }

    public static void setFolder(String folder) {
        ConfigOpenApp.folder = folder;
    }
}
