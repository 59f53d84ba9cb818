/*
 * Runnable that loads the bitmap at path, then opens the remove-background sheet and attaches a
 * listener that ties the sheet to the editor. Through that listener the sheet receives the loaded
 * bitmap with bitmapRemoveBg and can take or return a native ad view held in the editor's
 * layoutAds container. When the user goes back, saving continues with either imageUri or path.
 */
package g3.phototexteditor.activity;

import android.graphics.Bitmap;
import android.view.View;

import g3.moduleadsmanager.AdsManager;
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds;
import g3.phototexteditor.fragment.RemoveBackgroundSheetFragment;
import g3.phototexteditor.utils.photoeditor.LoadDataBitmap;

class PhotoEditorActivity$63 implements Runnable {
    final PhotoEditorActivity editor;
    final String path;
    final Bitmap bitmapRemoveBg;
    final String imageUri;

    PhotoEditorActivity$63(final PhotoEditorActivity editor, final String path, final Bitmap bitmapRemoveBg, final String imageUri) {
        this.editor = editor;
        this.path = path;
        this.bitmapRemoveBg = bitmapRemoveBg;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        LoadDataBitmap bitmap = new LoadDataBitmap();
        // The sheet is shown only inside the readBitmap callback, so it opens once the loaded
        // bitmap is available to pass as its default image.
        bitmap.readBitmap(this.editor, this.path, (loadedBitmap) -> {
            this.editor.removeBackgroundSheetFragment.show(this.editor.getSupportFragmentManager(), "Morgan");
            // With cancelable off, taps outside the sheet and back presses do not dismiss it.
            this.editor.removeBackgroundSheetFragment.setCancelable(false);
            this.editor.removeBackgroundSheetFragment.setCallbackRemoveBg(new RemoveBackgroundSheetFragment.RemoveBgListener() {
                @Override
                public void onDiaLogInit() {
                    // For non-premium users with an ad already shown, the first child is detached
                    // from layoutAds before it is handed to the sheet, since a view can have only
                    // one parent at a time.
                    if (!AdsManager.getInstance().isPremium() && editor.layoutAds.getChildCount() > 0) {
                        View viewNativeV2 = editor.layoutAds.getChildAt(0);
                        editor.layoutAds.removeAllViews();
                        editor.removeBackgroundSheetFragment.showAds(viewNativeV2);
                    }
                    editor.removeBackgroundSheetFragment.setBitmapDefault(loadedBitmap, bitmapRemoveBg);
                }

                @Override
                public void onBackRemoveImage(boolean isOpenImage) {
                    // The chosen source goes to nextSavePhoto and is also stored in pathFilePhoto,
                    // so later steps use the same file that was saved.
                    if (isOpenImage) {
                        editor.nextSavePhoto(imageUri);
                        editor.pathFilePhoto = imageUri;
                    } else {
                        editor.nextSavePhoto(path);
                        editor.pathFilePhoto = path;
                    }
                }

                @Override
                public void onViewAds(View view) {
                    try {
                        editor.layoutAds.addView(view);
                    } catch (IllegalStateException e) {
                        InstanceConnectLibWithAds.loadAdsNative(editor.layoutAds, InstanceConnectLibWithAds.nativeSmall);
                    }

                }
            });
            return null;
        });
    }
}
