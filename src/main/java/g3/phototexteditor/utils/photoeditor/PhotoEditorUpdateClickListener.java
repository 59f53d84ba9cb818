/*
 * Click listener that captures an editor and twenty views when it is built and, on each click,
 * hands all of them plus the clicked view to a static method of PhotoEditorUpdate. It has no logic
 * of its own; what a click changes is decided entirely in that method. The views follow a fixed
 * type pattern: view1 is a View, view2 through view16 repeat View, TextView, ImageView five times,
 * and view17 through view20 are plain Views.
 */
package g3.phototexteditor.utils.photoeditor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PhotoEditorUpdateClickListener implements View.OnClickListener {
    public final PhotoEditorUpdate editor;
    public final View view1;
    public final View view2;
    public final TextView view3;
    public final ImageView view4;
    public final View view5;
    public final TextView view6;
    public final ImageView view7;
    public final View view8;
    public final TextView view9;
    public final ImageView view10;
    public final View view11;
    public final TextView view12;
    public final ImageView view13;
    public final View view14;
    public final TextView view15;
    public final ImageView view16;
    public final View view17;
    public final View view18;
    public final View view19;
    public final View view20;

    /**
     * Argument order must match the order the static method expects. Many parameters share a type,
     * so swapping two View arguments would still compile but would send the wrong view.
     */
    public PhotoEditorUpdateClickListener(PhotoEditorUpdate editor, View view1, View view2, TextView view3, ImageView view4, View view5, TextView view6, ImageView view7, View view8, TextView view9, ImageView view10, View view11, TextView view12, ImageView view13, View view14, TextView view15, ImageView view16, View view17, View view18, View view19, View view20) {
        this.editor = editor;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
        this.view15 = view15;
        this.view16 = view16;
        this.view17 = view17;
        this.view18 = view18;
        this.view19 = view19;
        this.view20 = view20;
    }

    @Override
    public final void onClick(View it) {
        // The clicked view goes last, after every captured view. The fields are final, so every
        // click receives the same views.
        PhotoEditorUpdate._lambda$zEnb90H7o4VvJpNtEFqvy7xLYs0(this.editor, this.view1, this.view2, this.view3, this.view4, this.view5, this.view6, this.view7, this.view8, this.view9, this.view10, this.view11, this.view12, this.view13, this.view14, this.view15, this.view16, this.view17, this.view18, this.view19, this.view20, it);
    }
}
