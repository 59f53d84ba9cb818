package g3.moduletextonphoto.interfaces;

import com.xiaopo.flying.sticker.TextSticker;

/**
 * What the text tool bar asks of its host: put a new text sticker on the photo, redraw one that
 * changed, close the tools, and show or hide the host's header while the text input is open.
 */
public interface MTManagerTextListener {
    void onAddTextSticker(TextSticker sticker);

    void onUpdateTextSticker(TextSticker sticker);

    void onBtnClose();

    void onShowHeader();

    void onGoneHeader();
}
