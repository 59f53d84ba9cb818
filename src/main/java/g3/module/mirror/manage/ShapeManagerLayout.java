/*
 * Chooses a drag direction and a set of horizontal flips for a mirror layout of image views, keyed
 * by a shape type number compared against ShapeType ids, and decodes the source photo into a
 * bitmap. The image views, the drag mode field and the bitmap field come from BaseLayoutManager.
 * The methods here read the views' layout widths and write the drag mode, flips and bitmap.
 * setUpViewDragTypeMirror picks the drag mode from the shape's group and from whether the first
 * image is declared wider than its root. Shapes 1 to 18 flip one of the first two image views, and
 * shapes 19 to 26 flip two of four. getmCurrentBittmap hands back what the latest genBitmap
 * decoded.
 */
package g3.module.mirror.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import g3.module.mirror.bean.MirrorEffect;

import static g3.module.mirror.enums.ShapeType.*;

public class ShapeManagerLayout extends BaseLayoutManager {
    private static final String TAG = "MirrorManagerLayout: ";
    private Context context;

    /**
     * Keeps the given context only; this constructor assigns none of the image views that the drag
     * and flip methods read or change.
     */
    public ShapeManagerLayout(Context context) {
        this.context = context;
    }

    /**
     * Sets mCurrentTypeDrag from the effect's type number and the LayoutParams widths of
     * viewImage1 and viewRootImage1, which are declared sizes, not measured ones. A null effect,
     * or a type number matching none of the listed SHAPE ids, leaves the previous drag mode in
     * place. Example: SHAPE_4 with an image width of 900 and a root width of 1080 ends as
     * VERTICAL. The same shape at width 1200 ends as HORIZOTAL_REVERSE.
     */
    @Override
    public void setUpViewDragTypeMirror(MirrorEffect mirrorEffect) {
        if (mirrorEffect != null) {
            if (
                 SHAPE_1.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_2.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_3.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_4.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_5.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_6.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_7.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_8.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_9.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_10.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_11.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_12.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_13.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_14.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_15.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_16.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_17.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_18.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_19.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_21.id() == mirrorEffect.getTypeNumer()
            ){
                // The drag mode depends on whether the first image is wider than its root. Any
                // wider image gets HORIZOTAL_REVERSE, whichever shape in this group is chosen.
                if (viewImage1.getLayoutParams().width <= viewRootImage1.getLayoutParams().width) {
                    // SHAPE_19 and SHAPE_21 pass the outer check but not this one, so when the
                    // image fits they get VERTICAL_REVERSE, as the group checked further down does.
                    if (SHAPE_1.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_2.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_3.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_4.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_5.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_6.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_7.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_8.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_9.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_10.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_11.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_12.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_13.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_14.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_15.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_16.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_17.id() == mirrorEffect.getTypeNumer()
                            || SHAPE_18.id() == mirrorEffect.getTypeNumer()) {
                        mCurrentTypeDrag = VERTICAL;
                    } else {
                        mCurrentTypeDrag = VERTICAL_REVERSE;
                    }
                } else {
                    mCurrentTypeDrag = HORIZOTAL_REVERSE;
                }
                if (viewImage1.getLayoutParams().width > viewRootImage1.getLayoutParams().width ) {
                    mCurrentTypeDrag = HORIZOTAL_REVERSE;
                }
            }

            // For SHAPE_20 and SHAPE_22 to SHAPE_26, VERTICAL_REVERSE applies only while the first
            // image is no wider than its root.
            if (SHAPE_20.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_22.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_23.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_24.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_25.id() == mirrorEffect.getTypeNumer()
                    || SHAPE_26.id() == mirrorEffect.getTypeNumer()) {
                // Equal widths count as fitting. For SHAPE_24 with both widths at 1080 the result
                // is VERTICAL_REVERSE, and an image width of 1081 gives HORIZOTAL_REVERSE.
                if (viewImage1.getLayoutParams().width > viewRootImage1.getLayoutParams().width) {
                    mCurrentTypeDrag = HORIZOTAL_REVERSE;
                } else {
                    mCurrentTypeDrag = VERTICAL_REVERSE;
                }
            }
        }
    }

    @Override
    public void genBitmap(String pathImage) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the path cannot be opened or decoded, so mCurrentBittmap
        // can be null afterwards. Any previously held bitmap is simply replaced by the new result.
        mCurrentBittmap = BitmapFactory.decodeFile(pathImage);
    }

    /**
     * Does no decoding itself. It returns whatever the last genBitmap stored, which is null if
     * that decode failed.
     */
    @Override
    public Bitmap getmCurrentBittmap() {
        return mCurrentBittmap;
    }



    /**
     * Mirrors two of viewImage1 to viewImage4 for the four-view shapes by setting scaleX to -1,
     * which flips a view left to right around its pivot. Only -1 is ever written, so a view
     * flipped by an earlier call stays flipped unless something else restores scaleX to 1. Type
     * numbers other than SHAPE_19 to SHAPE_26 change nothing.
     */
    @Override
    protected void setScaleViewTypeFourView(int type) {
        // Several shapes share a pair. SHAPE_19 and SHAPE_26 both flip views 1 and 3, SHAPE_20 and
        // SHAPE_23 flip views 3 and 4, and SHAPE_21 and SHAPE_25 flip views 2 and 4.
        if (SHAPE_19.id() == type){
            viewImage1.setScaleX(-1);
            viewImage3.setScaleX(-1);
        } else if (SHAPE_20.id() == type){
            viewImage3.setScaleX(-1);
            viewImage4.setScaleX(-1);
        } else if (SHAPE_21.id() == type){
            viewImage2.setScaleX(-1);
            viewImage4.setScaleX(-1);
        } else if (SHAPE_22.id() == type){
            viewImage1.setScaleX(-1);
            viewImage2.setScaleX(-1);
        } else if (SHAPE_23.id() == type){
            viewImage3.setScaleX(-1);
            viewImage4.setScaleX(-1);
        } else if (SHAPE_24.id() == type){
            viewImage2.setScaleX(-1);
            viewImage3.setScaleX(-1);
        } else if (SHAPE_25.id() == type){
            viewImage2.setScaleX(-1);
            viewImage4.setScaleX(-1);
        } else if (SHAPE_26.id() == type){
            viewImage1.setScaleX(-1);
            viewImage3.setScaleX(-1);
        }
    }

    /**
     * Mirrors exactly one of the first two views for the two-view shapes. Odd shapes SHAPE_1 to
     * SHAPE_17 flip viewImage2, and even shapes SHAPE_2 to SHAPE_18 flip viewImage1. As in the
     * four-view case, nothing resets scaleX, and any other type number is ignored.
     */
    @Override
    protected void setScaleViewTypeTwoView(int typeNumber) {
        if (SHAPE_1.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if ( SHAPE_2.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_3.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_4.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_5.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_6.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_7.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_8.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_9.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_10.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_11.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_12.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_13.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_14.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_15.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_16.id() == typeNumber){
            viewImage1.setScaleX(-1);
        } else if (SHAPE_17.id() == typeNumber){
            viewImage2.setScaleX(-1);
        } else if (SHAPE_18.id() == typeNumber){
            viewImage1.setScaleX(-1);
        }
    }

    /**
     * The type argument is never read, so the answer is true for every shape, including SHAPE_19
     * to SHAPE_26, which flip four views.
     */
    @Override
    protected boolean isTwoHorizotalLayoutItem(int type) {
        return true;
    }
}
