/*
 * Presenter for a mirror and 3D-shape photo editor. It builds catalogs of mirror and shape effects
 * from inclusive drawable id ranges and holds the current mirror, shape and ratio selections. Each
 * selection is forwarded to both layout managers, and the view of whichever manager matches the
 * current mode is rebuilt. It tracks the previous mode so that a ratio change resizes the manager
 * last in use. Both layout managers must be injected before any selection or mode call, because
 * those calls use them directly.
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

public class MirrorReskinPresenter extends BasePresenter<MirrorView> {
    /**
     * Prefix passed as the tag to every Log.d call in this class.
     */
    private static final String TAG = "MirrorPresenter: ";
    private boolean hasChangeMirror = false;
    private boolean hasChangeShape = false;
    private boolean hasChangeRatio = false;
    private MirrorEffect mCurrentMirrorEffect;
    /**
     * Inclusive bounds of a drawable id range; every id from start to end becomes one catalog
     * entry.
     */
    private int idStartMirror = R.drawable.mirror_m_00;
    private int idEndMirror = R.drawable.mirror_m_15;
    private int idStartShapeMask = R.drawable.mirror_frame_01;
    private int idEndShapeMask = R.drawable.mirror_frame_26;
    private int idStartShape = R.drawable.mirror_shape_001;
    private int idEndShape = R.drawable.mirror_shape_026;
    private MirrorManagerLayout mirrorLayoutManager;
    private ShapeManagerLayout shapeLayoutManager;
    private MirrorReskinActivity.Mode currentMode;
    private MirrorEffect mCurrentShapeEffect;
    private String pathImage;
    /**
     * MODE_NONE marks that no mode has been set yet; setCurrentMode relies on it to seed the first
     * value.
     */
    private MirrorReskinActivity.Mode prevMode = MirrorReskinActivity.Mode.MODE_NONE;
    private ArrayList<MirrorEffect> listMirrors = new ArrayList<>();
    private ArrayList<MirrorEffect> listShape3d = new ArrayList<>();
    private ArrayList<RatioImage> listRatio = new ArrayList<>();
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
     * True once any of the three flags has been set true through its setter; nothing in this class
     * sets them itself.
     */
    public boolean hasChange() {
        return hasChangeMirror || hasChangeRatio || hasChangeShape;
    }

    public MirrorReskinPresenter() {
    }

    /**
     * Puts the shape's mask drawable on the mirror manager's mask view, not the shape manager's.
     */
    private void addMaskShape(MirrorEffect shapeEffect) {
        mirrorLayoutManager.getMaskView().setImageResource(shapeEffect.getIdResourceMask());
    }

    public RatioImage getmCurrentRatio() {
        return mCurrentRatio;
    }

    /**
     * The ratio goes to both managers before it is stored, so both can resize from the same value.
     */
    public void setmCurrentRatio(RatioImage currentRatio) {
        mirrorLayoutManager.setmCurrentRatio(currentRatio);
        shapeLayoutManager.setmCurrentRatio(currentRatio);
        mCurrentRatio = currentRatio;
    }

    @Override
    public void unSubscribe() {
        // Only the current selections are cleared; the catalogs and managers stay, so a later
        // subscribe still finds them.
        mCurrentMirrorEffect = null;
        mCurrentRatio = null;
        mCurrentShapeEffect = null;
    }

    /**
     * Each call appends to the lists, so calling it twice duplicates every entry.
     */
    public void initData() {
        initDataMirror();
        initDataShape();
    }

    // Relies on the shape and mask drawable ids being consecutive.
    private void initDataShape() {
        // The k-th shape drawable gets the mask at idStartShapeMask + k, with k counting from
        // zero. The entries are numbered from 1, giving names "3D-1", "3D-2" and so on.
        int idCurrentShapeMask = idStartShapeMask;
        int index = 1;
        int pos = 0;
        for (int idCurrentShape = idStartShape; idCurrentShape <= idEndShape; idCurrentShape++) {
            MirrorEffect bean = new MirrorEffect(index, "3D-" + index, idCurrentShape, false);
            listShape3d.add(bean);
            bean.setIdResourceMask(idCurrentShapeMask + pos);
            MirrorUtils.genTypeAndNumberForShapeEffect(bean);
            index++;
            pos++;
        }
    }

    private void initDataMirror() {
        // Mirror entries are numbered from 0, giving names "M-0", "M-1" and so on, unlike shape
        // entries, which start at 1.
        int index = 0;
        for (int id = idStartMirror; id <= idEndMirror; id++) {
            MirrorEffect bean = new MirrorEffect(index, "M-" + index, id, false);
            MirrorUtils.genTypeAndNumberForMirrorEffect(bean);
            listMirrors.add(bean);
            index++;
        }
    }

    public void setCurrentMode(MirrorReskinActivity.Mode currentMode) {
        // The first call copies the new mode into prevMode; later calls keep the outgoing mode.
        // For example, MIRROR then RATIO leaves prevMode MIRROR and currentMode RATIO.
        if (prevMode == MirrorReskinActivity.Mode.MODE_NONE) {
            prevMode = currentMode;
        } else {
            prevMode = this.currentMode;
        }
        this.currentMode = currentMode;
        // MIRROR hides both mask views only if a mirror change was flagged. Any other mode shows
        // both masks only if a shape change was flagged; otherwise visibility is left unchanged.
        if (currentMode == MirrorReskinActivity.Mode.MODE_MIRROR) {
            if (hasChangeMirror) {
                mirrorLayoutManager.getMaskView().setVisibility(View.GONE);
                shapeLayoutManager.getMaskView().setVisibility(View.GONE);
            }
        } else {
            if (hasChangeShape) {
                mirrorLayoutManager.getMaskView().setVisibility(View.VISIBLE);
                shapeLayoutManager.getMaskView().setVisibility(View.VISIBLE);
            }
        }
    }

    public MirrorReskinActivity.Mode getCurrentMode() {
        return currentMode;
    }

    /**
     * The effect reaches both managers, but only one rebuilds its view. MIRROR and RATIO rebuild
     * the mirror layout, SHAPE rebuilds the shape layout, and any other mode rebuilds nothing.
     */
    public void setmCurrentMirrorEffect(MirrorEffect mirrorEffect) {
        this.mCurrentMirrorEffect = mirrorEffect;
        mirrorLayoutManager.setMirrorEffect(mirrorEffect);
        shapeLayoutManager.setMirrorEffect(mCurrentMirrorEffect);

        if ((MirrorReskinActivity.Mode.MODE_MIRROR == getCurrentMode()) || (MirrorReskinActivity.Mode.MODE_RATIO == getCurrentMode())) {
            Log.d(TAG, "Mode: mirror ");
            mirrorLayoutManager.createView(mirrorLayoutManager.getRootView(), mirrorEffect);
        } else if (MirrorReskinActivity.Mode.MODE_SHAPE == getCurrentMode()) {
            shapeLayoutManager.createView(shapeLayoutManager.getRootView(), mirrorEffect);
            Log.d(TAG, "Mode: shape 3d ");
        }
    }

    /**
     * In SHAPE or RATIO mode the mask image is set before the shape layout is rebuilt. In MIRROR
     * mode the mirror layout is rebuilt with this shape effect instead.
     */
    public void setmCurrentShapeEffect(MirrorEffect effect) {
        this.mCurrentShapeEffect = effect;
        shapeLayoutManager.setShapeEffect(effect);
        mirrorLayoutManager.setShapeEffect(mCurrentShapeEffect);

        if (MirrorReskinActivity.Mode.MODE_SHAPE == getCurrentMode() || MirrorReskinActivity.Mode.MODE_RATIO == getCurrentMode()) {
            Log.d(TAG, "Mode: shape 3d ");
            addMaskShape(effect);
            shapeLayoutManager.createView(shapeLayoutManager.getRootView(), effect);
        } else if (MirrorReskinActivity.Mode.MODE_MIRROR == getCurrentMode()) {
            mirrorLayoutManager.createView(mirrorLayoutManager.getRootView(), effect);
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

    @Override
    public void subscribe() {

    }

    public void setShapeLayoutManager(ShapeManagerLayout shapeLayoutManager) {
        this.shapeLayoutManager = shapeLayoutManager;
    }

    public ShapeManagerLayout getShapeLayoutManager() {
        return shapeLayoutManager;
    }

    /**
     * Delegates to a new StorageUtils and returns whatever path string it produces.
     */
    public String saveImage(MirrorReskinActivity context, Bitmap result, String folderName) {
        StorageUtils utils = new StorageUtils();
        return utils.saveImage(context, result, folderName);
    }

    private BaseLayoutManager getCurrentLayoutManager() {
        return getLayoutManagerByMode(currentMode);
    }

    /**
     * Only MIRROR selects the mirror manager; RATIO, NONE and null all fall through to the shape
     * manager.
     */
    private BaseLayoutManager getLayoutManagerByMode(MirrorReskinActivity.Mode mode) {
        if (MirrorReskinActivity.Mode.MODE_MIRROR == mode) {
            return mirrorLayoutManager;
        }
        return shapeLayoutManager;

    }

    /**
     * Resizes the manager of the mode left before the current one. If prevMode is RATIO or NONE,
     * for example when the first mode ever set was RATIO, nothing is resized.
     */
    public void updateSizeByRatio() {
        if (prevMode == MirrorReskinActivity.Mode.MODE_SHAPE) {
            getLayoutManagerByMode(MirrorReskinActivity.Mode.MODE_SHAPE).updateSizeByRatio();

        } else if (prevMode == MirrorReskinActivity.Mode.MODE_MIRROR) {
            getLayoutManagerByMode(MirrorReskinActivity.Mode.MODE_MIRROR).updateSizeByRatio();
        }
    }

    public boolean hasChangeMirror() {
        return hasChangeMirror;
    }

    public boolean isHasChangeShape() {
        return hasChangeShape;
    }
}
