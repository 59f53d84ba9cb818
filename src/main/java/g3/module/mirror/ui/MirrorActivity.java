package g3.module.mirror.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;

import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.bean.RatioImage;
import g3.module.mirror.manage.MirrorManagerLayout;
import g3.module.mirror.manage.ShapeManagerLayout;

/**
 * The mirror screen driven by MirrorPresenter.
 */
public class MirrorActivity extends BaseMirrorActivity<MirrorPresenter> {

    public enum Mode {
        MODE_NONE, MODE_MIRROR, MODE_SHAPE, MODE_RATIO
    }

    @Override
    protected MirrorPresenter createPresenter() {
        return new MirrorPresenter();
    }

    @Override
    protected void setUpPresenter(MirrorManagerLayout mirrorManager, ShapeManagerLayout shapeManager,
                                  String path, ArrayList<RatioImage> ratios) {
        mPresenter.setMirrorLayoutManager(mirrorManager);
        mPresenter.setShapeLayoutManager(shapeManager);
        mPresenter.setPathImage(path);
        mPresenter.setListRatio(ratios);
        mPresenter.initData();
    }

    @Override
    protected ArrayList<MirrorEffect> getMirrors() {
        return mPresenter.getListMirrors();
    }

    @Override
    protected ArrayList<MirrorEffect> getShapes() {
        return mPresenter.getListShape3d();
    }

    @Override
    protected MirrorEffect getCurrentMirror() {
        return mPresenter.getmCurrentMirrorEffect();
    }

    @Override
    protected MirrorEffect getCurrentShape() {
        return mPresenter.getmCurrentShapeEffect();
    }

    @Override
    protected void selectMode(int tab) {
        mPresenter.setCurrentMode(tab == TAB_MIRROR ? Mode.MODE_MIRROR : tab == TAB_SHAPE ? Mode.MODE_SHAPE : Mode.MODE_RATIO);
    }

    @Override
    protected void applyMirror(MirrorEffect effect, boolean changed) {
        if (changed) {
            mPresenter.setHasChangeMirror(true);
        }
        mPresenter.setmCurrentMirrorEffect(effect);
    }

    @Override
    protected void applyShape(MirrorEffect effect) {
        mPresenter.setHasChangeShape(true);
        mPresenter.setmCurrentShapeEffect(effect);
    }

    @Override
    protected void applyRatio(RatioImage ratio, boolean changed) {
        mPresenter.setmCurrentRatio(ratio);
        if (changed) {
            mPresenter.setHasChangeRatio(true);
            mPresenter.updateSizeByRatio();
        }
    }

    @Override
    protected String saveImage(Bitmap bitmap) {
        return mPresenter.saveImage(this, bitmap, CATEGORY);
    }
}
