/*
 * When invoked, sends a WATCH_VIDEO_COMPLETE analytics event for the editor, then unlocks stickers
 * on the editor's sticker view, and returns null.
 */
package g3.phototexteditor.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.myfirebase.MyFirebase;

class PhotoEditorActivity$29 implements Function0<Unit> {
    final PhotoEditorActivity editor;


    PhotoEditorActivity$29(final PhotoEditorActivity editor) {
        this.editor = editor;
    }

    public Unit invoke() {
        MyFirebase.sendEvent(editor, "WATCH_VIDEO_COMPLETE");
        this.editor.stickerViewV2.unLockSticker();
        return null;
    }
}
