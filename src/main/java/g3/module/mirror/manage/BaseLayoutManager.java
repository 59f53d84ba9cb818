/*
 * Builds and drives a one-, two- or four-cell collage from a single decoded bitmap, with
 * subclasses supplying the drag direction, the layout orientation and the per-cell scaling.
 * createView inflates a layout into the given container and binds the cell containers and image
 * views into shared fields. It then sizes each image to cover its cell and posts a deferred task
 * that resets translations, asks the subclass for the drag type, installs the touch listener and
 * assigns the bitmap. Dragging on the root view slides the images inside their cells by
 * translation, and a reversed type moves a partner image the complementary way. updateSizeByRatio
 * reruns that sizing for the current effect against the stored root view; for two or four frames
 * the bitmap must already be set through setPathImage.
 */
package g3.module.mirror.manage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import g3.module.mirror.R;
import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.bean.RatioImage;

public abstract class BaseLayoutManager {
    private static final String TAG = "BaseLayoutManager: ";
    /**
     * Every image view in every cell shows this one bitmap, and the two- and four-frame sizing
     * reads its width and height, so it must be non-null before those run.
     */
    protected Bitmap mCurrentBittmap;

    /**
     * Only tested for null here: updateSizeByRatio does nothing until a ratio is set.
     */
    private RatioImage mCurrentRatio;

    /**
     * Used by every subclass except ShapeManagerLayout; its frame count and type number pick the
     * layout, sizing and drag behaviour.
     */
    protected MirrorEffect mirrorEffect;

    /**
     * Used instead of mirrorEffect when this is a ShapeManagerLayout, as chosen by
     * getCurrentMirrorByMode.
     */
    protected MirrorEffect shapeEffect;

    /**
     * updateSizeByRatio computes cell sizes from this view, not from the container that was passed
     * to createView.
     */
    private ViewGroup rootView;
    private ImageView maskView;
    private String pathImage;

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ImageView getMaskView() {
        return maskView;
    }

    public void setMaskView(ImageView maskView) {
        this.maskView = maskView;
    }

    public RatioImage getmCurrentRatio() {
        return mCurrentRatio;
    }

    public void setmCurrentRatio(RatioImage mCurrentRatio) {
        this.mCurrentRatio = mCurrentRatio;
    }

    public MirrorEffect getMirrorEffect() {
        return mirrorEffect;
    }

    public void setMirrorEffect(MirrorEffect mirrorEffect) {
        this.mirrorEffect = mirrorEffect;
    }

    public MirrorEffect getShapeEffect() {
        return shapeEffect;
    }

    public void setShapeEffect(MirrorEffect shapeEffect) {
        this.shapeEffect = shapeEffect;
    }

    /**
     * Decodes the image at once; views already built keep the old bitmap until a deferred sizing
     * setup assigns the new one.
     */
    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
        genBitmap(pathImage);
    }

    public String getPathImage() {
        return pathImage;
    }

    /**
     * BitmapFactory.decodeFile returns null when the file cannot be read or decoded, and that null
     * is stored here for the later sizing to read.
     */
    public void genBitmap(String pathImage) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mCurrentBittmap = BitmapFactory.decodeFile(pathImage);
    }

    public Bitmap getmCurrentBittmap() {
        return mCurrentBittmap;
    }

    /**
     * Shared by whichever touch listener is installed; obtained on the first touch-down and
     * reused, cleared at each down, up and cancel.
     */
    private VelocityTracker mVelocityTracker = null;
    /**
     * Receives drag touches; only the two- and four-frame branches assign it, and only they
     * install a listener.
     */
    protected ViewGroup viewRoot = null;
    /**
     * Cell containers, numbered like the image views; each image is at least as large as its cell
     * and slides inside it, its excess over the cell being the drag range.
     */
    protected ViewGroup viewRootImage1 = null;
    protected ViewGroup viewRootImage2 = null;
    protected ViewGroup viewRootImage3 = null;
    protected ViewGroup viewRootImage4 = null;
    protected ImageView viewImage1 = null;
    protected ImageView viewImage2 = null;
    protected ImageView viewImage3 = null;
    protected ImageView viewImage4 = null;
    /**
     * One of VERTICAL, VERTICAL_REVERSE, HORIZOTAL or HORIZOTAL_REVERSE; the initial 0 matches
     * none, so moves change nothing. It is read right after the setUpViewDragTypeMirror hook runs.
     */
    protected int mCurrentTypeDrag = 0;

    /**
     * Returns without touching the container when it, its context or the effect is null. Fields
     * the chosen branch does not assign keep whatever they held before, so views from an earlier
     * layout can stay referenced.
     */
    public void createView(final ViewGroup managerCollage, MirrorEffect mirrorEffect) {
        if (managerCollage == null || mirrorEffect == null || managerCollage.getContext() == null) {
            return;
        }
        // Each branch inflates with attachToRoot true, so the old layout is cleared first or the
        // new one would stack on it.
        managerCollage.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(managerCollage.getContext());
        int typeNumer = mirrorEffect.getTypeNumer();
        int numberFrame = mirrorEffect.getNumberFrame();
        View layoutTopView = null;
        // A frame count other than 1, 2 or 4 matches no case and leaves the container empty.
        switch (numberFrame) {
            case 4:
                // Only the four-frame case has a separate shape layout; both subclasses share the
                // two-frame layouts.
                if (this instanceof ShapeManagerLayout)
                    layoutTopView = inflater.inflate(R.layout.shape_layout_four_item, managerCollage, true);
                else
                    layoutTopView = inflater.inflate(R.layout.mirror_layout_four_item, managerCollage, true);
                setUpViewFourItem(typeNumer, layoutTopView, managerCollage);
                break;
            case 2: {
                // The subclass decides from the type number whether the two cells sit side by side
                // or are stacked; the same test later picks the sizing axis.
                if (isTwoHorizotalLayoutItem(typeNumer))
                    layoutTopView = inflater.inflate(R.layout.mirror_layout_two_item_horizotal, managerCollage, true);
                else
                    layoutTopView = inflater.inflate(R.layout.mirror_layout_two_item_vertical, managerCollage, true);
                viewRoot = layoutTopView.findViewById(R.id.viewRoot);
                viewRootImage1 = layoutTopView.findViewById(R.id.viewRootImage1);
                viewRootImage2 = layoutTopView.findViewById(R.id.viewRootImage2);
                viewImage1 = layoutTopView.findViewById(R.id.viewImage1);
                viewImage2 = layoutTopView.findViewById(R.id.viewImage2);

                // Sizes must be written before the deferred setup, which reads image and cell
                // sizes to place the reversed image.
                setSizeForTwoItem(typeNumer, managerCollage);
                setSizeAndTouchScaleTwoItem(typeNumer);


                break;
            }
            case 1:
                // The single-frame layout has no cell containers and no drag; the bitmap is set
                // directly and then also handed to Glide for the same view.
                layoutTopView = inflater.inflate(R.layout.mirror_layout_one_item, managerCollage, true);
                viewImage1 = layoutTopView.findViewById(R.id.viewImage1);
                viewImage1.setImageBitmap(getmCurrentBittmap());
                //Glide
                Glide.with(managerCollage.getContext())
                        .load(getmCurrentBittmap())
                        .into(viewImage1);
                break;
        }
    }

    /**
     * Recomputes cell and image sizes for the current effect's frame count, then re-applies the
     * drag type. It relies on createView having bound the views for that frame count and on the
     * current effect being non-null.
     */
    public void updateSizeByRatio() {
        RatioImage ratioImage = getmCurrentRatio();
        MirrorEffect currentMirrorEffect = getCurrentMirrorByMode();
        if (ratioImage != null) {
            if (currentMirrorEffect.getNumberFrame() == 2) {
                setSizeForTwoItem(currentMirrorEffect.getTypeNumer(), getRootView());
                setSizeAndTouchScaleTwoItem(currentMirrorEffect.getTypeNumer());
            } else if (currentMirrorEffect.getNumberFrame() == 4) {
                setSizeForFourItem(getRootView());
                setSizeAndTouchScaleFourItem(currentMirrorEffect.getTypeNumer());
            }
            // Sizes were changed by writing into LayoutParams fields, which views do not notice on
            // their own, so each bound view is asked to lay out again; null slots are skipped.
            requestlayoutInvalidate(viewRootImage1, viewRootImage2, viewRootImage3, viewRootImage4, viewImage1, viewImage2, viewImage3, viewImage4);
            // Runs now, and the deferred setup posted by the sizing calls above runs it again
            // before reading mCurrentTypeDrag.
            setUpViewDragTypeMirror(currentMirrorEffect);
        }
    }

    private MirrorEffect getCurrentMirrorByMode() {
        if (this instanceof ShapeManagerLayout) {
            return shapeEffect;
        }
        return mirrorEffect;
    }
    /**
     * Only requests layout; it does not call invalidate.
     */
    public void requestlayoutInvalidate(View... views) {
        for (View view :views) {
            if(view != null) view.requestLayout();
        }
    }

    /**
     * Called at the end of the two-frame deferred setup, after translations and the reversed
     * offset are placed and before the bitmap is assigned.
     */
    protected abstract void setScaleViewTypeTwoView(int typeNumber);

    /**
     * Four-frame counterpart of setScaleViewTypeTwoView, called at the same point of its deferred
     * setup.
     */
    protected abstract void setScaleViewTypeFourView(int typeNumber);

    /**
     * Called in each deferred setup just before mCurrentTypeDrag is read for the listener and the
     * initial offsets.
     */
    protected abstract void setUpViewDragTypeMirror(MirrorEffect mirrorEffect);

    /**
     * Installs a new listener on viewRoot, replacing any earlier one, with the drag type and frame
     * count captured at install time, so a type change needs a fresh call. viewImage1 must be
     * bound whenever viewRoot is.
     */
    protected void setOnTouchView(final int type, final int numberFrame) {
        if (viewRoot != null) {
            int a = viewImage1.getLayoutParams().width;
            int aWidth = viewImage1.getLayoutParams().width;

            Log.d(TAG, "View Image 1 width = " + a);
            Log.d(TAG, "View Image 2 width = " + aWidth);
            Log.d(TAG, "View Image 1 getX = " + viewImage1.getX());


            viewRoot.setOnTouchListener(new View.OnTouchListener() {
                // Per-listener gesture state: the finger position and viewImage1's translation at
                // touch-down. Every move is computed from these, so a new drag starts from where
                // the previous one left the images.
                float pX = 0f, pY = 0f;
                float dXOld = 0f;
                float dYOld = 0f;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A move event carries no pointer index, so this is the id of the pointer at
                    // index 0, whose velocity is read later.
                    final int index = event.getActionIndex();
                    final int id = event.getPointerId(index);
                    final int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {
                            pX = event.getX();
                            pY = event.getY();
                            // viewImage1 is the reference image for every drag type; partner
                            // offsets are derived from it.
                            dXOld = viewImage1.getTranslationX();
                            dYOld = viewImage1.getTranslationY();
                            if (mVelocityTracker == null) {
                                // Retrieve a new VelocityTracker object to watch the
                                // velocity of a motion.
                                mVelocityTracker = VelocityTracker.obtain();
                            } else {
                                // Reset the velocity tracker back to its initial state.
                                mVelocityTracker.clear();
                            }
                            // Add a user's movement to the tracker.
                            mVelocityTracker.addMovement(event);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            mVelocityTracker.addMovement(event);
                            // When you want to determine the velocity, call
                            // computeCurrentVelocity(). Then call getXVelocity()
                            // and getYVelocity() to retrieve the velocity for each pointer ID.
                            mVelocityTracker.computeCurrentVelocity(1000);
                            // Any frame count other than 2 takes the four-image path.
                            if (numberFrame == 2)
                                moveTwoImageView(id, type, event, pX, dXOld, pY, dYOld);
                            else
                                moveFourImageView(id, type, event, pX, dXOld, pY, dYOld);
                        }
                        break;
                        // After this clear, a move that arrives without a fresh down has no
                        // earlier samples.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mVelocityTracker.clear();
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every event, so the listener keeps receiving the
                    // rest of the gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Horizontal speed in pixels per second at or above which a reversed horizontal drag in a
     * two-frame or mirror four-frame layout snaps to one end.
     */
    protected static final int MAX_VELOCITY = 5000;
    /**
     * Values for mCurrentTypeDrag; the REVERSE forms move a partner image opposite to viewImage1.
     */
    protected static final int VERTICAL = 1;
    protected static final int VERTICAL_REVERSE = 2;
    protected static final int HORIZOTAL = 3;
    protected static final int HORIZOTAL_REVERSE = 4;

    /**
     * Four-image counterpart of moveTwoImageView: offsets come from the touch-down state, and a
     * move whose offset would leave the range is dropped rather than clamped, so a fast drag past
     * an edge can stop short of it. Which images pair up differs between the mirror and shape
     * subclasses.
     */
    protected void moveFourImageView(int id, int type, MotionEvent event, float pX, float dXOld, float pY, float dYOld) {

        float xVelocity = mVelocityTracker.getXVelocity(id);
        float yVelocity = mVelocityTracker.getYVelocity(id);
        Log.d(TAG, "X velocity: " + xVelocity);
        Log.d(TAG, "Y velocity: " + yVelocity);

        // All four images share one size, as do the cells, so this excess fits every cell.
        // Example: an image 533 wide in a 500-wide cell gives 33, so offsets run from -33 to 0.
        int a = viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width;
        if (type == HORIZOTAL) {
            float dX = event.getX() - pX;
            // Here the offset is the start translation plus the finger travel, so moving the
            // finger right by 30 px raises the translation by 30, as in the two-frame horizontal
            // drag.
            float dxx = (dXOld + dX);
            Log.d(TAG, "dX = " + dX);
            Log.d(TAG, "dxx = " + dxx);
            Log.d(TAG, "aWidth = " + a);
            if (dxx >= -a && dxx <= 0f) {
                viewImage1.setTranslationX(dxx);
                viewImage3.setTranslationX(dxx);
                if (this instanceof ShapeManagerLayout) {
                    // In the shape subclass images 2 and 4 slide the opposite way, so their
                    // translations run from 0 to a.
                    viewImage2.setTranslationX(-dxx);
                    viewImage4.setTranslationX(-dxx);
                } else {
                    viewImage4.setTranslationX(dxx);
                    viewImage2.setTranslationX(dxx);
                }
            }
        } else if (type == HORIZOTAL_REVERSE) {
            float dX = event.getX() - pX;
            // Subtracting the finger travel reverses the direction: moving right by 20 px from a
            // start of -10 gives -30.
            float dxx = (dXOld - dX);

            if (dxx >= -a && dxx <= 0f) {
                viewImage1.setTranslationX(dxx);
                // Since images share one width this is -a minus viewImage1's offset. With a = 33
                // and t1 = -30 it is -3, so the two offsets always add up to -a.
                float dxxx = -(viewImage2.getLayoutParams().width) + viewRootImage1.getLayoutParams().width - viewImage1.getTranslationX();
                Log.d(TAG, "dX = " + dX);
                Log.d(TAG, "dxx = " + dxx);
                Log.d(TAG, "aWidth = " + a);
                viewImage4.setTranslationX(dxxx);
                if (this instanceof ShapeManagerLayout) {
                    viewImage2.setTranslationX(dxx);
                    viewImage3.setTranslationX(dxxx);
                } else {
                    viewImage2.setTranslationX(dxxx);
                    viewImage3.setTranslationX(dxx);
                    // A fast rightward fling snaps images 1 and 3 to -a and images 2 and 4 to 0,
                    // the same end a full drag reaches; slower moves keep the computed offsets.
                    if (xVelocity >= MAX_VELOCITY) {
                        viewImage2.setTranslationX(0f);
                        viewImage4.setTranslationX(0f);

                        viewImage1.setTranslationX(-a);
                        viewImage3.setTranslationX(-a);
                    } else {
                        viewImage2.setTranslationX(dxxx);
                        viewImage4.setTranslationX(dxxx);
                    }
                }
            }
        } else if (type == VERTICAL) {
            // Vertical excess of the image over its cell, read from cell 1.
            int aHeight = viewImage1.getLayoutParams().height - viewRootImage1.getLayoutParams().height;
            float dY = event.getY() - pY;
            float dyy = (dYOld + dY);
            if (dyy >= -aHeight && dyy <= 0f) {
                Log.d(TAG, "dY = " + dY);
                Log.d(TAG, "dyy = " + dyy);
                Log.d(TAG, "aHeight = " + aHeight);
                viewImage1.setTranslationY(dyy);
                viewImage2.setTranslationY(dyy);
                if (this instanceof ShapeManagerLayout) {
                    // The shape subclass moves images 3 and 4 opposite to images 1 and 2.
                    viewImage3.setTranslationY(-dyy);
                    viewImage4.setTranslationY(-dyy);
                } else {
                    viewImage3.setTranslationY(dyy);
                    viewImage4.setTranslationY(dyy);
                }
            }
        } else if (type == VERTICAL_REVERSE) {
            float dY = event.getY() - pY;
            int aHeight = viewImage1.getLayoutParams().height - viewRootImage1.getLayoutParams().height;

            // As in the horizontal reverse case, dragging down lowers the offset instead of
            // raising it.
            float dyy = (dYOld - dY);
            if (dyy >= -aHeight && dyy <= 0f) {
                Log.d(TAG, "dY = " + dY);
                Log.d(TAG, "dyy = " + dyy);
                Log.d(TAG, "aHeight = " + aHeight);
                // A subclass that is neither mirror nor shape gets no movement in this mode.
                if (this instanceof MirrorManagerLayout) {
                    viewImage1.setTranslationY(dyy);
                    viewImage2.setTranslationY(dyy);

                    // Images 3 and 4 take -aHeight minus viewImage1's offset, so each pair's
                    // offsets sum to minus the vertical excess.
                    float dyyy = -(viewImage2.getLayoutParams().height) + viewRootImage1.getLayoutParams().height - viewImage1.getTranslationY();
                    viewImage3.setTranslationY(dyyy);
                    viewImage4.setTranslationY(dyyy);
                } else if (this instanceof ShapeManagerLayout) {

                    // Here images 1 and 3 follow the finger and images 2 and 4 take the
                    // complementary offset.
                    viewImage1.setTranslationY(dyy);
                    viewImage3.setTranslationY(dyy);

                    float dyyy = -(viewImage2.getLayoutParams().height) + viewRootImage1.getLayoutParams().height - viewImage1.getTranslationY();
                    viewImage2.setTranslationY(dyyy);
                    viewImage4.setTranslationY(dyyy);

                }

            }
        }
    }

    /**
     * The offset is viewImage1's touch-down translation plus or minus the finger travel, applied
     * only while it stays within [-a, 0], a being the image's excess over its cell; outside that
     * range the move is ignored.
     */
    protected void moveTwoImageView(int id, int type, MotionEvent event, float pX, float dXOld, float pY, float dYOld) {
        float xVelocity = mVelocityTracker.getXVelocity(id);
        float yVelocity = mVelocityTracker.getYVelocity(id);
        Log.d(TAG, "X velocity: " + xVelocity);
        Log.d(TAG, "Y velocity: " + yVelocity);
        if (type == HORIZOTAL) {
            float dX = event.getX() - pX;
            // Example: a 1000x800 root and a 400x300 bitmap give a side-by-side cell of 500x800
            // and an image of 1066x800, so a = 566.
            int a = viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width;
            float dxx = (dXOld + dX);

            Log.d(TAG, "dX = " + dX);
            Log.d(TAG, "dxx = " + dxx);
            Log.d(TAG, "a = " + a);
            if (dxx >= -a && dxx <= 0) {
                viewImage1.setTranslationX(dxx);
                // Both images take the same offset and slide together.
                viewImage2.setTranslationX(dxx);
            }
        } else if (type == HORIZOTAL_REVERSE) {
            float dX = event.getX() - pX;
            int a = viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width;
            float dxx = (dXOld - dX);
            Log.d(TAG, "a = " + a);
            if (dxx >= -a && dxx <= 0) {
                viewImage1.setTranslationX(dxx);
                // Cell 1 serves for both cells because setSizeForTwoItem gives the cells and
                // images equal sizes; the result is -a - t1. With a = 566 and t1 = -100 the
                // partner sits at -466.
                float dxxx = -(viewImage2.getLayoutParams().width) + viewRootImage1.getLayoutParams().width - viewImage1.getTranslationX();
                Log.d(TAG, "dx = " + dX);
                Log.d(TAG, "dxx = " + dxx);
                Log.d(TAG, "dxxx = " + dxxx);
                // A rightward fling at MAX_VELOCITY or more snaps to the end where viewImage1 is
                // at -a and viewImage2 at 0.
                if (xVelocity >= MAX_VELOCITY) {
                    viewImage2.setTranslationX(0f);
                    viewImage1.setTranslationX(-a);
                } else {
                    viewImage2.setTranslationX(dxxx);
                }
            }
        } else if (type == VERTICAL) {
            // Example: stacked cells in a 1000x800 root with a 400x300 bitmap are 1000x400 and the
            // image 1000x750, so a = 350.
            int a = viewImage1.getLayoutParams().height - viewRootImage1.getLayoutParams().height;

            float dY = event.getY() - pY;
            float dyy = (dYOld + dY);
            Log.d(TAG, "dY = " + dY);
            Log.d(TAG, "dyy = " + dyy);
            Log.d(TAG, "aHeight = " + a);

            if (dyy >= -a && dyy <= 0) {
                viewImage1.setTranslationY(dyy);
                viewImage2.setTranslationY(dyy);
            }
        } else if (type == VERTICAL_REVERSE) {
            float dY = event.getY() - pY;
            int a = viewImage1.getLayoutParams().height - viewRootImage1.getLayoutParams().height;
            float dyy = (dYOld - dY);
            Log.d(TAG, "dY = " + dY);
            Log.d(TAG, "dyy = " + dyy);
            Log.d(TAG, "aHeight = " + a);

            if (dyy >= -a && dyy <= 0) {
                viewImage1.setTranslationY(dyy);
                // Complementary offset -a - t1, so the stacked pair keeps a combined offset of -a.
                float dyyy = -(viewImage2.getLayoutParams().height) + viewRootImage1.getLayoutParams().height - viewImage1.getTranslationY();
                viewImage2.setTranslationY(dyyy);
            }
        }
    }


    /**
     * Also picks the axis in setSizeForTwoItem and which reversed offset the deferred setups
     * place.
     */
    protected abstract boolean isTwoHorizotalLayoutItem(int typeNumer);

    /**
     * Binds the four cells and images, then sizes them before posting the deferred setup, which
     * depends on those sizes.
     */
    protected void setUpViewFourItem(int typeNumer, View layoutTopView, final ViewGroup managerCollage) {
        viewRoot = layoutTopView.findViewById(R.id.viewRoot);
        viewRootImage1 = layoutTopView.findViewById(R.id.viewRootImage1);
        viewRootImage2 = layoutTopView.findViewById(R.id.viewRootImage2);
        viewRootImage3 = layoutTopView.findViewById(R.id.viewRootImage3);
        viewRootImage4 = layoutTopView.findViewById(R.id.viewRootImage4);
        viewImage1 = layoutTopView.findViewById(R.id.viewImage1);
        viewImage2 = layoutTopView.findViewById(R.id.viewImage2);
        viewImage3 = layoutTopView.findViewById(R.id.viewImage3);
        viewImage4 = layoutTopView.findViewById(R.id.viewImage4);
        setSizeForFourItem(managerCollage);
        setSizeAndTouchScaleFourItem(typeNumer);
    }

    /**
     * Deferred 10 ms on viewImage1's message queue; until it runs the images keep their previous
     * translations and bitmap. For a reversed drag it moves viewImage2 to the far end so it starts
     * at -a while viewImage1 starts at 0, matching what dragging produces.
     */
    private void setSizeAndTouchScaleTwoItem(final int typeNumer) {
        viewImage1.postDelayed(() -> {
            viewImage1.setTranslationX(0f);
            viewImage1.setTranslationY(0f);
            viewImage2.setTranslationX(0f);
            viewImage2.setTranslationY(0f);
            setUpViewDragTypeMirror(getCurrentMirrorByMode());
            setOnTouchView(mCurrentTypeDrag, 2);
            // Side-by-side layouts act only on HORIZOTAL_REVERSE here and stacked ones only on
            // VERTICAL_REVERSE; every other pairing keeps zero offsets.
            if (isTwoHorizotalLayoutItem(typeNumer)) {
                if (mCurrentTypeDrag == HORIZOTAL_REVERSE)
                    viewImage2.setTranslationX(-(viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width));
            } else {
                // Both cells share one height, so using cell 2 gives the same excess the drag code
                // computes from cell 1.
                if (mCurrentTypeDrag == VERTICAL_REVERSE)
                    viewImage2.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
            }

            // The scale hook runs after the offsets are placed, and the bitmaps are assigned last.
            setScaleViewTypeTwoView(typeNumer);
            viewImage1.setImageBitmap(mCurrentBittmap);
            viewImage2.setImageBitmap(mCurrentBittmap);
        }, 10);
    }

    /**
     * Four-frame version of the deferred setup; each complementary image starts at minus the
     * excess, as a drag would leave it with viewImage1 at 0.
     */
    private void setSizeAndTouchScaleFourItem(final int typeNumer) {
        viewImage1.postDelayed(() -> {
            viewImage1.setTranslationX(0f);
            viewImage1.setTranslationY(0f);
            viewImage2.setTranslationX(0f);
            viewImage2.setTranslationY(0f);
            viewImage3.setTranslationX(0f);
            viewImage3.setTranslationY(0f);
            viewImage4.setTranslationX(0f);
            viewImage4.setTranslationY(0f);
            setUpViewDragTypeMirror(getCurrentMirrorByMode());
            setOnTouchView(mCurrentTypeDrag, 4);
            // The type number's orientation and the drag type together pick which images start
            // offset; the mirror and shape subclasses differ in which image pairs with image 4.
            if (isTwoHorizotalLayoutItem(typeNumer)) {
                if (mCurrentTypeDrag == HORIZOTAL_REVERSE) {
                    Log.d(TAG, "mCurrentTypeDrag HORIZOTAL_REVERSE");
                    if (this instanceof MirrorManagerLayout) {
                        Log.d(TAG, "MirrorManagerLayout HORIZOTAL_REVERSE");
                        viewImage2.setTranslationX(-(viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width));
                    } else {
                        Log.d(TAG, "ShapeManagerLayout HORIZOTAL_REVERSE");
                        viewImage3.setTranslationX(-(viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width));
                    }
                    viewImage4.setTranslationX(-(viewImage1.getLayoutParams().width - viewRootImage1.getLayoutParams().width));
                } else {
                    Log.d(TAG, "mCurrentTypeDrag VERTICAL_REVERSE");
                    if (this instanceof MirrorManagerLayout) {
                        Log.d(TAG, "MirrorManagerLayout VERTICAL_REVERSE");
                        viewImage3.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
                        viewImage4.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
                    }
                }
            } else {
                // For these type numbers only VERTICAL_REVERSE places a start offset: image 4
                // always, plus image 3 in the mirror subclass or image 2 otherwise.
                if (mCurrentTypeDrag == VERTICAL_REVERSE) {
                    if (this instanceof MirrorManagerLayout) {
                        Log.d(TAG, "MirrorManagerLayout VERTICAL_REVERSE");
                        viewImage3.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
                    } else {
                        Log.d(TAG, "ShapeManagerLayout VERTICAL_REVERSE");
                        viewImage2.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
                    }
                    viewImage4.setTranslationY(-(viewImage1.getLayoutParams().height - viewRootImage2.getLayoutParams().height));
                }

            }

            setScaleViewTypeFourView(typeNumer);
            viewImage1.setImageBitmap(mCurrentBittmap);
            viewImage2.setImageBitmap(mCurrentBittmap);
            viewImage3.setImageBitmap(mCurrentBittmap);
            viewImage4.setImageBitmap(mCurrentBittmap);
        }, 10);
    }

    /**
     * Halves the root along the split axis to get the cell, then scales the bitmap with its aspect
     * ratio kept, in truncating integer arithmetic, so it covers the cell on both axes. Root sizes
     * are read from layout params, so they must hold pixel values rather than MATCH_PARENT or
     * WRAP_CONTENT.
     */
    protected void setSizeForTwoItem(int typeNumer, ViewGroup managerCollage) {
        int widthRoot = managerCollage.getLayoutParams().width;
        int heightRoot = managerCollage.getLayoutParams().height;
        int widthBitmap = mCurrentBittmap.getWidth();
        int heightBitmap = mCurrentBittmap.getHeight();
        Log.d(TAG, "widthRoot: " + widthRoot);
        Log.d(TAG, "heightRoot: " + heightRoot);
        Log.d(TAG, "widthBitmap: " + widthBitmap);
        Log.d(TAG, "heightBitmap: " + heightBitmap);
        boolean isHorizotal = isTwoHorizotalLayoutItem(typeNumer);
        Log.d(TAG, "isHorizotal: " + isHorizotal);
        // Each cell takes half the root; the image is scaled to cover its cell
        int newWidth, newHeight;
        if (isHorizotal) {
            widthRoot = widthRoot / 2;
            // Tall cell: match the cell height first and fall back to the cell width if the width
            // then falls short. Example: a 500x800 cell with a 400x300 bitmap gives width
            // 800*400/300 = 1066, which is at least 500, so the image is 1066x800.
            if (heightRoot > widthRoot) {
                newWidth = heightRoot * widthBitmap / heightBitmap;
                if (newWidth >= widthRoot) {
                    newHeight = heightRoot;
                } else {
                    newHeight = heightBitmap * widthRoot / widthBitmap;
                    newWidth = widthRoot;
                }
            } else {
                // Wide cell: match the width first; if the height falls short, match the height
                // and widen the image.
                newHeight = heightBitmap * widthRoot / widthBitmap;
                if (newHeight < heightRoot) {
                    newWidth = widthBitmap * heightRoot / heightBitmap;
                    newHeight = heightRoot;
                } else {
                    newWidth = widthRoot;
                }
            }
        } else {
            // Stacked cells span the full width; the image is matched to that width and, if then
            // too short, to the half height.
            heightRoot = heightRoot / 2;
            newHeight = widthRoot * heightBitmap / widthBitmap;
            if (newHeight < heightRoot) {
                newWidth = widthBitmap * heightRoot / heightBitmap;
                newHeight = heightRoot;
            } else {
                newWidth = widthRoot;
            }
        }
        // Both cells get one size and both images another, which lets the drag code take the range
        // from cell 1 and image 1 alone.
        viewRootImage1.getLayoutParams().width = widthRoot;
        viewRootImage1.getLayoutParams().height = heightRoot;


        viewRootImage2.getLayoutParams().width = widthRoot;
        viewRootImage2.getLayoutParams().height = heightRoot;

        viewImage1.getLayoutParams().height = newHeight;
        viewImage1.getLayoutParams().width = newWidth;

        viewImage2.getLayoutParams().height = newHeight;
        viewImage2.getLayoutParams().width = newWidth;
    }

    /**
     * Shape subclasses split the root into four full-height columns, all others into a 2x2 grid;
     * the image is then scaled to cover one cell, and all cells and images share one size.
     */
    protected void setSizeForFourItem(ViewGroup managerCollage) {
        int widthRoot = managerCollage.getLayoutParams().width;
        int heightRoot = managerCollage.getLayoutParams().height;
        int widthBitmap = mCurrentBittmap.getWidth();
        int heightBitmap = mCurrentBittmap.getHeight();
        Log.d(TAG, "widthRoot: " + widthRoot);
        Log.d(TAG, "heightRoot: " + heightRoot);
        Log.d(TAG, "widthBitmap: " + widthBitmap);
        Log.d(TAG, "heightBitmap: " + heightBitmap);
        int newWidth, newHeight;
        if (this instanceof ShapeManagerLayout){
            newWidth = widthRoot / 4;
        }
        else{
            newWidth = widthRoot / 2;
            heightRoot = heightRoot / 2;
        }
        newHeight = heightRoot;

        viewRootImage1.getLayoutParams().width = newWidth;
        viewRootImage1.getLayoutParams().height = newHeight;

        viewRootImage2.getLayoutParams().width = newWidth;
        viewRootImage2.getLayoutParams().height = newHeight;

        viewRootImage3.getLayoutParams().width = newWidth;
        viewRootImage3.getLayoutParams().height = newHeight;

        viewRootImage4.getLayoutParams().width = newWidth;
        viewRootImage4.getLayoutParams().height = newHeight;


        // Scale the image to cover each cell
        int scaledWidth = newHeight * widthBitmap / heightBitmap;
        // Tall cell: keep the height and widen to scaledWidth when that covers the cell width,
        // otherwise keep the width and grow the height to match it.
        if (newHeight > newWidth) {
            if (scaledWidth < newWidth) {
                newHeight = heightBitmap * newWidth / widthBitmap;
            } else {
                newWidth = scaledWidth;
            }
        } else {
            // In the example the cell is not taller than wide and scaledHeight 300*500/400 = 375
            // is below 400, so the image becomes 533x400, leaving 33 px of horizontal drag.
            int scaledHeight = heightBitmap * newWidth / widthBitmap;
            if (scaledHeight >= newHeight) {
                newHeight = scaledHeight;
            } else {
                newWidth = scaledWidth;
            }
        }


        // One size for all four images, so the drag code can derive the range from image 1 and
        // cell 1 alone.
        viewImage1.getLayoutParams().width = newWidth;
        viewImage2.getLayoutParams().width = newWidth;
        viewImage3.getLayoutParams().width = newWidth;
        viewImage4.getLayoutParams().width = newWidth;

        viewImage1.getLayoutParams().height = newHeight;
        viewImage2.getLayoutParams().height = newHeight;
        viewImage3.getLayoutParams().height = newHeight;
        viewImage4.getLayoutParams().height = newHeight;
    }


}
