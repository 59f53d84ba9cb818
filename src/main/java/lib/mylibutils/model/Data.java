package lib.mylibutils.model;

import java.util.List;

/**
 * The app's config from the content server (font.json, config.json): the font packs on offer.
 */
public class Data {
    private List<FontPacks> fontPacks;

    public List<FontPacks> getFontPacks() {
        return fontPacks;
    }
}
