package g3.phototexteditor.utils.photoeditor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import g3.moduletextonphoto.interfaces.MTManagerTextListener;
import g3.moduletextonphoto.view.MTInputText;
import g3.moduletextonphoto.view.MTManagerTextEditor2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Joins the editor to the text tool: textClick opens the text input, and the text stickers that
 * the text tool makes or restyles come back through the callbacks given to textClick. The sticker
 * tool bar (alpha slider) of the editor is shown or hidden here too.
 */
public class ShowTextEditor {
    private final Activity activity;
    private final StickerView stickerView;
    private final LinearLayout layoutStickerTools;
    private final SeekBar seekBarAlpha;
    private final MTManagerTextEditor2 managerTextEditor;

    public ShowTextEditor(Activity activity, StickerView stickerView, LinearLayout layoutStickerTools,
                          SeekBar seekBarAlpha, MTManagerTextEditor2 managerTextEditor) {
        this.activity = activity;
        this.stickerView = stickerView;
        this.layoutStickerTools = layoutStickerTools;
        this.seekBarAlpha = seekBarAlpha;
        this.managerTextEditor = managerTextEditor;
    }

    /**
     * Opens the text input. A new text sticker goes to onNew (the caller adds it to the sticker
     * view); a restyled one goes to onReplace.
     */
    public void textClick(Function1<TextSticker, Unit> onNew, Function1<TextSticker, Unit> onReplace) {
        managerTextEditor.setManagerTextListener(new MTManagerTextListener() {
            @Override
            public void onAddTextSticker(TextSticker sticker) {
                onNew.invoke(sticker);
            }

            @Override
            public void onUpdateTextSticker(TextSticker sticker) {
                onReplace.invoke(sticker);
            }

            @Override
            public void onBtnClose() {
                managerTextEditor.hideEditorTools();
            }

            @Override
            public void onShowHeader() {
            }

            @Override
            public void onGoneHeader() {
            }
        });
        managerTextEditor.showAddTextDialog();
    }

    /** Closes the text input and the text tool bar. */
    public void hideTabText(MTInputText inputText) {
        if (inputText != null && inputText.isShow()) {
            inputText.hideInputText();
        }
        managerTextEditor.hideEditorTools();
    }

    /** Shows or hides the sticker tool bar (the alpha slider). */
    public void setShowStickerTools(boolean isShow) {
        if (layoutStickerTools != null) {
            layoutStickerTools.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
