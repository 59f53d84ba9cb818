/*
 * Callback that keeps a reference to the editor activity but does nothing when invoked and returns
 * null.
 */
package g3.phototexteditor.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class PhotoEditorActivity$15 implements Function0<Unit> {
    final PhotoEditorActivity editor;


    PhotoEditorActivity$15(final PhotoEditorActivity editor) {
        this.editor = editor;
    }

    public Unit invoke() {
        return null;
    }
}
