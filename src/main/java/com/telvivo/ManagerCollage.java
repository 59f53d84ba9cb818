/*
 * Lays out a square photo collage or photo frame inside this FrameLayout. init sizes the view,
 * asks DefineCollage for the cell geometry that matches the photo count and variant, and inflates
 * one CollageItemContainer per cell. Each cell gets a clip path from DefinePath and, in collage
 * mode, a shared ViewBorder draws the borders. The cell list and the ItemCollage stored in each
 * cell's tag are the shared state that later space, corner, resize and count changes rework.
 * Touches on cells reach a static listener set here, which records the selected cell; flip,
 * rotate, zoom and photo replacement act only on that cell.
 */
package com.telvivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivo.collageinterface.InsideListenerManagerCollage;
import com.telvivo.collageinterface.ListenerManagerCollageForActivity;
import com.telvivo.customview.CollageItemContainer;
import com.telvivo.customview.ViewBorder;
import com.telvivo.define.DefineCollage;
import com.telvivo.define.DefinePath;
import com.telvivo.define.OneShape;
import com.telvivo.enums.TYPE_BORDER_DRAW;
import com.telvivo.enums.TYPE_PATH;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;
import com.telvivo.enums.TYPE_ROTATE;
import com.telvivo.enums.TYPE_ZOOM;
import com.telvivo.model.ItemCollage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import zensaria.util.ExtraUtils;
import zensaria.util.L;
import zensaria.util.UtilLib;

/**
 * Class quản lý collage
 * <p>
 * listenerManagerCollageForActivity listener giúp tương tác qua lại với activity
 * collageItemContainerIsSelected get ra itemcollage đang được chọn, sử dụng để gọi các hàm xoay, lật, zoom ảnh
 */
public class ManagerCollage extends FrameLayout {
    private final String TAG = "ManagerCollage";
    public static final float SPEED_ZOOM = 0.02f;
    /**
     * Divisor that maps OneShape paths onto the view: the scale ratio is width / 10000, so on a
     * 1000 px wide view every path is scaled by 0.1 and a path point at 5000 lands at 500.
     */
    public static final float RATIO_SCALE_ONE_SHAPE = 10000;
    public static final int SPEED_ROTATE = 2;

    /**
     * Last value passed to sizeChange, a percentage where 100 means the view is drawn at scale 1.
     */
    private int size = 0;
    /**
     * Corner radius in px; it is read by calculatePath for HEART, CIRCLE and RECT cells and pushed
     * to the border. It is changed through cornerChange or setCorner.
     */
    private int corner = 0;
    /**
     * Gap between cells in px. setSpaceViewItemCollage multiplies it by each edge's padding factor
     * (0.5 or 1) to shrink a cell.
     */
    private int space = 0;
    /**
     * Upper bounds for the space and corner sliders, derived from the width in collage mode only
     * (w / 12 and w / 4); they stay 0 in frame mode unless set from outside.
     */
    private int maxProgressSpace = 0;
    private int maxProgressCorner = 0;
    /**
     * Used to inflate cells, to post work to the UI thread and to open photo streams through its
     * ContentResolver, so init must run before any of those paths.
     */
    private Activity activity;
    /**
     * layoutListViewItemCollage chứa các itemcollage
     */
    private FrameLayout layoutListViewItemCollage;
    /**
     * Only looked up by tag in collage mode; in frame mode it stays null unless setViewBorder
     * supplies one, which is why nearly every use is null-checked.
     */
    private ViewBorder viewBorder;
    /**
     * Cell geometry from DefineCollage for the current count and variant; entry i describes the
     * cell at index i of collageItemContainerArrayList.
     */
    private ArrayList<ItemCollage> listItemCollage;
    /**
     * Cells in creation order. checkItem reports a cell's position here, and the first entry is
     * the one used for single-photo and origin operations.
     */
    private ArrayList<CollageItemContainer> collageItemContainerArrayList = new ArrayList<>();
    private int backgroundColorCollage = Color.WHITE;
    private Bitmap backgroundBitmapCollage = null;
    /**
     * listenerManagerCollageForActivity truyền listener qua activity
     */
    private boolean isFreeOnTouch = false;
    private ListenerManagerCollageForActivity listenerManagerCollageForActivity;
    /**
     * Alpha sent to the activity listener while a finger is down on a cell; ALPHA_UP restores full
     * opacity on release.
     */
    private final float ALPHA_DOWN = 0.75f;
    private final float ALPHA_UP = 1.0f;
    /**
     * listPathOneShape là mảng path cho collage với 1 ảnh
     * DefineCollage là class tạo listitemCollage cho các vị trí khác nhau
     */

    private int totalCollageItemContainer = 2;
    /**
     * Variant index within the current photo count. For a single-shape collage it is 1-based,
     * because changePathOneShape reads listPathOneShape at indexDefineCollage - 1.
     */
    private int indexDefineCollage = 0;
    /**
     * Single-shape outlines from OneShape, scaled in place to the view width during
     * initPhotoCollage; stays null for multi-cell layouts.
     */
    private ArrayList<Path> listPathOneShape = null;
    /**
     * Built for the current width and height; layoutManagerCollageChangeSize replaces it so
     * geometry requested afterwards matches the new size.
     */
    private DefineCollage defineCollage;
    /**
     * Current logical size of the collage, used for padding detection and as the target when
     * scaling decoded photos; it is compared against incoming sizes in onLayoutChange.
     */
    private float widthLayoutCollage = 0;
    private float heightLayoutCollage = 0;
    /**
     * collageItemContainerIsSelected là itemcollage được chọn xác định bằng ontouch
     */
    private CollageItemContainer collageItemContainerIsSelected;

    /**
     * The constructors only pass through to FrameLayout; the layout, defineCollage and the cell
     * list are not set until init runs.
     */
    public ManagerCollage(Context context) {
        super(context);
    }

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerCollage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * layoutListViewItemCollage và ViewBorder lấy theo tag, sau đó add itemcollage theo photo collage hoặc frame
     *
     * @param activity activity
     */
    public void init(Activity activity, final int w, ArrayList<String> listPath, int totalCollageItemContainer, int indexDefineCollage, TYPE_PHOTO_EDITOR typePhotoEditor, ListenerManagerCollageForActivity listenerManagerCollageForActivity) {
        // Stores the activity, listener, count and variant before anything else, because
        // setOnTouchViewItemCollage and the init helpers read these fields.
        this.activity = activity;
        this.listenerManagerCollageForActivity = listenerManagerCollageForActivity;
        this.totalCollageItemContainer = totalCollageItemContainer;
        this.indexDefineCollage = indexDefineCollage;
        // Writes straight into existing LayoutParams, so the view must already belong to a parent;
        // the collage is always square, w by w.
        this.getLayoutParams().width = w;
        this.getLayoutParams().height = w;
        widthLayoutCollage = this.getLayoutParams().width;
        heightLayoutCollage = this.getLayoutParams().height;
        // Cells are added to this tagged child. If the tag is not found the field stays null,
        // addItemCollage_To_LayoutListViewItemCollage adds no cells, and its latch is still
        // counted down for each slot.
        layoutListViewItemCollage = this.findViewWithTag("LIB_COLLAGE_TAG_LAYOUT_GROUP_COLLAGE_CONTAINER");
        defineCollage = new DefineCollage(this.getLayoutParams().width, this.getLayoutParams().height);
        // ConfigCollage fields are class-level, so the mode set here is shared by every
        // ManagerCollage and by code elsewhere that reads it; the last init call wins.
        ConfigCollage.typePhotoEditor = typePhotoEditor;
        // The cell touch listener is installed before cells exist, so cells created below can
        // report to it at once.
        setOnTouchViewItemCollage();
        if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            // Integer division sets the slider ranges and a starting gap. For w = 1080:
            // maxProgressSpace = 90, maxProgressCorner = 270, space = 9 and corner = 0.
            maxProgressSpace = w / 12;
            maxProgressCorner = w / 4;
            corner = 0;
            space = maxProgressSpace / 10;
            L.e(TAG, "totalCollageItemContainer = " + totalCollageItemContainer);
            L.e(TAG, "maxProgressSpace = " + maxProgressSpace);
            L.e(TAG, "maxProgressCorner = " + maxProgressCorner);
            L.e(TAG, "corner = " + corner);
            L.e(TAG, "space = " + space);
            L.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
            // The border view is only bound in collage mode; frame mode leaves viewBorder as it
            // was.
            viewBorder = this.findViewWithTag("LIB_COLLAGE_TAG_LAYOUT_BORDER");
            // Activity.runOnUiThread runs the block immediately when init is already on the UI
            // thread. Otherwise the block is queued and may run after the cells below are created.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewBorder.getLayoutParams().width = w;
                    viewBorder.getLayoutParams().height = w;
                    viewBorder.init(w, w);
                    viewBorder.setCorner(corner);
                    viewBorder.setSpace(space);
                }
            });
            L.e("TAG", "ABC" + w + " " + w);

            // Free-touch mode builds empty cells from the count already stored in the field, while
            // the default mode takes the count from listPath and then loads those photos.
            if (isFreeOnTouch) {
                initPhotoCollage();
            } else {
                initPhotoCollage(listPath);
            }
        } else if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            // Frame mode uses the count and variant as passed and loads no photos here.
            initPhotoFrame(totalCollageItemContainer, indexDefineCollage);
        }
    }

    /**
     * Only takes effect if called before init or before new cells are inflated, because the flag
     * is copied into each cell when it is created.
     */
    public void setFreeOnTouch(boolean isAllowFreeScale) {
        isFreeOnTouch = isAllowFreeScale;
    }

    /**
     * Replaces the static listener shared through ConfigCollage, so cell events are routed to
     * whichever ManagerCollage installed it last.
     */
    public void setOnTouchViewItemCollage() {
        ConfigCollage.insideListenerManagerCollage = new InsideListenerManagerCollage() {
            @Override
            public void OnChangePhotoForImageViewCollage() {
                if (listenerManagerCollageForActivity != null) {
                    listenerManagerCollageForActivity.OnChangePhotoForImageViewCollage();
                }
            }

            @Override
            public void OnTouchImageViewCollage(View view, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP change the frame alpha; moves and other actions
                // pass through without a callback.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listenerManagerCollageForActivity != null) {
                        listenerManagerCollageForActivity.OnChangeAlphaLayoutFrame(ALPHA_DOWN);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (listenerManagerCollageForActivity != null) {
                        listenerManagerCollageForActivity.OnChangeAlphaLayoutFrame(ALPHA_UP);
                    }
                }
            }

            @Override
            public void OnViewItemCollageIsSelected(CollageItemContainer collageItemContainer) {
                // Asks the activity to refresh its bottom tools only when the selection moves from
                // one cell to a different one, not on the first selection or when the same cell is
                // tapped again.
                if (collageItemContainerIsSelected != null && collageItemContainerIsSelected != collageItemContainer) {
                    listenerManagerCollageForActivity.OnRefreshToolsBottom();
                }
                // Reports the cell together with its position in collageItemContainerArrayList as
                // found by checkItem.
                listenerManagerCollageForActivity.onItemImageSelect(collageItemContainer, checkItem(collageItemContainer));
                L.d(TAG, "COLLAGE TOUCHED!=" + checkItem(collageItemContainer) + "\n" + "pathDefault=" + collageItemContainer.getPathDefine());
                // The new selection is stored before the mask update, because
                // showHideLayoutMaskBlack leaves the stored selection unmasked.
                collageItemContainerIsSelected = collageItemContainer;
                showHideLayoutMaskBlack(true);
            }

            @Override
            public void OnTouchDownWithIconAdd(boolean visible) {
                // Forwards whether a cell's add icon should be shown; ignored when no activity
                // listener is set.
                if (listenerManagerCollageForActivity != null) {
                    listenerManagerCollageForActivity.OnItemImageViewCollageTouch(visible);
                }
            }
        };
    }

    /**
     * Linear search by reference identity. A cell that is not in the list also yields 0, so 0
     * cannot tell the first cell apart from a missing one.
     */
    private int checkItem(CollageItemContainer collageItemContainer) {
        for (int i = 0; i < collageItemContainerArrayList.size(); i++) {
            if (collageItemContainer == collageItemContainerArrayList.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs only in collage mode with a selection. Every other cell gets the requested mask state,
     * and the selected cell is always left unmasked.
     */
    public void showHideLayoutMaskBlack(boolean isShow) {
        if (collageItemContainerIsSelected != null && ConfigCollage.typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            for (CollageItemContainer collageItemContainer : collageItemContainerArrayList) {
                if (collageItemContainer != collageItemContainerIsSelected) {
                    collageItemContainer.showHideLayoutMaskBlack(isShow, true);
                }
            }
            collageItemContainerIsSelected.showHideLayoutMaskBlack(false, false);
        }
    }

    /**
     * Frame setup: stores count and variant, builds the cells, then applies the current space and
     * corner fields, which init does not change in frame mode.
     */
    private void initPhotoFrame(int totalCollageItemContainer, int indexDefineCollage) {
        L.e(TAG, "\n");
        L.e(TAG, "PhotoFrame");
        L.e(TAG, "totalCollageItemContainer = " + totalCollageItemContainer);
        L.e(TAG, "indexDefineCollage = " + indexDefineCollage);
        L.e(TAG, "\n");
        setTotalCollageItemContainer(totalCollageItemContainer);
        setIndexDefineCollage(indexDefineCollage);
        addItemCollage_To_LayoutListViewItemCollage();
        setSpaceAllViewItemCollage(space);
        setCornerAllViewItemCollage(corner);
    }

    /**
     * Builds cells from the stored count without loading photos. A single cell gets a scaled
     * outline from OneShape; several cells get the current gap and corners.
     */
    private void initPhotoCollage() {
        setTotalCollageItemContainer(totalCollageItemContainer);
        addItemCollage_To_LayoutListViewItemCollage();
        if (totalCollageItemContainer == 1) {
            // Each path in the list is transformed in place by width / RATIO_SCALE_ONE_SHAPE.
            // changePathOneShape then picks the variant, so indexDefineCollage must be at least 1.
            listPathOneShape = OneShape.getListPath();
            float ratio = this.getLayoutParams().width / RATIO_SCALE_ONE_SHAPE;
            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            for (Path p1 : listPathOneShape) {
                p1.transform(matrix);
            }
            changePathOneShape();
        } else {
            // Several cells: spacing is applied before corners, because setSpaceViewItemCollage
            // resizes the cells and calculatePath then builds shapes from those new sizes.
            setSpaceAllViewItemCollage(space);
            setCornerAllViewItemCollage(corner);
            if (viewBorder != null) {
                viewBorder.setSpace(space);
                viewBorder.setCorner(corner);
            }
        }
    }

    /**
     * A null list returns before any cell is created. Otherwise the count comes from the list, so
     * three paths give a three-cell layout with the current variant.
     */
    private void initPhotoCollage(ArrayList<String> listPath) {
        if (listPath == null) {
            return;
        }
        setTotalCollageItemContainer(listPath.size());
        addItemCollage_To_LayoutListViewItemCollage();
        if (totalCollageItemContainer == 1) {
            listPathOneShape = OneShape.getListPath();
            float ratio = this.getLayoutParams().width / RATIO_SCALE_ONE_SHAPE;
            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);
            for (Path p1 : listPathOneShape) {
                p1.transform(matrix);
            }
            changePathOneShape();
        } else {
            setSpaceAllViewItemCollage(space);
            setCornerAllViewItemCollage(corner);
            if (viewBorder != null) {
                viewBorder.setSpace(space);
                viewBorder.setCorner(corner);
            }
        }
        // Photos are loaded only after the cells exist, because loadPhotoFromList pairs path i
        // with cell i.
        loadPhotoFromList(listPath);
    }

    /**
     * Does nothing when the size is unchanged. Otherwise it updates the stored size and layout
     * params and rebuilds every cell's geometry for the new size.
     */
    public void onLayoutChange(int w, int h) {
        if (widthLayoutCollage != w || heightLayoutCollage != h) {
            widthLayoutCollage = w;
            heightLayoutCollage = h;
            this.getLayoutParams().width = w;
            this.getLayoutParams().height = h;
            layoutManagerCollageChangeSize(w, h);
        }
    }

    /**
     * Maps the percentage to a view scale with a floor of 0.1. For example, size 50 gives scale
     * 0.5, and size 5 is raised to 0.1. The raw value is also passed to the border.
     */
    public void sizeChange(int size) {
        this.size = size;
        float sizeX = size / 100f;
        if (sizeX < 0.1f) {
            sizeX = 0.1f;
        }
        this.setScaleX(sizeX);
        this.setScaleY(sizeX);
        if (viewBorder != null) {
            viewBorder.setSize(size);
            viewBorder.postRequestLayoutAndInvalidate();
        }
        L.e(TAG, "sizeChange size = " + this.getWidth() * sizeX);
    }

    /**
     * Ignored for a single-cell layout, whose outline comes from OneShape. For several cells the
     * field is set first, because calculatePath reads the field rather than this parameter.
     */
    public void cornerChange(int corner) {
        this.corner = corner;
        if (totalCollageItemContainer != 1) {
            setCornerAllViewItemCollage(corner);
            if (viewBorder != null) {
                viewBorder.setCorner(this.corner);
                viewBorder.postRequestLayoutAndInvalidate();
            }
        }
    }

    /**
     * Cells are resized only when there are several of them, but the border always receives the
     * new gap.
     */
    public void spaceChange(int space) {
        this.space = space;
        if (totalCollageItemContainer != 1) {
            setSpaceAllViewItemCollage(space);
        }
        if (viewBorder != null) {
            viewBorder.setSpace(this.space);
            viewBorder.postRequestLayoutAndInvalidate();
        }
    }

    /**
     * giá trị lớn nhất có thể có là 9 (9 itemcollage)
     * hàm tạo ra arraylist itemcollage chứa tọa độ start (x,y), width, height của từng itemcollage
     */
    private ArrayList<ItemCollage> getListItemCollage(int totalCollageItemContainer, int indexDefineCollage) {
        // Maps a count from 1 to 9 onto the DefineCollage method for that count. Any other count
        // returns the empty list created here.
        ArrayList<ItemCollage> list = new ArrayList<>();
        // Side effect: every geometry request also updates the stored count and variant, so later
        // calls work on the layout asked for last.
        this.totalCollageItemContainer = totalCollageItemContainer;
        this.indexDefineCollage = indexDefineCollage;
        if (totalCollageItemContainer == 1) {
            list = defineCollage.onePhoto();
        } else if (totalCollageItemContainer == 2) {
            list = defineCollage.towPhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 3) {
            list = defineCollage.threePhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 4) {
            list = defineCollage.fourPhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 5) {
            list = defineCollage.fivePhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 6) {
            list = defineCollage.sixPhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 7) {
            list = defineCollage.sevenPhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 8) {
            list = defineCollage.eightPhoto(indexDefineCollage);
        } else if (totalCollageItemContainer == 9) {
            list = defineCollage.ninePhoto(indexDefineCollage);
        }
        return list;
    }

    /**
     * addItemCollage_To_LayoutListViewItemCollage thêm itemcollage vào layoutListViewItemCollage
     * collageItemContainer được thêm vào array, tag là ItemCollage đã tính padding
     */
    public void addItemCollage_To_LayoutListViewItemCollage() {
        // Creates one cell per ItemCollage, sizes and places it, fills in its padding factors and
        // clip path, and stores the ItemCollage as its tag.
        L.e(TAG, "addItemCollage_To_LayoutListViewItemCollage is call totalCollageItemContainer = " + totalCollageItemContainer + " indexDefineCollage = " + indexDefineCollage);
        listItemCollage = getListItemCollage(totalCollageItemContainer, indexDefineCollage);
        // This local size shadows the size field; it is the number of cells to create.
        final int size = listItemCollage.size();
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Counted down once per ItemCollage, either when its cell is built on the view's queue or
        // at once when there is no layout to add it to.
        final CountDownLatch countDownLatch = new CountDownLatch(size);
        for (int i = 0; i < size; i++) {
            final int index = i;
            if (layoutListViewItemCollage != null) {
                // Cell creation is posted to the target layout's queue, so inflation and addView
                // run on the thread that owns that view.
                layoutListViewItemCollage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Inflated with a null root, so the cell has no LayoutParams until addView
                        // attaches it; the size assignments below depend on that order.
                        final CollageItemContainer collageItemContainer = (CollageItemContainer) layoutInflater.inflate(R.layout.lib_collage_collage_item_container, null);
                        collageItemContainer.setFreeTouch(isFreeOnTouch);
                        collageItemContainer.findItem();
                        layoutListViewItemCollage.addView(collageItemContainer);
                        ItemCollage itemCollage = listItemCollage.get(index);
                        collageItemContainer.getLayoutParams().width = (int) (itemCollage).getWidth();
                        collageItemContainer.getLayoutParams().height = (int) itemCollage.getHeight();
                        collageItemContainer.setX(itemCollage.getStartX());
                        collageItemContainer.setY(itemCollage.getStartY());

                        // Padding factors are filled in before the path is built. The path still
                        // uses the unpadded size; the gap is applied later through
                        // setSpaceAllViewItemCollage.
                        itemCollage = calculatePadding(itemCollage);
                        calculatePath(collageItemContainer, itemCollage);

                        // The tag holds the ItemCollage with its padding factors, which
                        // setSpaceViewItemCollage and setCornerAllViewItemCollage read back later.
                        collageItemContainer.setTag(itemCollage);
                        // Runnables posted to one view keep their order, so cells are appended in
                        // listItemCollage order and index i refers to the same cell in both lists.
                        collageItemContainerArrayList.add(collageItemContainer);
                        countDownLatch.countDown();
                    }
                });
            } else {
                // Counts down for a slot that has nowhere to go, so that await below still
                // returns.
                countDownLatch.countDown();
            }
        }
        try {
            // Blocks until every posted runnable has counted down. Those runnables run on the
            // thread that drains the layout's queue, so this must be called from another thread or
            // the count never reaches zero.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (viewBorder != null) {
            // The border gets the list only after all cells exist, so it sees the full set.
            viewBorder.setListItemCollage(collageItemContainerArrayList);
        }
    }

    /**
     * Builds the clip shape for one cell from its TYPE_PATH and the cell's current layout size.
     * Some cases also set the shared border's drawing type and mirror it; the border keeps the
     * setting of the last cell whose case touched it.
     */
    private void calculatePath(CollageItemContainer collageItemContainer, ItemCollage itemCollage) {
        TYPE_PATH typePath = itemCollage.getTypePath();

        // The size comes from the layout params, which may already be reduced by the spacing step,
        // so the shape always matches the cell's current box.
        float itemCollageWidth = collageItemContainer.getLayoutParams().width;
        float itemCollageHeight = collageItemContainer.getLayoutParams().height;

        // Previous polygon points are cleared first, so points from an earlier shape do not stay
        // on the cell when the type changes.
        collageItemContainer.getImageViewCollage().setListPointOfPath(null);
        switch (typePath) {
            case HEART:
                // HEART, CIRCLE and RECT keep an outer path at full size and an inner one reduced
                // by twice the gap. For a 300 x 300 cell with space 9, the inner shape is 282 x
                // 282.
                collageItemContainer.setSpace(space * 2);
                collageItemContainer.setPathDefine(DefinePath.getHeart(itemCollageWidth, itemCollageHeight));
                collageItemContainer.setPathDefineWithCorner(DefinePath.getHeart(itemCollageWidth - space * 2, itemCollageHeight - space * 2));
                if (viewBorder != null) {
                    // Simple shapes switch the border off, leaving the cell's own paths to show
                    // the edge.
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.NONE);
                }
                break;
            case CIRCLE:
                collageItemContainer.setSpace(space * 2);
                collageItemContainer.setPathDefine(DefinePath.getCircle(itemCollageWidth, itemCollageHeight, Path.Direction.CW));
                collageItemContainer.setPathDefineWithCorner(DefinePath.getCircle(itemCollageWidth - space * 2, itemCollageHeight - space * 2, Path.Direction.CW));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.NONE);
                }
                break;
            case RECT:
                collageItemContainer.setSpace(space * 2);
                // RECT is the only simple shape that uses corner; call cornerChange or setCorner
                // before recomputing, because the field is read here.
                collageItemContainer.setPathDefine(DefinePath.getRect(itemCollageWidth, itemCollageHeight, corner, Path.Direction.CW));
                collageItemContainer.setPathDefineWithCorner(DefinePath.getRect(itemCollageWidth - space * 2, itemCollageHeight - space * 2, corner, Path.Direction.CW));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.NONE);
                }
                break;
            case PATH_RECT:
                // PATH_RECT and the other cases without a border block leave the border type as an
                // earlier cell set it.
                collageItemContainer.setPathDefine(DefinePath.getPathRect(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            /**2 photo**/
            case PATH_2_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_1);
                    // Scale 1, 1 and rotation 0 reset any mirroring left by a previous layout that
                    // used the same border drawing.
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_2_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_2_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_3);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_2_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_2_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    // PATH_2_5 draws the PATH_2_3 border with scaleX -1, mirroring it left to
                    // right. The same pairing appears for 2_9 with 2_7, 3_10 with 3_7, 3_45 with
                    // 3_42 and 3_51 with 3_48; 3_4 with 3_1 and 3_57 with 3_54 use scaleY -1
                    // instead.
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_3);
                    viewBorder.updateScaleAndRotation(-1f, 1f, 0f);
                }
                break;
            case PATH_2_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_2_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_7);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_2_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_2_9:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_9(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_7);
                    viewBorder.updateScaleAndRotation(-1f, 1f, 0f);
                }
                break;
            case PATH_2_10:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_10(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_2_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_11(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_2_11);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_2_12:
                collageItemContainer.setPathDefine(DefinePath.getPath_2_12(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case HEXAGON_SHAPE_2:
                collageItemContainer.setPathDefine(DefinePath.getHexagon_SHAPE_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.HEXAGON_SHAPE_2);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case HEXAGON_SHAPE_7:
                collageItemContainer.setPathDefine(DefinePath.getHexagon_SHAPE_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            /**3 photo**/
            case PATH_3_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_1);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_1);
                    viewBorder.updateScaleAndRotation(1f, -1f, 0f);
                }
                break;
            case PATH_3_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_7);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_9:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_9(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_10:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_10(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_7);
                    viewBorder.updateScaleAndRotation(-1f, 1f, 0f);
                }
                break;
            case PATH_3_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_11(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_12:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_12(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_13:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_13(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_14:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_14(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_15:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_15(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_15);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_16:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_16(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_17:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_17(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_18:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_18(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_18);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_19:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_19(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_20:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_21:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_21(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_21);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_22:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_22(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_23:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_23(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_24:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_24(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_24);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_25:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_25(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_26:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_26(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_27:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_27(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_27);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_28:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_28(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_29:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_29(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_30:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_30(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_30);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_31:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_31(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_32:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_32(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_33:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_33(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_33);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_34:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_34(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_35:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_35(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_36:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_36(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_36);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_37:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_37(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_38:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_38(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_39:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_39(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_39);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_40:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_40(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_41:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_41(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_42:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_42(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_42);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_43:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_43(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_44:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_44(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_45:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_45(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_42);
                    viewBorder.updateScaleAndRotation(-1f, 1f, 0f);
                }
                break;
            case PATH_3_46:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_46(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_47:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_47(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_48:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_48(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_48);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_49:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_49(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_50:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_50(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_51:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_51(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_48);
                    viewBorder.updateScaleAndRotation(-1f, 1f, 0f);
                }
                break;
            case PATH_3_52:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_52(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_53:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_53(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_54:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_54(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_54);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_55:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_55(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_56:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_56(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_57:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_57(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_54);
                    viewBorder.updateScaleAndRotation(1f, -1f, 0f);
                }
                break;
            case PATH_3_58:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_58(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_58);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_59:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_59(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_60:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_60(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_61:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_61(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_3_61);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_3_62:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_62(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_3_63:
                collageItemContainer.setPathDefine(DefinePath.getPath_3_63(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            /** 4 photo **/
            case PATH_4_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_4);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_5);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_9:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_9(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_11(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_14:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_14(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_16:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_16(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_17:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_17(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_18:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_18(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_19:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_19(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_20:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_20);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_21:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_21(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_21);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_22:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_22(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_23:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_23(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_24:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_24(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_25:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_25(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_25);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_26:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_26(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_27:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_27(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_28:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_28(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_29:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_29(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_29);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_30:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_30(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_31:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_31(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_32:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_32(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_33:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_33(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_33);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_34:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_34(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_35:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_35(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_36:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_36(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_37:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_37(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_4_37);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_4_38:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_38(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_39:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_39(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_4_40:
                collageItemContainer.setPathDefine(DefinePath.getPath_4_40(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            /** 5 photo **/
            case PATH_5_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_1);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_6);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_7:
                // PATH_5_7 builds its clip shape with getPath_5_6 but sets its own PATH_5_7 border
                // drawing.
                collageItemContainer.setPathDefine(DefinePath.getPath_5_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_7);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_8);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_9:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_9(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_10:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_10(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_11(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_12:
                // PATH_5_12 also uses the getPath_5_6 shape and leaves the border untouched.
                collageItemContainer.setPathDefine(DefinePath.getPath_5_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_13:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_13(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_13);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_14:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_14(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_15:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_15(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_16:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_16(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_17:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_17(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_18:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_18(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_18);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_19:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_19(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_20:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_21:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_21(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_22:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_22(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_5_23:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_23(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_23);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_55:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_55(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_55);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_5_66:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_66(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_5_66);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;

            /**6 photo **/
            case PATH_6_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_6_1);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_6_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_6_7);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_6_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_9:
                // PATH_6_9 through 6_12 and PATH_6_15 through 6_18 all take their clip shape from
                // getPath_5_20.
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_10:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_12:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_13:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_13(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_6_13);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_6_14:
                collageItemContainer.setPathDefine(DefinePath.getPath_6_14(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_15:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_16:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_17:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_6_18:
                collageItemContainer.setPathDefine(DefinePath.getPath_5_20(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_8_1);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_8_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_8_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_8_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            /** 9 photo **/
            case PATH_9_1:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_9_1);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_9_2:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_2(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_3:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_3(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_4:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_4(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_5:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_5(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_6:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_6(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_7:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_7(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_8:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_8(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_9:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_9(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_10:
                // PATH_9_10 takes its shape from getPath_8_1; PATH_9_11 below sets the PATH_9_10
                // border drawing.
                collageItemContainer.setPathDefine(DefinePath.getPath_8_1(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_11:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_11(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_9_10);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_9_22:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_22(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_24:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_24(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_26:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_26(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_28:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_28(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_29:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_29(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_9_29);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            case PATH_9_34:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_34(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_38:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_38(itemCollageWidth, itemCollageHeight, collageItemContainer));
                break;
            case PATH_9_39:
                collageItemContainer.setPathDefine(DefinePath.getPath_9_39(itemCollageWidth, itemCollageHeight, collageItemContainer));
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.PATH_9_39);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
            default:
                // An unlisted type leaves the cell without a defined path and resets the border to
                // NONE with no mirroring.
                collageItemContainer.setPathDefine(null);
                if (viewBorder != null) {
                    viewBorder.setTypeBorderDraw(TYPE_BORDER_DRAW.NONE);
                    viewBorder.updateScaleAndRotation(1f, 1f, 0f);
                }
                break;
        }
    }

    /**
     * setSpaceAllViewItemCollage set space viewCollage
     */
    public void setSpaceAllViewItemCollage(int space) {
        // Resizes each cell for the gap and then requests layout and redraw on it, so each new
        // size and path is shown.
        L.d(TAG, "setSpaceAllViewItemCollage is call");
        for (CollageItemContainer collageItemContainer : collageItemContainerArrayList) {
            setSpaceViewItemCollage(space, collageItemContainer);
            collageItemContainer.postRequestLayoutAndInvalidate();
        }
    }

    /**
     * setCornerAllViewItemCollage corner viewCollage
     */
    public void setCornerAllViewItemCollage(int corner) {
        // Sets the radius on each cell and rebuilds its path from the tag. Because calculatePath
        // reads the corner field, that field must already hold the new value.
        L.d(TAG, "setCornerAllViewItemCollage is call");
        for (CollageItemContainer collageItemContainer : collageItemContainerArrayList) {
            collageItemContainer.setRadius(corner);
            calculatePath(collageItemContainer, (ItemCollage) collageItemContainer.getTag());
        }
    }

    /**
     * @param padding          padding
     * @param collageItemContainer viewItemCollage
     */
    private void setSpaceViewItemCollage(int padding, final CollageItemContainer collageItemContainer) {
        // Applies the gap to one cell, using the padding factors stored in its ItemCollage tag,
        // then rebuilds its path for the resulting size.
        L.d(TAG, "setManagerViewItemCollage is call");

        final ItemCollage itemCollage = (ItemCollage) collageItemContainer.getTag();
        // Cells whose ItemCollage skips padding are not resized; with a nonzero gap they are
        // shrunk to 0.995 of their size by a view scale posted to the cell's queue.
        if (!itemCollage.isCalculatePadding()) {
            if (padding != 0) {
                collageItemContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        collageItemContainer.setScaleX(0.995f);
                        collageItemContainer.setScaleY(0.995f);
                    }
                });
            }
        } else {
            // Each edge loses the gap times its factor. Example: a 540 x 1080 cell at 0, 0 in a
            // 1080 square with space 9 has factors left 1, right 0.5, top 1, bottom 1. That gives
            // paddings 9, 4.5, 9 and 9, so paddingW is 13.5 and paddingH is 18.
            float paddingLeft = padding * itemCollage.getPaddingLeft();
            float paddingRight = padding * itemCollage.getPaddingRight();
            float paddingTop = padding * itemCollage.getPaddingTop();
            float paddingBottom = padding * itemCollage.getPaddingBottom();
            float paddingW = paddingLeft + paddingRight;
            float paddingH = paddingTop + paddingBottom;
            L.e(TAG, "paddingLeft = " + paddingLeft);
            L.e(TAG, "paddingRight = " + paddingRight);
            L.e(TAG, "paddingTop = " + paddingTop);
            L.e(TAG, "paddingBottom = " + paddingBottom);
            L.e(TAG, "paddingW = " + paddingW);
            L.e(TAG, "paddingH = " + paddingH);
            // Continuing the example, the cell moves to 9, 9 through setRealPx and setRealPy
            // rather than setX and setY.
            collageItemContainer.setRealPx(itemCollage.getStartX() + paddingLeft);
            collageItemContainer.setRealPy(itemCollage.getStartY() + paddingTop);
            // The int cast truncates, so the example cell becomes 526 px wide (540 - 13.5 = 526.5)
            // and 1062 px tall.
            collageItemContainer.getLayoutParams().width = (int) (itemCollage.getWidth() - paddingW);
            collageItemContainer.getLayoutParams().height = (int) (itemCollage.getHeight() - paddingH);
            L.e(TAG, "viewItemCollage.getLayoutParams().width = " + collageItemContainer.getLayoutParams().width);
            L.e(TAG, "viewItemCollage.getLayoutParams().height = " + collageItemContainer.getLayoutParams().height);
            L.e(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
        // A zero gap restores scale 1 for every cell, undoing the 0.995 scale of the branch above.
        if (padding == 0) {
            collageItemContainer.post(new Runnable() {
                @Override
                public void run() {
                    collageItemContainer.setScaleX(1f);
                    collageItemContainer.setScaleY(1f);
                }
            });
        }
        // The path is rebuilt last so it matches the layout size that was just set.
        calculatePath(collageItemContainer, itemCollage);
    }

    /**
     * cạnh nằm bên trong layout (giáp itemcollage khác) lấy nửa space, cạnh nằm trên viền lấy đủ space
     */
    public ItemCollage calculatePadding(ItemCollage itemCollage) {
        // Sets a padding factor for each edge: 0.5 when the edge's midpoint lies strictly inside
        // the collage, meaning a neighbour shares it, and 1 when the edge touches the outer
        // border. The same object is changed and returned.
        if (!itemCollage.isCalculatePadding()) {
            return itemCollage;
        }
        int itemCollageX = (int) (itemCollage.getStartX());
        int itemCollageY = (int) (itemCollage.getStartY());
        int itemCollageW = (int) (itemCollage.getWidth());
        int itemCollageH = (int) (itemCollage.getHeight());
        // Edge midpoints use integer halves. For a cell at 0, 0 sized 540 x 1080, left is 0, 540;
        // top is 270, 0; right is 540, 540; bottom is 270, 1080.
        Point pointLeft = new Point(itemCollageX, itemCollageY + itemCollageH / 2);
        Point pointTop = new Point(itemCollageX + itemCollageW / 2, itemCollageY);
        Point pointRight = new Point(itemCollageX + itemCollageW, itemCollageY + itemCollageH / 2);
        Point pointBottom = new Point(itemCollageX + itemCollageW / 2, itemCollageY + itemCollageH);
        // In that example only the right midpoint passes the strict test, so left, top and bottom
        // get factor 1 and right gets 0.5.
        if (pointInsideLayoutRootPhotoCollage(pointLeft)) {
            itemCollage.setPaddingLeft(0.5f);
        } else {
            itemCollage.setPaddingLeft(1f);
        }
        if (pointInsideLayoutRootPhotoCollage(pointTop)) {
            itemCollage.setPaddingTop(0.5f);
        } else {
            itemCollage.setPaddingTop(1f);
        }
        if (pointInsideLayoutRootPhotoCollage(pointRight)) {
            itemCollage.setPaddingRight(0.5f);
        } else {
            itemCollage.setPaddingRight(1f);
        }
        if (pointInsideLayoutRootPhotoCollage(pointBottom)) {
            itemCollage.setPaddingBottom(0.5f);
        } else {
            itemCollage.setPaddingBottom(1f);
        }
        return itemCollage;
    }

    /**
     * Strict comparisons, so a point exactly on the outer edge (x = 0 or x = width) counts as
     * outside.
     */
    public boolean pointInsideLayoutRootPhotoCollage(Point pointCheck) {
        return pointCheck.x > 0 && pointCheck.x < widthLayoutCollage && pointCheck.y > 0 && pointCheck.y < heightLayoutCollage;
    }

    /**
     * layoutManagerCollageChangeSize khi kích thước layout thay đổi
     * postRequestLayoutAndInvalidateListCollage call invalidate view
     */
    public void layoutManagerCollageChangeSize(int w, int h) {
        // Rebuilds DefineCollage for the new size before recomputing the cells, so the geometry
        // requested next is based on the new width and height.
        widthLayoutCollage = w;
        heightLayoutCollage = h;
        defineCollage = new DefineCollage(widthLayoutCollage, heightLayoutCollage);
        resizeAllViewItemCollage(indexDefineCollage);
    }

    /**
     * Asks every cell to lay out and redraw, then refreshes the border with the current corner and
     * space.
     */
    public void postRequestLayoutAndInvalidateListCollage() {
        if (collageItemContainerArrayList != null) {
            int size = collageItemContainerArrayList.size();
            for (int i = 0; i < size; i++) {
                collageItemContainerArrayList.get(i).postRequestLayoutAndInvalidate();
            }
            if (viewBorder != null) {
                resizeViewBorder();
            }
        }
    }

    /**
     * Requests fresh geometry for the current count and variant and applies it to the existing
     * cells, or only updates the outline for a single-shape collage.
     */
    public void resizeAllViewItemCollage(int indexDefineCollage) {
        this.indexDefineCollage = indexDefineCollage;
        listItemCollage = getListItemCollage(totalCollageItemContainer, indexDefineCollage);
        // Guards against a null list from DefineCollage; nothing is changed in that case.
        if (listItemCollage == null) {
            L.e(TAG, "resizeAllViewItemCollage listItemCollage = null");
            return;
        }
        // A single-cell collage only switches its outline to the stored variant, with no per-cell
        // resizing.
        if (totalCollageItemContainer == 1 && ConfigCollage.typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            changePathOneShape();
        } else {
            int size = collageItemContainerArrayList.size();
            for (int i = 0; i < size; i++) {
                CollageItemContainer collageItemContainer = collageItemContainerArrayList.get(i);
                // Reads listItemCollage by the cell's index, so the geometry list must have at
                // least as many entries as there are cells.
                ItemCollage itemCollage = listItemCollage.get(i);
                collageItemContainer.getLayoutParams().width = (int) (itemCollage).getWidth();
                collageItemContainer.getLayoutParams().height = (int) itemCollage.getHeight();
                collageItemContainer.setRealPx(itemCollage.getStartX());
                collageItemContainer.setRealPy(itemCollage.getStartY());
                // Padding factors are computed before setSpaceViewItemCollage, because that method
                // reads them from the tag set just below.
                itemCollage = calculatePadding(itemCollage);
                calculatePath(collageItemContainer, itemCollage);
                collageItemContainer.setTag(itemCollage);
                // Applies the current gap on top of the full-size geometry, shrinking and moving
                // the cell and rebuilding its path again.
                setSpaceViewItemCollage(space, collageItemContainer);
                collageItemContainer.onLayoutChange();
            }
        }
    }

    /**
     * Sets the corner without letting the border re-apply spacing, re-crops the background, then
     * applies space once and schedules a redraw.
     */
    public void resizeViewBorder() {
        if (viewBorder != null) {
            viewBorder.setCornerNotCallSetSpace(corner);
            viewBorder.cropBitmapBackground();
            viewBorder.setSpace(space);
            viewBorder.postRequestLayoutAndInvalidate();
        }
    }

    /**
     * changePathOneShape thay đổi path vào itemcollage đầu tiên và viewborder
     */
    private void changePathOneShape() {
        // Uses the stored variant as a 1-based index, so indexDefineCollage 0 would fail here.
        // Both the border and the first cell must exist, because neither is null-checked.
        Path path = listPathOneShape.get(indexDefineCollage - 1);
        viewBorder.setPathOneShape(path);
        collageItemContainerArrayList.get(0).setPathOneShape(path);
    }

    /**
     * lấy dữ liệu
     * *
     */
    public void loadPhotoFromList(ArrayList<String> listPath) {
        // Pairs cell i with path i, so listPath must hold at least as many entries as there are
        // cells. Paths that fail to decode leave their cell unchanged.
        int size = collageItemContainerArrayList.size();
        for (int i = 0; i < size; i++) {
            final CollageItemContainer collageItemContainer = collageItemContainerArrayList.get(i);
            final String path = listPath.get(i);
            Log.d("loadPhotoFromList", "path=" + path);
            // Decoding runs on the calling thread; only the assignment to the cell is sent to the
            // UI thread.
            final Bitmap bitmap = getBitmapFromPath(path);
            if (bitmap != null) {
                // Skips updating cells once the activity is finishing, so no bitmap is applied to
                // a closing screen.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            collageItemContainer.setPathFile(path);
                            collageItemContainer.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }
    }

    public void setBitmapOrigin(Bitmap bitmap) {
        // Makes the first cell the selection and gives it the bitmap, so later flip, rotate and
        // zoom calls act on it.
        collageItemContainerIsSelected = collageItemContainerArrayList.get(0);
        collageItemContainerIsSelected.setImageBitmap(bitmap);
    }

    /**
     * getBitmapFromPath get bitmap từ path file
     */
    private Bitmap getBitmapFromPath(String uriString) {
        try {
            // Treats the argument as a file system path and opens it through the ContentResolver
            // as a file URI.
            Uri uri = Uri.fromFile(new File(uriString));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image size. If decoding fails, outWidth and outHeight are
            // -1 and the full decode below runs without sampling.
            options.inJustDecodeBounds = true;
            try (InputStream boundsStream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;

            options.inJustDecodeBounds = false;
            Bitmap bitmap = null;
            try (InputStream imageStream = activity.getContentResolver().openInputStream(uri)) {
                // Halves both dimensions when either side is over 1.5 times the layout. With a
                // 1080 layout, a 2000 x 1500 image exceeds 1620 in width and decodes at 1000 x
                // 750.
                if (imgWidth > (widthLayoutCollage * 1.5f) || imgHeight > (heightLayoutCollage * 1.5f)) {
                    options.inSampleSize = 2;

                    bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                    L.e(TAG, "Giảm chất lượng xuống 1 nửa");
                } else {
                    // Images under the limit are decoded with default options, not the options
                    // object used for the bounds pass.
                    bitmap = BitmapFactory.decodeStream(imageStream);
                }
            }
            /**
             * * if bitmap == null uri is not image
             **/
            if (bitmap == null) {
                return null;
            }
            float scaleHeight = 0;
            float scaleWidth = 0;
            // A bitmap wider than the layout is scaled to fill it. For 1000 x 750 in 800 x 800,
            // width 800 gives height 600; 600 is below 800, so the size becomes 1066 x 800
            // instead.
            if (bitmap.getWidth() > widthLayoutCollage) {
                scaleHeight = ((bitmap.getHeight() * widthLayoutCollage) / bitmap.getWidth());
                scaleWidth = widthLayoutCollage;
                /* * scaleHeight must not be smaller than heightLayoutCollage **/
                if (scaleHeight < heightLayoutCollage) {
                    scaleWidth = ((bitmap.getWidth() * heightLayoutCollage) / bitmap.getHeight());
                    scaleHeight = heightLayoutCollage;
                }
            } else if (bitmap.getHeight() > heightLayoutCollage) {
                scaleHeight = heightLayoutCollage;
                scaleWidth = ((bitmap.getWidth() * heightLayoutCollage) / bitmap.getHeight());
                if (scaleWidth > widthLayoutCollage) {
                    scaleWidth = widthLayoutCollage;
                    scaleHeight = ((bitmap.getHeight() * widthLayoutCollage) / bitmap.getWidth());
                }
            }
            // A bitmap no larger than the layout in either direction leaves both targets at 0 and
            // is not resized.
            if (scaleHeight != 0 && scaleWidth != 0) {
                // getResizedBitmap receives height first and then width, in that order.
                bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, (int) scaleHeight, (int) scaleWidth);
            }
            /**
             * autoRotateBitmap rotate bitmap
             * *
             */
            if (bitmap != null) {
                // Rotation from the file's orientation is applied after resizing, so a 90-degree
                // turn swaps the scaled width and height.
                bitmap = ExtraUtils.autoRotateBitmap(bitmap, uriString);
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            L.e("getBitmapFromUri = " + error.toString());
        } catch (Exception e) {
            L.e("getBitmapFromUri = " + e.toString());
        }
        return null;
    }

    /**
     * Replaces the selected cell's photo with the decoded file. Nothing happens when no cell is
     * selected or the file does not decode.
     */
    public void changePhoto(String uriString) {
        L.d("GIOI", "2");
        if (collageItemContainerIsSelected != null) {
            L.d("GIOI", "3");
            Bitmap bitmap = getBitmapFromPath(uriString);
            if (bitmap != null) {
                L.d("GIOI", "4");
                collageItemContainerIsSelected.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * With photoOrigin set, the first cell becomes the selection before loading. Returns the
     * bitmap shown, or null if there is no selection or the decode fails.
     */
    public Bitmap changePhoto(String uriString, boolean photoOrigin) {
        L.d("GIOI", "2");
        if (photoOrigin) {
            collageItemContainerIsSelected = collageItemContainerArrayList.get(0);
        }
        if (collageItemContainerIsSelected != null) {
            L.d("GIOI", "3");
            Bitmap bitmap = getBitmapFromPath(uriString);
            if (bitmap != null) {
                L.d("GIOI", "4");
                collageItemContainerIsSelected.setImageBitmap(bitmap);
                return bitmap;
            }
            return null;
        }
        return null;
    }
    /**
     * Same as the path-based version but takes a ready bitmap. A null bitmap changes nothing and
     * returns null.
     */
    public Bitmap changePhoto(Bitmap bitmap, boolean photoOrigin) {
        L.d("GIOI", "2");
        if (photoOrigin) {
            collageItemContainerIsSelected = collageItemContainerArrayList.get(0);
        }
        if (collageItemContainerIsSelected != null) {
            L.d("GIOI", "3");
            if (bitmap != null) {
                L.d("GIOI", "4");
                collageItemContainerIsSelected.setImageBitmap(bitmap);
                return bitmap;
            }
            return null;
        }
        return null;
    }

    /**
     * The flip and single-step rotate actions affect only the selected cell and do nothing without
     * a selection.
     */
    public void flipV() {
        if (collageItemContainerIsSelected != null) {
            collageItemContainerIsSelected.flipV();
        }
    }

    public void flipH() {
        if (collageItemContainerIsSelected != null) {
            collageItemContainerIsSelected.flipH();
        }
    }

    public void rotateL() {
        if (collageItemContainerIsSelected != null) {
            collageItemContainerIsSelected.rotateL();
        }
    }

    public void rotateR() {
        if (collageItemContainerIsSelected != null) {
            collageItemContainerIsSelected.rotateR();
        }
    }

    /**
     * Direction read on every zoom tick. Any value other than ZOOM_IN zooms out.
     */
    private TYPE_ZOOM type_zoom;
    /**
     * Created with no explicit Looper, so it uses the Looper of the thread that constructs the
     * view. The zoom and rotate loops share it.
     */
    private Handler mHandler = new Handler();
    /**
     * Each tick zooms the selected cell one step and schedules the next tick, so zooming repeats
     * until zoomStop removes the callback.
     */
    private Runnable mRunnableZoom = new Runnable() {
        @Override
        public void run() {
            if (collageItemContainerIsSelected != null) {
                if (type_zoom == TYPE_ZOOM.ZOOM_IN) {
                    collageItemContainerIsSelected.zoomIn();
                } else {
                    collageItemContainerIsSelected.zoomOut();
                }
            }
            zoomLoop();
        }
    };

    /**
     * Cancels a running zoom loop before starting a new one, so repeated calls never run two loops
     * at once or double the speed.
     */
    public void zoomStart(TYPE_ZOOM type_zoom) {
        this.type_zoom = type_zoom;
        zoomStop();
        zoomLoop();
    }

    /**
     * Removes pending zoom ticks, then has the selected cell's image view update its matrix so the
     * zoomed state is applied.
     */
    public void zoomStop() {
        mHandler.removeCallbacks(mRunnableZoom);
        if (collageItemContainerIsSelected != null) {
            collageItemContainerIsSelected.getImageViewCollage().updateMatrix();
        }
    }

    private void zoomLoop() {
        // The next tick runs timeDelay ms later; at 10 ms that is up to about 100 zoom steps per
        // second.
        mHandler.postDelayed(mRunnableZoom, timeDelay);
    }

    private TYPE_ROTATE typeRotate;
    /**
     * Delay in ms between ticks for both the zoom and rotate loops.
     */
    private int timeDelay = 10;
    /**
     * Each tick rotates the selected cell one step in the stored direction and schedules the next
     * tick; any value other than ROTATE_L rotates right.
     */
    private Runnable mRunnableRotate = new Runnable() {
        @Override
        public void run() {
            if (collageItemContainerIsSelected != null) {
                if (typeRotate == TYPE_ROTATE.ROTATE_L) {
                    collageItemContainerIsSelected.rotateL();
                } else {
                    collageItemContainerIsSelected.rotateR();
                }
            }
            rotateLoop();
        }
    };

    /**
     * Cancels a running rotate loop first so only one chain runs. Unlike zoomStop, stopping this
     * loop only removes the callback.
     */
    public void rotateStart(TYPE_ROTATE typeRotate) {
        this.typeRotate = typeRotate;
        rotateStop();
        rotateLoop();
    }

    public void rotateStop() {
        mHandler.removeCallbacks(mRunnableRotate);
    }

    private void rotateLoop() {
        mHandler.postDelayed(mRunnableRotate, timeDelay);
    }

    /**
     * totalCollageItemContainerChange thay đổi số lượng itemcollage, thêm hoặc bớt itemcollage rồi đặt lại layout
     */
    public void totalCollageItemContainerChange(int totalCollageitemContainer, int indexCollage) {
        // Growing: cells that already exist are reused in order, and only the extra ones are
        // inflated and appended. Every cell then gets the new geometry and a reset image position.
        if (totalCollageitemContainer > this.totalCollageItemContainer) {
            listItemCollage = getListItemCollage(totalCollageitemContainer, indexCollage);
            int size = listItemCollage.size();
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            int viewItemCollageSize = collageItemContainerArrayList.size();
            for (int i = 0; i < size; i++) {
                CollageItemContainer collageItemContainer;
                // Unlike addItemCollage_To_LayoutListViewItemCollage, this runs on the calling
                // thread and adds views directly, without posting or a latch.
                if (i < viewItemCollageSize) {
                    collageItemContainer = collageItemContainerArrayList.get(i);
                } else {
                    collageItemContainer = (CollageItemContainer) layoutInflater.inflate(R.layout.lib_collage_collage_item_container, null);
                    collageItemContainer.setFreeTouch(isFreeOnTouch);
                    collageItemContainer.findItem();
                    if (layoutListViewItemCollage != null) {
                        layoutListViewItemCollage.addView(collageItemContainer);
                    }
                    collageItemContainerArrayList.add(collageItemContainer);
                }
                ItemCollage itemCollage = listItemCollage.get(i);
                collageItemContainer.getLayoutParams().width = (int) (itemCollage).getWidth();
                collageItemContainer.getLayoutParams().height = (int) itemCollage.getHeight();
                collageItemContainer.setX(itemCollage.getStartX());
                collageItemContainer.setY(itemCollage.getStartY());
                // The tag is the raw ItemCollage from DefineCollage; padding factors are not
                // computed on this path.
                collageItemContainer.setTag(itemCollage);
                collageItemContainer.resetPositionImageViewCollageForFrame();
            }
            postRequestLayoutAndInvalidateListCollage();
        } else if (totalCollageitemContainer < this.totalCollageItemContainer) {
            // Shrinking removes cells from the end. Going from 5 to 3 gives number 2, so the cells
            // at indices 4 and 3 are removed, along with their views.
            int number = this.totalCollageItemContainer - totalCollageitemContainer;
            int viewItemCollageSize = collageItemContainerArrayList.size();
            // If there are fewer cells than need removing, the method returns without changing
            // anything, including the stored count and variant.
            if (viewItemCollageSize < number) {
                return;
            }
            // The pre-decrement runs the loop exactly number times, and i walks down from the last
            // index.
            for (int i = viewItemCollageSize - 1; --number >= 0; i--) {
                CollageItemContainer collageItemContainer = collageItemContainerArrayList.get(i);
                collageItemContainerArrayList.remove(collageItemContainer);
                ViewGroup parent = (ViewGroup) collageItemContainer.getParent();
                if (parent != null) {
                    parent.removeView(collageItemContainer);
                }
            }
            // The remaining cells take the geometry for the smaller count, matched by index.
            listItemCollage = getListItemCollage(totalCollageitemContainer, indexCollage);
            int size = listItemCollage.size();
            for (int i = 0; i < size; i++) {
                CollageItemContainer collageItemContainer = collageItemContainerArrayList.get(i);
                ItemCollage itemCollage = listItemCollage.get(i);
                collageItemContainer.getLayoutParams().width = (int) (itemCollage).getWidth();
                collageItemContainer.getLayoutParams().height = (int) itemCollage.getHeight();
                collageItemContainer.setX(itemCollage.getStartX());
                collageItemContainer.setY(itemCollage.getStartY());
                collageItemContainer.setTag(itemCollage);
                collageItemContainer.resetPositionImageViewCollageForFrame();
            }
            postRequestLayoutAndInvalidateListCollage();
        }
        // The new count and variant are stored at the end, also when the count is unchanged and no
        // cell was touched.
        this.totalCollageItemContainer = totalCollageitemContainer;
        this.indexDefineCollage = indexCollage;
    }

    /**
     * Applies another variant with the same count: each existing cell gets the new size, position
     * and tag and has its image position reset. Padding is not recomputed.
     */
    public void indexDefineCollageChange(int indexDefineCollage) {
        listItemCollage = getListItemCollage(totalCollageItemContainer, indexDefineCollage);
        int size = listItemCollage.size();
        for (int i = 0; i < size; i++) {
            CollageItemContainer collageItemContainer = collageItemContainerArrayList.get(i);
            ItemCollage itemCollage = listItemCollage.get(i);
            collageItemContainer.getLayoutParams().width = (int) (itemCollage).getWidth();
            collageItemContainer.getLayoutParams().height = (int) itemCollage.getHeight();
            collageItemContainer.setX(itemCollage.getStartX());
            collageItemContainer.setY(itemCollage.getStartY());
            collageItemContainer.setTag(itemCollage);
            collageItemContainer.resetPositionImageViewCollageForFrame();
            L.e("TAG_FRAME", "");
            L.e("TAG_FRAME", "newIndexDefineCollage = " + indexDefineCollage);
        }
        postRequestLayoutAndInvalidateListCollage();
        this.indexDefineCollage = indexDefineCollage;
    }

    /**
     * Even-odd ray-casting test of a point against a polygon. A null polygon counts every point as
     * inside, and an empty array counts none.
     */
    public static boolean isPointInPath(PointF[] points, PointF point) {
        if (points == null) {
            return true;
        }
        int i;
        int j;
        boolean result = false;
        // j trails i by one vertex and starts at the last one, so every edge is visited once,
        // including the closing edge from the last vertex back to the first.
        for (i = 0, j = points.length - 1; i < points.length; j = i++) {
            // An edge counts only if it crosses the point's y (one end strictly below, the other
            // at or above) and at least one end lies at or left of the point.
            if ((points[i].y < point.y && points[j].y >= point.y
                    || points[j].y < point.y && points[i].y >= point.y)
                    && (points[i].x <= point.x || points[j].x <= point.x)) {
                // The crossing x is found by linear interpolation; the y test above ensures the
                // ends differ in y, so the division is never by zero. For square 0,0 to 10,10, the
                // point 5,5 toggles once (inside) and 15,5 toggles twice (outside).
                if (points[i].x + (point.y - points[i].y) / (points[j].y - points[i].y) * (points[j].x - points[i].x) < point.x) {
                    result = !result;
                }
            }
        }
        return result;
    }

    /**
     * The slider ranges are set by init in collage mode and can be replaced here without affecting
     * the cells.
     */
    public int getMaxProgressSpace() {
        return maxProgressSpace;
    }

    public void setMaxProgressSpace(int maxProgressSpace) {
        this.maxProgressSpace = maxProgressSpace;
    }

    public int getMaxProgressCorner() {
        return maxProgressCorner;
    }

    public void setMaxProgressCorner(int maxProgressCorner) {
        this.maxProgressCorner = maxProgressCorner;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCorner() {
        return corner;
    }

    /**
     * Only stores the value; cells and border keep the old radius until cornerChange,
     * setCornerAllViewItemCollage or a resize applies it.
     */
    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getSpace() {
        return space;
    }

    /**
     * Only stores the gap; cornerChange, setSpaceAllViewItemCollage or a resize is needed to
     * change the cells.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    public CollageItemContainer getCollageItemContainerIsSelected() {
        return collageItemContainerIsSelected;
    }

    /**
     * Changing the selection here does not update the masks or notify the activity, unlike a touch
     * on a cell.
     */
    public void setCollageItemContainerIsSelected(CollageItemContainer collageItemContainerIsSelected) {
        this.collageItemContainerIsSelected = collageItemContainerIsSelected;
    }

    public int getIndexDefineCollage() {
        return indexDefineCollage;
    }

    /**
     * Stores the variant without re-laying out; resizeAllViewItemCollage or
     * indexDefineCollageChange applies a variant to the cells.
     */
    public void setIndexDefineCollage(int indexDefineCollage) {
        this.indexDefineCollage = indexDefineCollage;
    }

    public int getTotalCollageItemContainer() {
        return totalCollageItemContainer;
    }

    /**
     * Stores the count only; the cells are not added or removed.
     */
    public void setTotalCollageItemContainer(int totalCollageItemContainer) {
        this.totalCollageItemContainer = totalCollageItemContainer;
    }

    public int getBackgroundColorCollage() {
        return backgroundColorCollage;
    }

    /**
     * The color is stored and passed to the border when one exists.
     */
    public void setBackgroundColorCollage(int backgroundColorCollage) {
        this.backgroundColorCollage = backgroundColorCollage;
        if (viewBorder != null) {
            viewBorder.changeBackgroundColor(backgroundColorCollage);
        }
    }

    public Bitmap getBackgroundBitmapCollage() {
        return backgroundBitmapCollage;
    }

    /**
     * The bitmap is always stored, but it reaches the border only for layouts with several cells.
     */
    public void setBackgroundBitmapCollage(Bitmap backgroundBitmapCollage) {
        this.backgroundBitmapCollage = backgroundBitmapCollage;
        if (viewBorder != null && totalCollageItemContainer != 1) {
            viewBorder.changeBackground(backgroundBitmapCollage);
        }
    }

    public ViewBorder getViewBorder() {
        return viewBorder;
    }

    /**
     * Replaces the border reference without calling init or setListItemCollage on it, so the
     * caller must prepare it.
     */
    public void setViewBorder(ViewBorder viewBorder) {
        this.viewBorder = viewBorder;
    }

}
