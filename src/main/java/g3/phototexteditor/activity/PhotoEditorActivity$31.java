/*
 * Runnable that asks the ads connector to show an interstitial with the time90s interval. It
 * passes a callback that saves the captured bitmap through the editor's file utilities, updates
 * the color items and empties the border-layout container.
 */
package g3.phototexteditor.activity;

import android.graphics.Bitmap;

import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.enums.TypePhotoEditor;

class PhotoEditorActivity$31 implements Runnable {
                final PhotoEditorActivity editor;
    final Bitmap bitmap;


                PhotoEditorActivity$31(final PhotoEditorActivity editor, final Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        InstanceConnectLibWithAds.showInterstitialWithTime(() -> {
            // Collage and creative-frame edits also set isBitmapFrame before saving; every other
            // edit type saves the same bitmap and leaves that flag unchanged.
            if (this.editor.typePhotoNeedEdit == TypePhotoEditor.PHOTO_COLLAGE || this.editor.typePhotoNeedEdit == TypePhotoEditor.PHOTO_CREATIVE_FRAME) {
                this.editor.isBitmapFrame = true;
                this.editor.fileUtilsEditor.saveFileMain(bitmap);
            } else {
                this.editor.fileUtilsEditor.saveFileMain(bitmap);
            }
            this.editor.photoEditorUpdate.updateColorItem();
            this.editor.layoutContainerOfLibBorderLayout.removeAllViews();
            return null;
        } , InstanceConnectLibWithAds.time90s);
    }
}
