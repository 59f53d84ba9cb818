package g3.moduletextonphoto.interfaces;

import android.text.Editable;

/**
 * Results of the text input panel. action is "NEW_TEXT" for a new sticker, anything else for an
 * edit of the current one.
 */
public interface MTOnInputText {
    void OnHideInputText(boolean isKeyboardHidingAnim);

    void OnDoneInputText(Editable charSequence, int nbLine, String action);
}
