/*
 * Butter Knife view binding for the photo editor activity. The constructor looks up each required
 * view by resource id in a source view tree and stores it, cast to its expected class, in the
 * activity's matching field. unbind later sets those same fields to null. The stored target
 * reference shows whether the binding is still active, so each instance can be unbound only once.
 */
package g3.phototexteditor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvivo.ManagerCollage;
import com.devs.sketchimage.SketchView;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

import g3.module.cameraglitch.ui.activity.ImageGlitchView;
import g3.module.filterphoto.ui.view.FilterPhotoView;
import g3.module.libadjustment.ui.AdjustmentPhotoView;
import g3.phototexteditor.R;
import g3.phototexteditor.cartoon.CartoonView;
import g3.phototexteditor.creativeframe.view.CreativeFrame;
import g3.phototexteditor.custom.FrameView;
import g3.phototexteditor.custom.TutPinchZoomOverlay;

/**
 * Implements Unbinder so the activity can keep this object and call unbind when the bound views
 * should be released.
 */
public class PhotoEditorActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PhotoEditorActivity target;

    /**
     * Binds against the window's decor view, which contains the content layout, so the activity's
     * layout must already be set when this runs.
     */
    public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: Butter Knife throws if an id is not found under source or the
     * view is not of the stated class, and the quoted field description names the field in that
     * error.
     */
    public PhotoEditorActivity_ViewBinding(PhotoEditorActivity target, View source) {
        this.target = target;

        target.managerCollage = Utils.findRequiredViewAsType(source, R.id.managerCollage, "field 'managerCollage'", ManagerCollage.class);
        target.photoTutZoom = Utils.findRequiredViewAsType(source, R.id.photo_zoom_tutorial, "field 'photoTutZoom'", TutPinchZoomOverlay.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", FrameLayout.class);
        target.photoMain = Utils.findRequiredViewAsType(source, R.id.photo_main, "field 'photoMain'", ScaleImageView.class);
        target.photoFilter = Utils.findRequiredViewAsType(source, R.id.photo_filter_overlay, "field 'photoFilter'", ScaleImageView.class);
        target.layoutZoom = Utils.findRequiredViewAsType(source, R.id.layout_zoom_photo, "field 'layoutZoom'", ZoomLayout.class);
        target.photoOverlayCreateFrame = Utils.findRequiredViewAsType(source, R.id.photoOverlayCreateFrame, "field 'photoOverlayCreateFrame'", ImageView.class);
        target.rlViewZoom = Utils.findRequiredViewAsType(source, R.id.rlViewZoom, "field 'rlViewZoom'", RelativeLayout.class);
        target.layoutRootSticker = Utils.findRequiredViewAsType(source, R.id.root_layout_sticker_view, "field 'layoutRootSticker'", RelativeLayout.class);
        target.rootCollage = Utils.findRequiredViewAsType(source, R.id.root_collage, "field 'rootCollage'", FrameLayout.class);
        target.viewBackgroundCollage = Utils.findRequiredViewAsType(source, R.id.viewBackgroundCollage, "field 'viewBackgroundCollage'", RelativeLayout.class);
        target.ViewBGIntroText = Utils.findRequiredViewAsType(source, R.id.ViewBGIntroText, "field 'ViewBGIntroText'", RelativeLayout.class);
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        target.rlTopTextOnReskin = Utils.findRequiredViewAsType(source, R.id.rlTopTextOnReskin, "field 'rlTopTextOnReskin'", RelativeLayout.class);
        target.btnCloseTexOnReskin = Utils.findRequiredViewAsType(source, R.id.btnCloseTexOnReskin, "field 'btnCloseTexOnReskin'", ImageView.class);
        target.btnApplyTexOnReskin = Utils.findRequiredViewAsType(source, R.id.btnApplyTexOnReskin, "field 'btnApplyTexOnReskin'", ImageView.class);
        target.seekBarAlphaForStickerView = Utils.findRequiredViewAsType(source, R.id.seekBarAlphaStickerView, "field 'seekBarAlphaForStickerView'", SeekBar.class);
        target.frameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'frameView'", FrameView.class);
        // layoutAds is found with an id from the g3.modulepip R class instead of this app's R, but
        // the view must still exist under source.
        target.layoutAds = Utils.findRequiredViewAsType(source, g3.modulepip.R.id.layoutAds, "field 'layoutAds'", LinearLayout.class);
        target.cartoonView = Utils.findRequiredViewAsType(source, R.id.cartoonView, "field 'cartoonView'", CartoonView.class);
        target.viewCreateFrame = Utils.findRequiredViewAsType(source, R.id.viewCreateFrame, "field 'viewCreateFrame'", FrameLayout.class);
        target.sketchView = Utils.findRequiredViewAsType(source, R.id.sketchView, "field 'sketchView'", SketchView.class);
        target.glitchView = Utils.findRequiredViewAsType(source, R.id.glitchView, "field 'glitchView'", ImageGlitchView.class);
        target.filterPhotoView = Utils.findRequiredViewAsType(source, R.id.filterPhotoView, "field 'filterPhotoView'", FilterPhotoView.class);
        target.adjustmentPhotoView = Utils.findRequiredViewAsType(source, R.id.adjustmentPhotoView, "field 'adjustmentPhotoView'", AdjustmentPhotoView.class);
        target.text_title_main_editor = Utils.findRequiredViewAsType(source, R.id.text_title_main_editor, "field 'text_title_main_editor'", TextView.class);
        target.loadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'loadingFrame'", LinearLayout.class);
        target.creativeFrame = Utils.findRequiredViewAsType(source, R.id.creativeFrame, "field 'creativeFrame'", CreativeFrame.class);
        // viewSelectImage is bound with findRequiredView, which does no class check, so the field
        // accepts any View.
        target.viewSelectImage = Utils.findRequiredView(source, R.id.viewSelectImage, "field 'viewSelectImage'");
        target.llViewTabOverlayFrame = Utils.findRequiredViewAsType(source, R.id.llViewTabOverlayFrame, "field 'llViewTabOverlayFrame'", LinearLayout.class);
        target.llModeOverlay = Utils.findRequiredViewAsType(source, R.id.llModeOverlay, "field 'llModeOverlay'", LinearLayout.class);
        target.llModeMultiple = Utils.findRequiredViewAsType(source, R.id.llModeMultiple, "field 'llModeMultiple'", LinearLayout.class);
        target.llModeLighten = Utils.findRequiredViewAsType(source, R.id.llModeLighten, "field 'llModeLighten'", LinearLayout.class);
        target.llModeScreen = Utils.findRequiredViewAsType(source, R.id.llModeScreen, "field 'llModeScreen'", LinearLayout.class);
        target.llModeDarken = Utils.findRequiredViewAsType(source, R.id.llModeDarken, "field 'llModeDarken'", LinearLayout.class);
        target.llModeAdd = Utils.findRequiredViewAsType(source, R.id.llModeAdd, "field 'llModeAdd'", LinearLayout.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrowModeFrame, "field 'imgArrow'", ImageView.class);
        target.txtSizeOverlay = Utils.findRequiredViewAsType(source, R.id.txtSizeOverlay, "field 'txtSizeOverlay'", TextView.class);
        target.seekBarOverlayFrame = Utils.findRequiredViewAsType(source, R.id.seekBarOverlayFrame, "field 'seekBarOverlayFrame'", SeekBar.class);
        target.text_title_sticker_tools_sticker = Utils.findRequiredViewAsType(source, R.id.text_title_sticker_tools_sticker, "field 'text_title_sticker_tools_sticker'", TextView.class);
        target.layoutAllTabPhotoEditor = Utils.findRequiredViewAsType(source, R.id.layoutAllTabPhotoEditor, "field 'layoutAllTabPhotoEditor'", RelativeLayout.class);
    }

    /**
     * Drops the activity's references to every view bound in the constructor.
     */
    @Override
    public void unbind() {
        PhotoEditorActivity target = this.target;
        // A second call fails with IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first marks this binding as used; the local copy still
        // reaches the fields below.
        this.target = null;

        // Each field assigned in the constructor is set to null here, so a new binding added above
        // needs a matching line here or the activity keeps that view after unbind.
        target.managerCollage = null;
        target.photoTutZoom = null;
        target.mainView = null;
        target.photoMain = null;
        target.photoFilter = null;
        target.layoutZoom = null;
        target.photoOverlayCreateFrame = null;
        target.rlViewZoom = null;
        target.layoutRootSticker = null;
        target.rootCollage = null;
        target.viewBackgroundCollage = null;
        target.ViewBGIntroText = null;
        target.stickerView = null;
        target.rlTopTextOnReskin = null;
        target.btnCloseTexOnReskin = null;
        target.btnApplyTexOnReskin = null;
        target.seekBarAlphaForStickerView = null;
        target.frameView = null;
        target.layoutAds = null;
        target.cartoonView = null;
        target.viewCreateFrame = null;
        target.sketchView = null;
        target.glitchView = null;
        target.filterPhotoView = null;
        target.adjustmentPhotoView = null;
        target.text_title_main_editor = null;
        target.loadingFrame = null;
        target.creativeFrame = null;
        target.viewSelectImage = null;
        target.llViewTabOverlayFrame = null;
        target.llModeOverlay = null;
        target.llModeMultiple = null;
        target.llModeLighten = null;
        target.llModeScreen = null;
        target.llModeDarken = null;
        target.llModeAdd = null;
        target.imgArrow = null;
        target.txtSizeOverlay = null;
        target.seekBarOverlayFrame = null;
        target.text_title_sticker_tools_sticker = null;
        target.layoutAllTabPhotoEditor = null;
    }
}
