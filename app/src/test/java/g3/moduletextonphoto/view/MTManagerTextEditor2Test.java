/*
 * Builds a Host activity with a StickerView under the inflated text tools, then wires an
 * MTManagerTextEditor2 and an MTInputText to it. The listener adds new stickers to the view and
 * replaces updated ones, remembering the last update. Tests type through the input and its done
 * button, then call the editor's colour, font, size and border handlers. Effects are checked on
 * the sticker's fields or by rendering the StickerView into a bitmap and counting pixels of one
 * exact colour. draw() hides the border and icons first, so only the text and its box reach the
 * picture.
 */
package g3.moduletextonphoto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.entities.MTTextData;
import g3.moduletextonphoto.interfaces.MTManagerTextListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The text tool bar over a photo: type a text, restyle it, and get it drawn as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MTManagerTextEditor2Test {

    /** A host screen as the photo and spiral editors set it up: a sticker layer under the text tools. */
    public static class Host extends AppCompatActivity {
        /**
         * Left package-private so setUp can hand it to the editor and to the listener.
         */
        StickerView stickerView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            stickerView = new StickerView(this);
            // A fixed 720 by 720 px, matching the bitmap in draw(), so every sticker pixel lands
            // in the picture.
            root.addView(stickerView, new FrameLayout.LayoutParams(720, 720));
            // Passing attachToRoot as true adds the tool views over the sticker layer, where the
            // tests' findViewById calls find them.
            getLayoutInflater().inflate(R.layout.mt_layout_text_tools, root, true);
            setContentView(root);
        }
    }

    private Host host;
    private MTManagerTextEditor2 editor;
    /**
     * The last sticker passed to onUpdateTextSticker, so a test can check that restyling reports
     * the same object.
     */
    private TextSticker updated;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        editor = new MTManagerTextEditor2(host);
        // The reference is not kept; the tests reach the input only through the host's view ids.
        new MTInputText(host, editor);
        editor.setStickerView(host.stickerView);
        editor.setManagerTextListener(new MTManagerTextListener() {
            @Override
            public void onAddTextSticker(TextSticker sticker) {
                // Each done press that yields text adds a sticker here, so getStickerCount counts
                // them.
                host.stickerView.addSticker(sticker);
            }

            @Override
            public void onUpdateTextSticker(TextSticker sticker) {
                updated = sticker;
                // replace swaps the current sticker, so restyling keeps the count at one.
                host.stickerView.replace(sticker);
            }

            @Override
            public void onBtnClose() {
            }

            @Override
            public void onShowHeader() {
            }

            @Override
            public void onGoneHeader() {
            }
        });
    }

    /**
     * Opens the input before typing; the final drain runs posted work so the sticker exists when
     * the asserts run.
     */
    private void typeAndDone(String text) {
        editor.showAddTextDialog();
        ((EditText) host.findViewById(R.id.editTextInputText)).setText(text);
        host.findViewById(R.id.btnDoneInputText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap draw() {
        // As the editors do before saving: no handles or border in the picture.
        host.stickerView.setShowBorder(false);
        host.stickerView.setShowIcons(false);
        // Same size and ARGB_8888 format as the view, so pixels compare one to one with Color
        // constants.
        Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        host.stickerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Exact equality only counts solid pixels: a white glyph's anti-aliased edge pixels are
     * blends, so only its fully white interior is counted.
     */
    private static int countColor(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void typedTextBecomesAStickerThatTheTabsRestyle() {
        typeAndDone("Hello");

        assertEquals(1, host.stickerView.getStickerCount());
        TextSticker sticker = (TextSticker) host.stickerView.getCurrentSticker();
        assertEquals("Hello", sticker.getText().toString());
        assertTrue(editor.isEditorShown());
        assertEquals(View.GONE, host.findViewById(R.id.layoutInputText).getVisibility());
        // White is the text colour before any restyle, as the assert below requires.
        int whiteBefore = countColor(draw(), Color.WHITE);
        assertTrue("the text is drawn in white", whiteBefore > 0);

        editor.onColorChanged(Color.RED);
        Bitmap red = draw();
        assertTrue("the colour tab repaints the text", countColor(red, Color.RED) > 0);
        // No white pixel left means the recolour reached every solid glyph pixel.
        assertEquals(0, countColor(red, Color.WHITE));

        editor.OnFontChange(Typeface.MONOSPACE);
        // The font tab sets the typeface directly on the sticker's paint.
        assertEquals(Typeface.MONOSPACE, sticker.getTextPaint().getTypeface());

        // Read before the change, so onSizeChanged(120) must raise the real size above it.
        float before = sticker.getRealTextSize();
        editor.onSizeChanged(120);
        assertTrue("the size tab enlarges the text", sticker.getRealTextSize() > before);

        // The border tab takes a whole MTTextData; a blue background at alpha 255 makes the box
        // pixels exactly Color.BLUE, which countColor needs.
        MTTextData data = new MTTextData(host);
        data.setText("Hello");
        data.setSize(120);
        data.setTypeface(Typeface.MONOSPACE);
        data.setColorBackground(Color.BLUE);
        data.setBackgroundAlpha(255);
        editor.onBorderChanged(data);
        assertTrue("the border tab puts a box behind the text", countColor(draw(), Color.BLUE) > 0);
        // The border change reached the listener as an update of the same sticker object.
        assertEquals(sticker, updated);
    }

    @Test
    public void editingReplacesTheTextOfTheSameSticker() {
        typeAndDone("One");
        TextSticker sticker = (TextSticker) host.stickerView.getCurrentSticker();

        // showEditText refills the input with the current sticker's text, checked just below.
        editor.showEditText();
        EditText input = host.findViewById(R.id.editTextInputText);
        assertEquals("One", input.getText().toString());
        input.setText("Two\nlines");
        // The asserts run without draining the looper, so the edit is applied during the click
        // itself.
        host.findViewById(R.id.btnDoneInputText).performClick();

        assertEquals(1, host.stickerView.getStickerCount());
        // The same sticker object now holds the new text, newline included.
        assertEquals("Two\nlines", sticker.getText().toString());
    }

    @Test
    public void blankTextAddsNoStickerAndLeavesTheToolsClosed() {
        // Text made only of spaces is treated as blank.
        typeAndDone("   ");

        assertEquals(0, host.stickerView.getStickerCount());
        assertEquals(false, editor.isEditorShown());
    }
}
