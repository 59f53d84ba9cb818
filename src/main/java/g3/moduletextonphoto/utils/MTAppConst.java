package g3.moduletextonphoto.utils;

import com.calvomex.FontManagerUtils;

/**
 * Constants of the text tools.
 */
public class MTAppConst {
    /** Text size (px) of a new text sticker. */
    public static final int DEFAULT_FONT_SIZE = 60;

    /** Swatches of the colour and border tabs, as hex without the leading "#". */
    public static final String[] COLLAGE_COLOR_BKG = {
            "FFFFFF", "000000", "9E9E9E", "F44336", "E91E63", "9C27B0", "673AB7", "3F51B5",
            "2196F3", "03A9F4", "00BCD4", "009688", "4CAF50", "8BC34A", "CDDC39", "FFEB3B",
            "FFC107", "FF9800", "FF5722", "795548", "607D8B", "FFCDD2", "B3E5FC", "C8E6C9"
    };

    /** Where downloaded font packs are unpacked; the same folder the font pack screen uses. */
    public static final String FOLDER_SAVE_FONT_EXTRACT = FontManagerUtils.getFolderUnZip();

    /** Where downloaded font pack zips are kept. */
    public static final String FOLDER_SAVE_ZIP = FontManagerUtils.getFolderDownloadZip();
}
