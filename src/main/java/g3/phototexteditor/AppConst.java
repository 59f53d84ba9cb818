/*
 * Gathers the app's shared constants: bundle and preference keys, API paths, file formats, grid
 * sizes and a palette of background colors. Storage paths are built once in a static block from
 * the external storage root and the save folder name, which is read from Hawk when the class
 * loads. setFolderSave changes the folder name later, but only some of the derived paths follow
 * it.
 */
package g3.phototexteditor;

import android.graphics.Color;

import com.orhanobut.hawk.Hawk;

public class AppConst {
    public static final String DOT = ".";
    /**
     * TEMP_PHOTO and the other blank finals below get their only value in the static block, which
     * runs after every field it reads has been initialized.
     */
    public static final String TEMP_PHOTO;
    /**
     * Not final, because setFolderSave rebuilds it.
     */
    public static String PATH_FILE_SAVE_PHOTO;
    public static String FOLDER_Pictures = "Pictures/";
    public static final String KEY_SAVE_DATA_REMOTE_CONFIG = "KEY_SAVE_DATA_REMOTE_CONFIG";
    public static final String KEY_SAVE_DATA_MORE_APP = "KEY_SAVE_DATA_MORE_APP";
    public static final String KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP = "KEY_SAVE_COUNT_REQUEST_UPDATE_LIST_MORE_APP";
    public static String KEY_SAVE_API_CONFIG = "KEY_SAVE_API_CONFIG";
    public static final int COUNT_DATA_MORE_APP = 5;
    public static String API_CONFIG = "/API/g3.textonephoto.photoeditor.textart/config.json";

    public static final int TIME_TO_SHOW_FB_FULL = 15000;

    public static final int FRAME_COVER_HEIGHT = 640;
    public static final String HIDE_FOLDER_TEMP_PHOTO;
    public static final String HIDE_FOLDER_SHARE;
    public static final String ROOT_SAVE_FRAMES;
    public static final String PATH_FOLDER_EXTRACT;
    public static String PATH_FILE_SAVE_SHARE_PHOTO;
    public static final String FOLDER_SAVE_ZIP;
    public static final String FOLDER_SAVE_FONT_EXTRACT;

    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME = "BUNDLE_KEY_PATH_FILE_CREATIVE_FRAME";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED = "BUNDLE_KEY_PHOTO_CREATIVE_FRAME_SELECTED";
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String BUNDLE_KEY_PATH_POSITION_SELECT = "BUNDLE_KEY_PATH_POSITION_SELECT";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String BUNDLE_KEY_TYPE_CONTINUE_WITH = "BUNDLE_KEY_TYPE_CONTINUE_WITH";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";

    public static final String SHARE_PREFS_TUT_ZOOM_DONE = "TUT_ZOOM_DONE";
    public static final String SHARE_PREFS_RATE_APP = "RATE_APP_CACHED";
    public static final String SHARE_PREFS_FIRST_SHOW_RATE = "FIRST_SHOW_RATE";

    /**
     * Falls back to "G3TextArt" when nothing is saved under this Hawk key; setFolderSave writes
     * the same key, so a chosen folder survives restarts.
     */
    public static String FOLDER_SAVE_PHOTO = Hawk.get("FOLDER_SAVE_FILE_OPEN_APP", "G3TextArt");

    public static String FOLDER_API = "g3.textonephoto.photoeditor.textart";
    public static String API_MORE_APP = "API/AllApp/list_more_app_v2.json";
    /**
     * Concatenated once at class load, so assigning FOLDER_API later does not change this value.
     */
    public static String API_CONTROL_ADS = "/API/" + FOLDER_API + "/control_ads_v3.json";
    public static final String KEY_PATH_BACKGROUND = "KEY_PATH_BACKGROUND";
    public static final int COUNT_DEFAULT_ASSETS_FONT = 10;

    /**
     * Lower and upper bounds on how many photos may be selected.
     */
    public static final int MAX_SIZE_SELECT_PHOTO = 9;
    public static final int MIN_SIZE_SELECT_PHOTO = 1;

    public static final String PRIVACY_URL = "https://privacy.example/";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final String ASSET_FOLDER_FILTER_NAME = "localfilter";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String NAME_FILTER_LOCAL = "filter";
    public static final String NAME_PHOTO_SAVE = "image";
    public static final String FORMAT_FRAME = ".png";
    public static final String FORMAT_LAYOUT = ".png";
    public static final String FORMAT_FILTER = ".png";
    public static final String FORMAT_FILE_SAVE = ".jpg";
    /**
     * MIME types, kept separate from the file extensions above.
     */
    public static final String FORMAT_TYPE_PNG = "image/png";
    public static final String FORMAT_TYPE_JPG = "image/jpeg";

    // Share by
    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    /**
     * Each entry is six hex digits for red, green and blue, with no '#' prefix and no alpha
     * digits.
     */
    public static final String[] COLLAGE_COLOR_BKG = {
            "FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121",
            "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17",
            "FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",
            "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C",
            "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717",
            "DCEDC8", "AED581", "8BC34A", "689F38", "33691E",
            "C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20",
            "B2DFDB", "4DB6AC", "009688", "00796B", "004D40",
            "B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064",
            "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1",
            "C5CAE9", "7986CB", "3F51B5", "303F9F", "1A237E",
            "D1C4E9", "9575CD", "673AB7", "512DA8", "311B92",
            "E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C",
            "F8BBD0", "F06292", "E91E63", "C2185B", "880E4F"};

    public static final int BG_TEXT_COVER_HEIGHT = 240;
    /**
     * Column counts for the gallery, frame and status grids.
     */
    public static final int COLUMNS_GRID_GALLERY = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    public static final int COLUMNS_STATUS = 3;

    public static final int BACKGROUND_COLOR_DEFAULT_OF_COLLAGE = Color.WHITE;

    public static final String FROM = "FROM";
    public static final String ANALYTICS_TRACKING_ID = "UA-XXXXXXXX-X";
    /**
     * Extensions are lower case and have no leading dot.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = new String[]{
            "jpg", "png", "gif", "jpeg"
    };
    public static final String NO_MEDIA = ".nomedia";
    /**
     * Prefix for URIs into the app's assets; it has no trailing slash, so an appended path needs a
     * leading one.
     */
    public static final String ASSETS="file:///android_asset";
    /**
     * Empty until something assigns it at run time.
     */
    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";

    static {
        // With the default folder and storage root R: PATH_FILE_SAVE_PHOTO is
        // R/Pictures/G3TextArt/, TEMP_PHOTO is R/Pictures/G3TextArt/.IMG/, HIDE_FOLDER_TEMP_PHOTO
        // adds .nomedia to that, and ROOT_SAVE_FRAMES is R/Pictures/G3TextArt/.IMG/Frames.
        PATH_FILE_SAVE_PHOTO = android.os.Environment.getExternalStorageDirectory() + "/" + FOLDER_Pictures + FOLDER_SAVE_PHOTO + "/";
        PATH_FOLDER_EXTRACT = PATH_FILE_SAVE_PHOTO + "/.extracts//CreativeFrame/";
        TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
        HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + NO_MEDIA;
        ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
        // The share path does not depend on the save folder, so setFolderSave leaves it and
        // HIDE_FOLDER_SHARE unchanged.
        PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
        HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;
        // The zip and font folder names start with a dot, so they are hidden entries inside the
        // save folder.
        FOLDER_SAVE_ZIP = PATH_FILE_SAVE_PHOTO + ".Pack";
        FOLDER_SAVE_FONT_EXTRACT = PATH_FILE_SAVE_PHOTO + ".Fonts";
    }

    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_BACKGROUND = "CACHE_LIST_BACKGROUND";
    public static final String SHARF_RELOAD_LIST_BACKGROUND = "RELOAD_LIST_BACKGROUND";

    /**
     * FOLDER_SAVE_PHOTO, its Hawk copy and the save path change here. The other paths built in the
     * static block keep the old folder until the class loads again in a new process, which then
     * reads the saved value.
     */
    public static void setFolderSave(final String folder) {
        FOLDER_SAVE_PHOTO = folder;
        Hawk.put("FOLDER_SAVE_FILE_OPEN_APP", folder);
        // Uses the same formula as the static block: folder "Art" gives R/Pictures/Art/, where R
        // is the external storage root.
        PATH_FILE_SAVE_PHOTO = android.os.Environment.getExternalStorageDirectory() + "/" + FOLDER_Pictures + folder + "/";
    }
}
