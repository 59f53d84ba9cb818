/*
 * When invoked, reopens the remove-background popup for the editor's current pathFilePhoto, then
 * clears isBitmapFrame and returns null.
 */
package g3.phototexteditor.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class PhotoEditorActivity$65 implements Function0<Unit> {
        final PhotoEditorActivity editor;


        PhotoEditorActivity$65(final PhotoEditorActivity editor) {
        this.editor = editor;
    }

        public Unit invoke() {
        this.editor.showPopUpRemoveBg(this.editor.pathFilePhoto);
        this.editor.isBitmapFrame = false;
        return null;
    }
}
