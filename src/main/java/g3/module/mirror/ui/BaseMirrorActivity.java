package g3.module.mirror.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.g3.basemvp.BaseActivityMirror;
import com.g3.basemvp.BasePresenter;
import com.g3.basemvp.utils.Screen;

import java.util.ArrayList;

import g3.module.mirror.R;
import g3.module.mirror.adapter.MirrorItemAdapter;
import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.bean.RatioImage;
import g3.module.mirror.manage.MirrorManagerLayout;
import g3.module.mirror.manage.ShapeManagerLayout;

/**
 * The mirror screen of MirrorReskinActivity: the picture area, the three
 * tabs (mirror, 3D shape, ratio) with their item strip, and save. Both layout managers draw into
 * the same picture area and share one mask view, so whichever manager the presenter asks to build
 * a layout fills the area the user sees. The subclasses pass the user's choices on to their own
 * presenter.
 * <p>
 * Intent: the photo path under {@link #EXTRA_IMAGE_PATH}. Result: RESULT_OK with the saved JPEG's
 * path under {@link #EXTRA_IMAGE_PATH_OUTPUT}.
 */
public abstract class BaseMirrorActivity<P extends BasePresenter<MirrorView>> extends BaseActivityMirror<P>
        implements MirrorView {

    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
    public static final String EXTRA_IMAGE_PATH_OUTPUT = "EXTRA_IMAGE_PATH_OUTPUT";
    protected static final String CATEGORY = "Mirror";

    protected static final int TAB_MIRROR = 1;
    protected static final int TAB_SHAPE = 2;
    protected static final int TAB_RATIO = 3;

    private final ArrayList<RatioImage> listRatio = new ArrayList<>();
    private int currentTab = 0;
    // The tab whose layout the picture area shows (mirror or shape); the ratio tab keeps it.
    private int layoutTab = TAB_MIRROR;
    // The index in listRatio of the ratio the picture area has.
    private int selectedRatio = 0;
    private ViewGroup layoutRoot;
    private ImageView imgMask;
    private MirrorItemAdapter itemAdapter;

    protected abstract P createPresenter();

    /**
     * Hands the managers, the photo and the ratio list to the presenter and builds its effect lists.
     */
    protected abstract void setUpPresenter(MirrorManagerLayout mirrorManager, ShapeManagerLayout shapeManager,
                                           String path, ArrayList<RatioImage> ratios);

    protected abstract ArrayList<MirrorEffect> getMirrors();

    protected abstract ArrayList<MirrorEffect> getShapes();

    protected abstract MirrorEffect getCurrentMirror();

    protected abstract MirrorEffect getCurrentShape();

    /**
     * Sets the presenter's mode for the tab.
     */
    protected abstract void selectMode(int tab);

    /**
     * changed is false for the layout shown on opening, true for the user's picks.
     */
    protected abstract void applyMirror(MirrorEffect effect, boolean changed);

    protected abstract void applyShape(MirrorEffect effect);

    protected abstract void applyRatio(RatioImage ratio, boolean changed);

    protected abstract String saveImage(Bitmap bitmap);

    @Override
    protected int getIdLayout() {
        return R.layout.activity_mirror;
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Toast.makeText(this, R.string.mirror_photo_unreadable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        layoutRoot = findViewById(R.id.layoutMirrorRoot);
        imgMask = findViewById(R.id.imgMirrorMask);
        listRatio.add(new RatioImage("1:1", 1, 1));
        listRatio.add(new RatioImage("4:5", 4, 5));
        listRatio.add(new RatioImage("3:4", 3, 4));
        listRatio.add(new RatioImage("2:3", 2, 3));
        listRatio.add(new RatioImage("9:16", 9, 16));
        listRatio.add(new RatioImage("4:3", 4, 3));
        listRatio.add(new RatioImage("3:2", 3, 2));
        listRatio.add(new RatioImage("16:9", 16, 9));

        MirrorManagerLayout mirrorManager = new MirrorManagerLayout(this);
        ShapeManagerLayout shapeManager = new ShapeManagerLayout(this);
        mirrorManager.setRootView(layoutRoot);
        shapeManager.setRootView(layoutRoot);
        mirrorManager.setMaskView(imgMask);
        shapeManager.setMaskView(imgMask);
        mirrorManager.setPathImage(path);
        shapeManager.setPathImage(path);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        setUpPresenter(mirrorManager, shapeManager, path, listRatio);

        RecyclerView rcItems = findViewById(R.id.rcMirrorItems);
        rcItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new MirrorItemAdapter(this::onItemClick);
        rcItems.setAdapter(itemAdapter);
        findViewById(R.id.txtMirrorTab).setOnClickListener(v -> showTab(TAB_MIRROR));
        findViewById(R.id.txtShapeTab).setOnClickListener(v -> showTab(TAB_SHAPE));
        findViewById(R.id.txtRatioTab).setOnClickListener(v -> showTab(TAB_RATIO));
        findViewById(R.id.imgMirrorBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnMirrorSave).setOnClickListener(v -> showAdsSave());
        findViewById(R.id.imgMirrorTick).setOnClickListener(v -> showAdsSave());

        // The picture area is sized from the space left once the screen is laid out.
        layoutRoot.post(() -> {
            showTab(TAB_MIRROR);
            RatioImage ratio = listRatio.get(0);
            sizePictureArea(ratio);
            applyRatio(ratio, false);
            applyMirror(getMirrors().get(0), false);
            imgMask.setVisibility(View.GONE);
            itemAdapter.setSelected(0);
        });
    }

    /**
     * true shows the Save button, false the tick.
     */
    public void setViewButtonSave(boolean showSave) {
        findViewById(R.id.btnMirrorSave).setVisibility(showSave ? View.VISIBLE : View.GONE);
        findViewById(R.id.imgMirrorTick).setVisibility(showSave ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses may show an ad first; they must call saveMirror afterwards.
     */
    public void showAdsSave() {
        saveMirror();
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        selectMode(tab);
        int selectedColor = getResources().getColor(R.color.mirror_tab_selected);
        int color = getResources().getColor(R.color.mirror_tab);
        ((TextView) findViewById(R.id.txtMirrorTab)).setTextColor(tab == TAB_MIRROR ? selectedColor : color);
        ((TextView) findViewById(R.id.txtShapeTab)).setTextColor(tab == TAB_SHAPE ? selectedColor : color);
        ((TextView) findViewById(R.id.txtRatioTab)).setTextColor(tab == TAB_RATIO ? selectedColor : color);

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        int selected = -1;
        if (tab == TAB_RATIO) {
            for (RatioImage ratio : listRatio) {
                titles.add(ratio.getTitle());
                icons.add(R.drawable.ic_mirror_ratio);
            }
            // The presenter shows the mask in every mode but mirror; it belongs to a 3D shape only.
            imgMask.setVisibility(layoutTab == TAB_SHAPE ? View.VISIBLE : View.GONE);
            selected = selectedRatio;
        } else {
            layoutTab = tab;
            ArrayList<MirrorEffect> effects = tab == TAB_MIRROR ? getMirrors() : getShapes();
            MirrorEffect current = tab == TAB_MIRROR ? getCurrentMirror() : getCurrentShape();
            for (MirrorEffect effect : effects) {
                titles.add(effect.getTitle());
                icons.add(effect.getIdResourceImage());
            }
            if (tab == TAB_SHAPE && current == null) {
                current = effects.get(0);
                applyShape(current);
                imgMask.setVisibility(View.VISIBLE);
            } else if (current != null) {
                // The area may still show the other tab's layout: bring back this tab's one.
                if (tab == TAB_MIRROR) {
                    applyMirror(current, false);
                } else {
                    applyShape(current);
                }
                imgMask.setVisibility(tab == TAB_SHAPE ? View.VISIBLE : View.GONE);
            }
            selected = effects.indexOf(current);
        }
        itemAdapter.setItems(titles, icons);
        itemAdapter.setSelected(selected);
    }

    private void onItemClick(int position) {
        itemAdapter.setSelected(position);
        if (currentTab == TAB_MIRROR) {
            applyMirror(getMirrors().get(position), true);
            imgMask.setVisibility(View.GONE);
        } else if (currentTab == TAB_SHAPE) {
            applyShape(getShapes().get(position));
            imgMask.setVisibility(View.VISIBLE);
        } else if (currentTab == TAB_RATIO) {
            selectedRatio = position;
            RatioImage ratio = listRatio.get(position);
            sizePictureArea(ratio);
            applyRatio(ratio, true);
        }
    }

    /**
     * Gives the picture area and the mask the largest size of the ratio that fits the free space,
     * in exact pixels, as the layout managers read them from the layout params.
     */
    private void sizePictureArea(RatioImage ratio) {
        View content = findViewById(R.id.rlMirrorContent);
        int maxWidth = content.getWidth() > 0 ? content.getWidth() : Screen.getWidth();
        int maxHeight = content.getHeight() > 0 ? content.getHeight() : Screen.getHeight() / 2;
        int width = maxWidth;
        int height = maxWidth * ratio.getRatioHeight() / ratio.getRatioWidth();
        if (height > maxHeight) {
            height = maxHeight;
            width = maxHeight * ratio.getRatioWidth() / ratio.getRatioHeight();
        }
        layoutRoot.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        imgMask.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    /**
     * Draws the picture area and, in 3D mode, its mask into a bitmap of the area's size, saves it
     * and returns its path to the caller.
     */
    protected void saveMirror() {
        if (layoutRoot == null || layoutRoot.getWidth() <= 0 || layoutRoot.getHeight() <= 0) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(layoutRoot.getWidth(), layoutRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        layoutRoot.draw(canvas);
        if (imgMask.getVisibility() == View.VISIBLE) {
            imgMask.draw(canvas);
        }
        String path = saveImage(result);
        if (path == null) {
            Toast.makeText(this, R.string.mirror_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IMAGE_PATH_OUTPUT, path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
