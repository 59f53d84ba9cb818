/*
 * Presenter for a mirror and 3D-shape photo editor. initData builds the mirror and shape effect
 * lists from ranges of drawable ids, and the presenter tracks the current mode, effect and ratio.
 * Each selection goes to both layout managers, but only the manager for the active mode rebuilds
 * its view. Both managers must be set through their setters before the ratio, mode or effect
 * setters run, because those setters call the managers directly. The three change flags are set
 * from outside, and prevMode decides which manager updateSizeByRatio resizes.
 */
package g3.module.mirror.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.g3.basemvp.BasePresenter;

import g3.module.mirror.R;
import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.bean.RatioImage;
import g3.module.mirror.manage.BaseLayoutManager;
import g3.module.mirror.manage.MirrorManagerLayout;
import g3.module.mirror.manage.MirrorUtils;
import g3.module.mirror.manage.ShapeManagerLayout;
import g3.module.mirror.util.StorageUtils;

import java.util.ArrayList;

public class MirrorPresenter extends BasePresenter<MirrorView> {

    private static final String TAG = "MirrorPresenter: ";

    /**
     * Null until setCurrentMode runs. While it is null, no mode comparison in the effect setters
     * matches, so they only store the effect and pass it on.
     */
    private MirrorActivity.Mode currentMode;
    //variable change mirror
    private boolean hasChangeMirror = false;
    //variable change shape device
    private boolean hasChangeShape = false;

    private boolean hasChangeRatio = false;

    /**
     * The loops walk every integer from each start id to its end id inclusive, so these bounds set
     * how many effects each list gets.
     */
    private int idStartMirror = R.drawable.mirror_m_00, idEndMirror = R.drawable.mirror_m_15;
    private int idStartShapeMask = R.drawable.mirror_frame_01, idEndShapeMask = R.drawable.mirror_frame_26;
    private int idStartShape = R.drawable.mirror_shape_001, idEndShape = R.drawable.mirror_shape_026;

    private MirrorEffect mCurrentMirrorEffect;

    private MirrorEffect mCurrentShapeEffect;

    private MirrorManagerLayout mirrorLayoutManager;

    private ShapeManagerLayout shapeLayoutManager;

    /**
     * initData appends to whichever lists are held here. Calling it twice adds a second copy of
     * every effect.
     */
    private ArrayList<MirrorEffect> listMirrors = new ArrayList<>();

    private ArrayList<MirrorEffect> listShape3d = new ArrayList<>();

    private ArrayList<RatioImage> listRatio = new ArrayList<>();

    private String pathImage;

    private RatioImage mCurrentRatio;

    public ArrayList<RatioImage> getListRatio() {
        return listRatio;
    }

    public void setListRatio(ArrayList<RatioImage> listRatio) {
        this.listRatio = listRatio;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public ArrayList<MirrorEffect> getListMirrors() {
        return listMirrors;
    }

    public void setListMirrors(ArrayList<MirrorEffect> listMirrors) {
        this.listMirrors = listMirrors;
    }

    public ArrayList<MirrorEffect> getListShape3d() {
        return listShape3d;
    }

    public void setListShape3d(ArrayList<MirrorEffect> listShape3d) {
        this.listShape3d = listShape3d;
    }

    public MirrorEffect getmCurrentShapeEffect() {
        return mCurrentShapeEffect;
    }

    public void setHasChangeMirror(boolean hasChangeMirror) {
        this.hasChangeMirror = hasChangeMirror;
    }

    public void setHasChangeShape(boolean hasChangeShape) {
        this.hasChangeShape = hasChangeShape;
    }

    public void setHasChangeRatio(boolean hasChangeRatio) {
        this.hasChangeRatio = hasChangeRatio;
    }

    /**
     * True once any one of the three flags has been set, whatever the current mode.
     */
    public boolean hasChange() {
        return hasChangeMirror || hasChangeRatio || hasChangeShape;
    }

    private void addMaskShape(MirrorEffect shapeEffect) {
        // The shape's mask goes onto the mirror manager's mask view, not the shape manager's.
        mirrorLayoutManager.getMaskView().setImageResource(shapeEffect.getIdResourceMask());
    }

    public RatioImage getmCurrentRatio() {
        return mCurrentRatio;
    }

    public void setmCurrentRatio(RatioImage mCurrentRatio) {
        // Both managers receive the ratio, not just the active one, so switching modes keeps them
        // in step.
        mirrorLayoutManager.setmCurrentRatio(mCurrentRatio);
        shapeLayoutManager.setmCurrentRatio(mCurrentRatio);
        this.mCurrentRatio = mCurrentRatio;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Only the current selections are cleared. The lists, change flags, modes and managers are
        // kept.
        mCurrentMirrorEffect = null;
        mCurrentRatio = null;
        mCurrentShapeEffect = null;
    }

    public void initData() {
        initDataMirror();

        initDataShape();
    }

    private void initDataShape() {
        // Shape n is paired with the mask at idStartShapeMask + n. For example, the third shape (n
        // = 2) gets idStartShapeMask + 2.
        int idMask = idStartShapeMask;
        // Shape ids and names start at 1 ("3D-1"), while mirror effects start at 0 ("M-0").
        int count = 1;
        int n = 0;
        for (int id = idStartShape; id <= idEndShape; id++) {

            MirrorEffect shapeEffect = new MirrorEffect(count, "3D-" + count, id, false);
            listShape3d.add(shapeEffect);
            shapeEffect.setIdResourceMask(idMask + n);
            MirrorUtils.genTypeAndNumberForShapeEffect(shapeEffect);
            count++;
            n++;
        }
    }

    private void initDataMirror() {
        int n = 0;
        for (int id = idStartMirror; id <= idEndMirror; id++) {
            MirrorEffect mirrorEffect = new MirrorEffect(n, "M-" + n, id, false);
            MirrorUtils.genTypeAndNumberForMirrorEffect(mirrorEffect);
            listMirrors.add(mirrorEffect);
            n++;
        }
    }

    public void setCurrentMode(MirrorActivity.Mode currentMode) {
        // On the first call prevMode takes the new mode. Later calls give it the outgoing mode.
        // For example, setting MODE_MIRROR and then MODE_RATIO leaves prevMode at MODE_MIRROR, so
        // updateSizeByRatio resizes the mirror manager.
        if (prevMode == MirrorActivity.Mode.MODE_NONE)
            this.prevMode = currentMode;
        else
            this.prevMode = this.currentMode;
        this.currentMode = currentMode;

        // Masks are hidden on entering mirror mode only if the mirror has changed. Any other mode
        // shows them only if the shape has changed. Otherwise visibility is left as it was.
        if (this.currentMode == MirrorActivity.Mode.MODE_MIRROR) {
            if (hasChangeMirror) {
                mirrorLayoutManager.getMaskView().setVisibility(View.GONE);
                shapeLayoutManager.getMaskView().setVisibility(View.GONE);
            }
        }
        else {
            if (hasChangeShape) {
                mirrorLayoutManager.getMaskView().setVisibility(View.VISIBLE);
                shapeLayoutManager.getMaskView().setVisibility(View.VISIBLE);
            }
        }
    }

    public MirrorActivity.Mode getCurrentMode() {
        return currentMode;
    }

    public void setmCurrentMirrorEffect(MirrorEffect mirrorEffect) {
        mCurrentMirrorEffect = mirrorEffect;
        mirrorLayoutManager.setMirrorEffect(mirrorEffect);
        shapeLayoutManager.setMirrorEffect(mCurrentMirrorEffect);
        // Ratio mode rebuilds the mirror view here, but setmCurrentShapeEffect rebuilds the shape
        // view in ratio mode.
        if (MirrorActivity.Mode.MODE_MIRROR == getCurrentMode() ||
                MirrorActivity.Mode.MODE_RATIO == getCurrentMode()) {
            Log.d(TAG, "Mode: mirror ");
            mirrorLayoutManager.createView( mirrorLayoutManager.getRootView(), mirrorEffect);

        } else if (MirrorActivity.Mode.MODE_SHAPE == getCurrentMode()) {
            shapeLayoutManager.createView(shapeLayoutManager.getRootView(), mirrorEffect);
            Log.d(TAG, "Mode: shape 3d ");
        }

    }

    public void setmCurrentShapeEffect(MirrorEffect shapeEffect) {
        this.mCurrentShapeEffect = shapeEffect;
        shapeLayoutManager.setShapeEffect(shapeEffect);
        mirrorLayoutManager.setShapeEffect(mCurrentShapeEffect);
        // Shape and ratio modes also apply the shape's mask before the shape view is rebuilt.
        if (MirrorActivity.Mode.MODE_SHAPE == getCurrentMode() ||
                MirrorActivity.Mode.MODE_RATIO == getCurrentMode()) {
            Log.d(TAG, "Mode: shape 3d ");
            addMaskShape(shapeEffect);
            shapeLayoutManager.createView(shapeLayoutManager.getRootView(), shapeEffect);
        } else if (MirrorActivity.Mode.MODE_MIRROR == getCurrentMode()) {

            // In mirror mode the shape effect rebuilds the mirror manager's view.
            mirrorLayoutManager.createView(mirrorLayoutManager.getRootView(), shapeEffect);
            Log.d(TAG, "Mode: mirror ");
        }
    }

    public MirrorEffect getmCurrentMirrorEffect() {
        return mCurrentMirrorEffect;
    }

    public void setMirrorLayoutManager(MirrorManagerLayout mirrorLayoutManager) {
        this.mirrorLayoutManager = mirrorLayoutManager;
    }

    public MirrorManagerLayout getMirrorLayoutManager() {
        return mirrorLayoutManager;
    }

    public void setShapeLayoutManager(ShapeManagerLayout shapeLayoutManager) {
        this.shapeLayoutManager = shapeLayoutManager;
    }

    public ShapeManagerLayout getShapeLayoutManager() {
        return shapeLayoutManager;
    }

    public String saveImage(MirrorActivity mirrorActivity, Bitmap bitmap, String category) {
        // A new StorageUtils is made on each call, and its result is returned unchanged.
        StorageUtils storage = new StorageUtils();
        return storage.saveImage(mirrorActivity, bitmap, category);
    }

    private BaseLayoutManager getCurrentLayoutManager() {
        return getLayoutManagerByMode(currentMode);
    }

    private BaseLayoutManager getLayoutManagerByMode(MirrorActivity.Mode mode) {
        // Any mode other than MODE_MIRROR, including MODE_RATIO and MODE_NONE, maps to the shape
        // manager.
        return MirrorActivity.Mode.MODE_MIRROR == mode ? mirrorLayoutManager : shapeLayoutManager;
    }

    /**
     * Field initializers run before the constructor body, so this field holds MODE_NONE before
     * setCurrentMode first reads it, even though it is declared below.
     */
    private MirrorActivity.Mode prevMode = MirrorActivity.Mode.MODE_NONE;

    public void updateSizeByRatio() {
        // Only a previous shape or mirror mode triggers a resize. If prevMode is MODE_NONE or
        // MODE_RATIO, nothing is resized.
        if (prevMode == MirrorActivity.Mode.MODE_SHAPE)
            getLayoutManagerByMode(MirrorActivity.Mode.MODE_SHAPE).updateSizeByRatio();
        else if (prevMode == MirrorActivity.Mode.MODE_MIRROR)
            getLayoutManagerByMode(MirrorActivity.Mode.MODE_MIRROR).updateSizeByRatio();
    }

    public boolean hasChangeMirror() {
        return hasChangeMirror;
    }

    public boolean isHasChangeShape() {
        return hasChangeShape;
    }
}
