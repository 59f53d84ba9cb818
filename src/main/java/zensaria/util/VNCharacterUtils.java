package zensaria.util;

import java.text.Normalizer;

/**
 * Vietnamese text helpers.
 */
public class VNCharacterUtils {

    /**
     * The text without its accents and tone marks ("Ti\u1EBFng Vi\u1EC7t" gives "Tieng Viet"), so
     * searches match with or without them.
     */
    public static String removeAccent(String text) {
        if (text == null) {
            return null;
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").replace('\u0111', 'd').replace('\u0110', 'D');
    }
}
