package g3.phototexteditor.activity;

/**
 * The emoji background screen: the background changer (with its ads) opened on the category the
 * caller sends in BGCHANGE_CATE_WILL_SHOW, which the menu and the editor set to TYPE_EMOJI.
 * It returns BGCHANGE_PATH_SHARE and BGCHANGE_TYPE_CLICK like the background changer.
 */
public class MainEmojiBackgroundActivity extends MainAutoBackgroundChanger {
}
