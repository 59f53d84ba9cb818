/*
 * Integer constants, one per screen or action named, each value distinct within the class. A new
 * entry should take a number not already used here, so that results for different requests can be
 * told apart.
 */
package g3.phototexteditor;

public class RequestCode {
    public static final int CODE_NEXT_MY_PHOTO = 107;
    public static final int PHOTO_FRAMES_SCREEN = 106;
    public static final int STICKER_SCREEN = 109;
    public static final int PHOTO_CREATIVE_FRAMES_SCREEN = 1101;
    public static final int PICK_IMAGE = 110;
    public static final int CROP = 111;
    public static final int SAVE_EFFECT = 112;
    public static final int PIC_PIP = 113;
    public static final int SAVE_PHOTO = 101;
    public static final int CAMERA = 102;
    public static final int BLUR = 103;
    public static final int CHOOSE_PHOTO_VIA_CAMERA = 104;
    public static final int CROPCARTOON = 1110;
}
