package g3.crophoto.libsticker.myobject;

/**
 * The feature a screen hands a photo on to ("continue with ..."). The int value travels in Intent
 * extras and preferences, so NONE is 0 (what a missing extra reads as) and every other feature
 * has its own non-zero value.
 */
public enum ContinueWith {
    NONE(0),
    PHOTO_EDITOR(1),
    PHOTO_COLLAGE(2),
    PHOTO_FRAMES(3),
    POST_STORY(4),
    CROP(5),
    SKETCH(6),
    ROTATE(7),
    TEXT(8),
    STYLE_TRANSFER(9),
    CARTOON(10),
    BORDER(11),
    TATTOO(12),
    STICKER(13),
    CROWN(14),
    MOTION(15),
    BRUSH(16),
    DRIP(17),
    BLENDER(18),
    AUTO_DOUBLE_EXPOSURE(19),
    DOUBLE_EXPOSURE(20),
    BLUR_BACKGROUND(21),
    COLOR_SPLASH(22),
    EMOJI_BACKGROUND(23),
    MIRROR(24),
    AUTO_FILTER(25),
    SKY(26),
    PIP(27),
    AUTO_CHANGER_BACKGROUND(28),
    PORTRAIT(29),
    SPIRAL(30),
    BG_COLOR(31),
    BG_EFFECT(32),
    FILTER(33),
    CAMERA_GLITCH(34);

    private final int value;

    ContinueWith(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
