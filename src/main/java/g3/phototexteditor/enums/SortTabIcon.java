/*
 * Tab icon constants, each holding a fixed string set once in the constructor and returned by
 * getValue.
 */
package g3.phototexteditor.enums;

public enum SortTabIcon {
    NONE(""), TATTOO("Tattoo"), ANIME("EyesEmotion"), GHOSTY("Halloween"), CROWN("Crown"),
    SIX_PACK("SixPack"), FLOWER_CROWN("FlowerCrown");
    private String value;

    SortTabIcon(String val) {
        this.value = val;
    }

    public String getValue() {
        return this.value;
    }
}
