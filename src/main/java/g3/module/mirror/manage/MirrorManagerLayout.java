/*
 * Turns a mirror type number into layout behaviour by overriding hooks of BaseLayoutManager. It
 * picks a drag mode from the image and root widths, reports whether a type uses the two-item
 * horizontal arrangement, and flips image views with a scale of -1. The image views, the root
 * view, mCurrentTypeDrag and the drag constants are inherited fields, so the setup methods act on
 * base-class state.
 */
package g3.module.mirror.manage;

import android.content.Context;

import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.enums.MirrorType;

public class MirrorManagerLayout extends BaseLayoutManager {

    private static final String TAG = "MirrorManagerLayout: ";

    private Context context;

    public MirrorManagerLayout(Context context) {
        this.context = context;
    }

    /**
     * Does nothing for a null effect or for a type number outside 1 to 15, including M_0, and then
     * mCurrentTypeDrag keeps its previous value. Widths come from layout params, so they are the
     * assigned sizes and not measured ones. Example: M_3 with image width 800 and root width 720
     * gives HORIZOTAL_REVERSE; with image width 600 it gives VERTICAL_REVERSE.
     */
    @Override
    protected void setUpViewDragTypeMirror(MirrorEffect mirrorEffect) {
        if (mirrorEffect != null) {
            if( MirrorType.M_1.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_2.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_3.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_4.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_5.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_6.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_7.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_8.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_11.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_12.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_13.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_14.id()==mirrorEffect.getTypeNumer()
                    || MirrorType.M_15.id()==mirrorEffect.getTypeNumer()) {
                // If the image is no wider than the root, M_1 and M_2 give VERTICAL and the other
                // listed types give VERTICAL_REVERSE. A wider image gives HORIZOTAL_REVERSE.
                if(viewImage1.getLayoutParams().width<=viewRootImage1.getLayoutParams().width) {
                    if (( MirrorType.M_1.id()==mirrorEffect.getTypeNumer()
                            || MirrorType.M_2.id()==mirrorEffect.getTypeNumer())){
                        mCurrentTypeDrag = VERTICAL;
                    }else{
                        mCurrentTypeDrag = VERTICAL_REVERSE;
                    }
                }else{
                    mCurrentTypeDrag = HORIZOTAL_REVERSE;
                }
            }

            // M_9 and M_10 are absent from the first list, so at most one of the two blocks
            // assigns. Here a fitting image gives VERTICAL and a wider one gives HORIZOTAL.
            if (MirrorType.M_9.id() == mirrorEffect.getTypeNumer()
                    || MirrorType.M_10.id() == mirrorEffect.getTypeNumer()) {
                // Example: M_10 with image width 720 and root width 720 passes the <= test and
                // gets VERTICAL.
                if(viewImage1.getLayoutParams().width<=viewRootImage1.getLayoutParams().width) {
                    mCurrentTypeDrag = VERTICAL;
                }else{
                    mCurrentTypeDrag = HORIZOTAL;
                }
            }
        }
    }

    /**
     * True only for M_3, M_4, M_10 and M_12. These four and the eleven in isTwoHorizotalLayoutItem
     * do not overlap, together they cover 1 to 15, and M_0 is in neither.
     */
    private boolean isTwoVerticalLayoutItem(int typeNumer) {
        if (MirrorType.M_3.id() == typeNumer
                || MirrorType.M_4.id() == typeNumer
                || MirrorType.M_10.id() == typeNumer
                || MirrorType.M_12.id() == typeNumer) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for eleven types. They include M_5 to M_8 and M_13 to M_15, which MirrorUtils
     * gives four frames, so a true result does not imply only two views.
     */
    @Override
    protected boolean isTwoHorizotalLayoutItem(int typeNumer) {
        if (MirrorType.M_1.id() == typeNumer
                || MirrorType.M_2.id() == typeNumer
                || MirrorType.M_9.id() == typeNumer
                || MirrorType.M_11.id() == typeNumer
                || MirrorType.M_5.id() == typeNumer
                || MirrorType.M_6.id() == typeNumer
                || MirrorType.M_7.id() == typeNumer
                || MirrorType.M_8.id() == typeNumer
                || MirrorType.M_13.id() == typeNumer
                || MirrorType.M_14.id() == typeNumer
                || MirrorType.M_15.id() == typeNumer) {
            return true;
        }
        return false;
    }



    /**
     * Handles only the four-frame types M_5 to M_8 and M_13 to M_15; any other number changes
     * nothing. It only ever writes -1, so a view it skips keeps whatever scale it already had. A
     * scale of -1 on X mirrors left-right and on Y mirrors top-bottom.
     */
    @Override
    protected void setScaleViewTypeFourView(int typeNumer) {
        if (MirrorType.M_5.id() == typeNumer) {
            // M_5 mirrors viewImage1 horizontally, viewImage4 vertically and viewImage3 both ways,
            // and leaves viewImage2 as is.
            viewImage1.setScaleX(-1f);
            viewImage4.setScaleY(-1f);
            viewImage4.setScaleY(-1f);
            viewImage3.setScaleX(-1f);
            viewImage3.setScaleY(-1f);
        } else if (MirrorType.M_6.id() == typeNumer) {
            viewImage2.setScaleX(-1f);
            viewImage4.setScaleY(-1f);
            viewImage4.setScaleX(-1f);
            viewImage3.setScaleY(-1f);
        } else if (MirrorType.M_7.id() == typeNumer) {
            viewImage1.setScaleY(-1f);
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleY(-1f);
            viewImage3.setScaleX(-1f);
        } else if (MirrorType.M_8.id() == typeNumer) {
            viewImage1.setScaleY(-1f);
            viewImage2.setScaleY(-1f);
            viewImage2.setScaleX(-1f);
            viewImage4.setScaleX(-1f);
        } else if (MirrorType.M_13.id() == typeNumer) {
            viewImage1.setScaleX(-1f);
            viewImage3.setScaleX(-1f);
        } else if (MirrorType.M_14.id() == typeNumer) {
            viewImage1.setScaleX(-1f);
            viewImage4.setScaleX(-1f);
        } else if (MirrorType.M_15.id() == typeNumer) {
            viewImage2.setScaleX(-1f);
            viewImage3.setScaleX(-1f);
        }
    }

    /**
     * Covers the two-frame types M_1 to M_4 and M_9 to M_12. M_0 and the four-frame types fall
     * through with no change.
     */
    @Override
    protected void setScaleViewTypeTwoView(int typeNumber) {
        if (MirrorType.M_1.id() == typeNumber) {
            viewImage2.setScaleX(-1f);
        } else if (MirrorType.M_2.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
        } else if (MirrorType.M_3.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleX(-1f);
            viewImage2.setScaleY(-1f);
        } else if (MirrorType.M_4.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage1.setScaleY(-1f);
            viewImage2.setScaleX(-1f);
        } else if (MirrorType.M_9.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleX(-1f);
        } else if (MirrorType.M_10.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleX(-1f);
        } else if (MirrorType.M_11.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleY(-1f);
        } else if (MirrorType.M_12.id() == typeNumber) {
            viewImage1.setScaleX(-1f);
            viewImage2.setScaleY(-1f);
        }
    }

}
