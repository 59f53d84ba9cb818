/*
 * A collage cell that clips its drawing to a path and hosts three child views: an ImageViewCollage
 * holding the photo, an add-photo icon and a black mask. findItem must run once the children
 * exist. It looks them up by id and, when the global editor type is PHOTO_FRAME or free touch is
 * on, wires drag, rotate and pinch handling. setImageBitmap scales a photo to cover the cell, then
 * either hands it to the child or, through fillBackground, resizes and centers the child so the
 * gesture and button methods can move, rotate, flip and zoom it. The scale field is shared by
 * fillBackground, the pinch callback and zoomIn/zoomOut.
 */
package com.telvivo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvivo.ConfigCollage;
import com.telvivo.ManagerCollage;
import com.telvivo.R;
import com.telvivo.UtilityLibCollage;
import com.telvivo.enums.MODE;
import com.telvivo.enums.TYPE_PHOTO_EDITOR;
import com.telvivo.model.ItemCollage;

import java.util.Random;

import zensaria.myinterface.IHandler;
import zensaria.util.L;
import zensaria.util.UtilLib;

public class CollageItemContainer extends FrameLayout implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private final String TAG="ViewItemCollage";
    /**
     * Clip path used by onDraw only while pathDefine is null.
     */
    private Path pathOneShape;
    private Path pathDefault;
    /**
     * Clip path with the highest priority in onDraw; when set, the other paths are ignored for
     * clipping.
     */
    private Path pathDefine;
    /**
     * Only stored and returned by this class.
     */
    private Path pathDefineWithCorner;
    private ItemCollage itemCollage;
    private ImageViewCollage imageViewCollage;
    private ImageView iconAddPhoto;
    /**
     * Filled in by onLayout and used to build the default rounded clip and the outline in
     * drawBorder.
     */
    private int widthView=0;
    private int heightView=0;
    /**
     * Corner radius for the default clip and for drawBorder; zero gives a plain rectangle.
     */
    private float radius =0;
    private ImageView maskBlack;
    /**
     * Only stored and returned by this class.
     */
    private float space=0;
    /**
     * Background of the photo child while the add-photo icon is pressed; colorUp is restored on
     * release and may be replaced by randomColor.
     */
    private int colorDown=0xffff0000;
    private int colorUp=0xffffffff;
    /**
     * Mirror of the last x or y given to setX/setY or setRealPx/setRealPy.
     */
    private float realPx=0;
    private float realPy=0;
    private String pathFile;
    public void setPathFile(String pathFile)
    {
        this.pathFile=pathFile;
    }
    public String getPathFile()
    {
        return pathFile;
    }
   /**
    * Read by findItem and passed to the child there, so it has to be set before findItem runs.
    */
   private boolean isFreeTouch=false;
    public void setFreeTouch(boolean isFreeTouch)
    {
        this.isFreeTouch=isFreeTouch;
    }
    public CollageItemContainer(Context context) {
        super(context);
        init(context);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view's own width and height, taken from its edges in the parent's coordinates.
        widthView=right-left;
        heightView=bottom-top;
    }

    public CollageItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CollageItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public CollageItemContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    private void init(Context context)
    {
        // Drawing in a software layer means the canvas clipping in onDraw is done by the software
        // renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    private void randomColor()
    {
        // Each channel is drawn from nextInt(255), so it lies in 0..254; storing it in colorUp
        // makes the add-photo release restore this color.
        Random rnd = new Random();
        colorUp= Color.rgb(rnd.nextInt(255),rnd.nextInt(255),rnd.nextInt(255));
        imageViewCollage.setBackgroundColor(colorUp);
    }
    public void findItem() {
        imageViewCollage=(ImageViewCollage)this.findViewById(R.id.imageViewCollage);
        // The flag is copied to the child only here; a later setFreeTouch call does not reach it.
        imageViewCollage.setFreeTouch(isFreeTouch);
        iconAddPhoto=(ImageView)this.findViewById(R.id.iconAddPhoto);
        maskBlack=(ImageView)this.findViewById(R.id.maskBlack);
        // Only frame mode or free-touch cells get the touch listener and the scale detector; fixed
        // collage cells get neither from this method.
        if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
        {
            setOnTouchListener(this);
            scaleDetector=new ScaleGestureDetector(this.getContext(),this);
            if(isFreeTouch&&ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                randomColor();
        }
        // Fixed collage cells drop the add-photo icon, and nulling the field makes onTouch and
        // setImageBitmap skip all icon handling.
        if(!isFreeTouch&&ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
        {
            this.removeView(iconAddPhoto);
            iconAddPhoto=null;
        }
        // Gives the child a back reference to this container.
        imageViewCollage.setCollageItemContainer(this);
    }
    public Bitmap getBitmapCollage()
    {
        return imageViewCollage.getBitmapOrigin();
    }
    public void setImageBitmap(final Bitmap bitmap)
    {
        // Posted to the child's queue, so the work runs later on the UI thread, after the current
        // layout pass, because autoResizeBitmap reads this view's layout params.
        imageViewCollage.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmapScale=autoResizeBitmap(bitmap,CollageItemContainer.this);
                // The unscaled photo is kept as the origin so
                // resetPositionImageViewCollageForFrame and onLayoutChange can rescale it later.
                imageViewCollage.setBitmapOrigin(bitmap);
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        imageViewCollage.requestLayout();
                        imageViewCollage.invalidate();
                    }
                });
                // A null result means the incoming bitmap was null; the origin has already been
                // replaced, but the visible image is left alone.
                if(bitmapScale!=null)
                {
                    if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                    {
                        // Free-touch collage cells behave like frames: the child is resized around
                        // the photo and the icon is removed once a photo arrives.
                        if(isFreeTouch)
                        {
                            fillBackground(bitmapScale);
                            if(iconAddPhoto!=null)
                            {
                                CollageItemContainer.this.removeView(iconAddPhoto);
                                iconAddPhoto=null;
                            }
                        }
                        else
                        {
                            // Fixed collage cells keep their child size and only swap the image
                            // inside it.
                            imageViewCollage.setImageBitmap(bitmapScale);
                            imageViewCollage.requestLayout();
                            imageViewCollage.invalidate();
                        }
                    }
                    else
                    {
                        L.d("GIOI","6");
                        fillBackground(bitmapScale);
                        if(iconAddPhoto!=null)
                        {
                            CollageItemContainer.this.removeView(iconAddPhoto);
                            iconAddPhoto=null;
                        }
                    }
                }
            }
        });
    }
    public void resetPositionImageViewCollageForFrame(){
        // Skips the refit until the child has been measured with a nonzero size and a photo has
        // been set.
        if(imageViewCollage.getWidth()>0&&imageViewCollage.getHeight()>0){
            if(imageViewCollage.getBitmapOrigin()!=null){
                Bitmap bitmapFill = autoResizeBitmap(imageViewCollage.getBitmapOrigin(), this);
                fillBackground(bitmapFill);
                L.e(TAG,"resetPositionImageViewCollageForFrame");
            }
        }
    }
    private void fillBackground(Bitmap bitmapScale)
    {
        // The scaled photo becomes the child's background, while its foreground image is cleared.
        final BitmapDrawable bdImage = new BitmapDrawable(getResources(), bitmapScale);
        imageViewCollage.setImageBitmap(null);
        // Resetting scale and rotation also clears any flip, because flips are stored as negative
        // scale.
        imageViewCollage.setScaleX(1);
        imageViewCollage.setScaleY(1);
        imageViewCollage.setRotation(0);
        int w = bitmapScale.getWidth();
        int h = bitmapScale.getHeight();
        // The child is sized to the bitmap and centered in the cell, e.g. a 400x300 cell with a
        // 400x533 bitmap gives x = 0 and y = 150 - 266.5 = -116.5.
        imageViewCollage.getLayoutParams().width = w;
        imageViewCollage.getLayoutParams().height = h;
        imageViewCollage.setX(getLayoutParams().width / 2.0f - w / 2.0f);
        imageViewCollage.setY(getLayoutParams().height / 2.0f - h / 2.0f);
        imageViewCollage.setBackgroundDrawable(bdImage);
        // The shared zoom state restarts at 1 so the next pinch or zoom step starts from the
        // fitted size.
        scale = 1.0f;
        lastScaleFactor = 0f;
    }
    public void onLayoutChange() {
        // Rescales the stored origin to the current layout params; nothing happens when no photo
        // was set.
        final Bitmap bitmapScale=autoResizeBitmap(imageViewCollage.getBitmapOrigin(),this);
        if(bitmapScale!=null){
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    imageViewCollage.setImageBitmap(bitmapScale);
                    imageViewCollage.requestLayout();
                }
            });
            L.e(TAG,"onLayoutChange");
        }
    }
    /**
     * Scales the photo so it covers the container's layout size while keeping its aspect ratio.
     * Width is fitted first; if the resulting height is short, height is fitted instead. For a
     * 300x300 cell and a 600x400 photo: w = 300, h = 200, which is below 300, so h = 300 and w =
     * 300*600/400 = 450, giving 450x300. Null image or container returns null.
     */
    private Bitmap autoResizeBitmap(Bitmap image,CollageItemContainer collageItemContainer)
    {
        if(image==null||collageItemContainer==null)
            return null;
        float w=collageItemContainer.getLayoutParams().width;
        float h=w*image.getHeight()/image.getWidth();
        if(h<collageItemContainer.getLayoutParams().height)
        {
            h=collageItemContainer.getLayoutParams().height;
            w=h*image.getWidth()/image.getHeight();
        }
        L.e("WH","w,h = "+w+"\t"+h);
        // The call passes the height first and the width second; the float sizes are truncated to
        // int.
        Bitmap bitmapScale=UtilLib.getInstance().getResizedBitmap(image,(int)h,(int)w);
        return bitmapScale;
    }
    @Override
    public void setTag(Object tag)
    {
        super.setTag(tag);
        // The tag is cast to ItemCollage, so any other non-null type throws ClassCastException.
        itemCollage=(ItemCollage)tag;


    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Clip priority is pathDefine, then pathOneShape, then a rounded rectangle of the whole
        // view rebuilt on every draw from widthView, heightView and radius.
        if(pathDefine!=null)
            canvas.clipPath(pathDefine);
        else if(pathOneShape!=null) {
            canvas.clipPath(pathOneShape);
            L.e(TAG,"onDraw pathOneShape");
        }
        else
        {
            pathDefault=new Path();
            RectF rect=new RectF(0,0,widthView,heightView);
            pathDefault.addRoundRect(rect,radius,radius, Path.Direction.CW);
            pathDefault.close();
            canvas.clipPath(pathDefault);
        }
        super.onDraw(canvas);
    }
    public void drawBorder()
    {

        // Builds an outline into pathDefault but does not draw it. The shape is a cross of
        // straight edges inset by radius at each corner, plus a full circle of diameter 2*radius
        // at every corner. For radius 10 in a 100x80 view, the circles sit in the boxes
        // (0,0)-(20,20), (0,60)-(20,80), (80,0)-(100,20) and (80,60)-(100,80). onDraw's default
        // branch builds a new pathDefault, replacing this one.
        pathDefault=new Path();
        pathDefault.moveTo(radius,0);
        pathDefault.lineTo(widthView-radius,0);
        pathDefault.lineTo(widthView-radius,radius);
        pathDefault.lineTo(widthView,radius);

        pathDefault.lineTo(widthView,heightView-radius);
        pathDefault.lineTo(widthView-radius,heightView-radius);
        pathDefault.lineTo(widthView-radius,heightView);
        pathDefault.lineTo(radius,heightView);

        pathDefault.lineTo(radius,heightView-radius);
        pathDefault.lineTo(0,heightView-radius);
        pathDefault.lineTo(0,radius);
        pathDefault.lineTo(radius,radius);
        float w=2*radius;
        pathDefault.addArc(0,0,w,w,0,360);
        pathDefault.addArc(0,heightView-w,0+w,(heightView-w)+w,0,360);
        pathDefault.addArc(widthView-w,0,(widthView-w)+w,0+w,0,360);
        pathDefault.addArc(widthView-w,heightView-w,(widthView-w)+w,(heightView-w)+w,0,360);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Redraws so the default rounded clip picks up the new radius.
        invalidate();
    }

    public void flipV()
    {
        if(imageViewCollage!=null)
        {
            // In frame or free-touch mode the flip is stored as the sign of the child's view
            // scale, which the zoom code keeps; other modes use the child's own flip.
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                imageViewCollage.setScaleY(imageViewCollage.getScaleY()*-1);
            }
            else
                imageViewCollage.flipV();
        }
    }
    public void flipH()
    {
        if(imageViewCollage!=null)
        {
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                imageViewCollage.setScaleX(imageViewCollage.getScaleX()*-1);
            }
            else
                imageViewCollage.flipH();
        }
    }
    public void rotateL()
    {
        if(imageViewCollage!=null)
        {
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                // Steps the view rotation down by SPEED_ROTATE. A result below -360 resets to 0,
                // while exactly -360 is kept; other modes rotate inside the child.
                float rotation =imageViewCollage.getRotation()-ManagerCollage.SPEED_ROTATE;
                if (rotation <-360F)
                    rotation = 0f;
                imageViewCollage.setRotation(rotation);
            }
            else
                imageViewCollage.rotateL();
        }
    }
    public void rotateR()
    {
        if(imageViewCollage!=null)
        {
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                // Mirror of rotateL: a result above 360 resets to 0.
                float rotation =imageViewCollage.getRotation()+ManagerCollage.SPEED_ROTATE;
                if (rotation >360F)
                    rotation = 0f;
                imageViewCollage.setRotation(rotation);
            }
            else
                imageViewCollage.rotateR();
        }
    }
    public void zoomIn()
    {
        if(imageViewCollage!=null)
        {
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                // Adds one SPEED_ZOOM step to the shared scale, capped at MAX_ZOOM, and applies it
                // to both axes with each axis's current sign so a flip survives the zoom.
                float zoom = ManagerCollage.SPEED_ZOOM;
                scale += zoom;
                if (scale > MAX_ZOOM) {
                    scale = MAX_ZOOM;
                }
                if (imageViewCollage.getScaleX() < 0) imageViewCollage.setScaleX(-scale);
                else imageViewCollage.setScaleX(scale);
                if (imageViewCollage.getScaleY() < 0) imageViewCollage.setScaleY(-scale);
                else imageViewCollage.setScaleY(scale);
            }
            else
                imageViewCollage.zoomIn();
        }
    }
    public void zoomOut()
    {
        if(imageViewCollage!=null)
        {
            if(ConfigCollage.typePhotoEditor== TYPE_PHOTO_EDITOR.PHOTO_FRAME||isFreeTouch)
            {
                // Removes one SPEED_ZOOM step, with MIN_ZOOM as the floor; signs are kept as in
                // zoomIn.
                float zoom = ManagerCollage.SPEED_ZOOM;
                scale -= zoom;
                if (scale < MIN_ZOOM) {
                    scale = MIN_ZOOM;
                }
                if (imageViewCollage.getScaleX() < 0) imageViewCollage.setScaleX(-scale);
                else imageViewCollage.setScaleX(scale);
                if (imageViewCollage.getScaleY() < 0) imageViewCollage.setScaleY(-scale);
                else imageViewCollage.setScaleY(scale);
            }
            else
                imageViewCollage.zoomOut();
        }
    }

    // touch process

    private MODE mode=MODE.NONE;

    /**
     * Zoom size without sign. It is shared by pinch, zoom buttons and fillBackground, which resets
     * it to 1.
     */
    private float scale=1f;
    /**
     * Scale factor from the previous onScale call; zero means none is recorded.
     */
    private float lastScaleFactor = 0f;
    private ScaleGestureDetector scaleDetector;
    public static final float MAX_ZOOM = 8f; //Maximum zoom
    public static final float MIN_ZOOM = 0.1f;
    /**
     * Finger position in this view when the first finger went down.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Spacing between two fingers when the second went down; zoom mode needs more than 10 pixels.
     */
    private float oldDist = 1f;
    /**
     * Finger angle at the second finger's down, the baseline for two-finger rotation.
     */
    private float d = 0f;
    private float newRot = 0f;
    /**
     * Child's x and y when the first finger went down, the base that drag offsets are added to.
     */
    private PointF positionTouch=new PointF();
    private float rotationOld=0.0f;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is first forwarded to the global listener, whichever branch follows.
        if(ConfigCollage.insideListenerManagerCollage!=null)
            ConfigCollage.insideListenerManagerCollage.OnTouchImageViewCollage(v,event);
        // While the add-photo icon is visible, the cell acts as a button: the press shrinks the
        // icon to 0.8 and tints the child, and the release restores both and asks the listener for
        // a new photo.
        if(iconAddPhoto!=null&&iconAddPhoto.isShown())
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ConfigCollage.insideListenerManagerCollage.OnViewItemCollageIsSelected(this);
                    iconAddPhoto.setScaleX(0.8F);
                    iconAddPhoto.setScaleY(0.8F);
                    imageViewCollage.setBackgroundColor(colorDown);
                    break;
                case MotionEvent.ACTION_UP:
                    iconAddPhoto.setScaleX(1F);
                    iconAddPhoto.setScaleY(1F);
                    imageViewCollage.setBackgroundColor(colorUp);
                    if(ConfigCollage.insideListenerManagerCollage!=null)
                        ConfigCollage.insideListenerManagerCollage.OnChangePhotoForImageViewCollage();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
        }
        else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ConfigCollage.insideListenerManagerCollage.OnTouchDownWithIconAdd(false);
                    ConfigCollage.insideListenerManagerCollage.OnViewItemCollageIsSelected(this);

                    // Records the finger, the child's position and its rotation, so later moves
                    // are offsets from this state.
                    start.set(event.getX(), event.getY());
                    positionTouch.set(imageViewCollage.getX(),imageViewCollage.getY());
                    rotationOld=imageViewCollage.getRotation();
                    mode=MODE.DRAG;
                    break;
                case MotionEvent.ACTION_UP:
                    mode=MODE.NONE;
                    break;
                // Lifting any one finger ends the gesture; the remaining finger does not drag
                // again until a new first-finger down.
                case MotionEvent.ACTION_POINTER_UP:
                    mode=MODE.NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = UtilityLibCollage.spacing(event);
                    if (oldDist > 10f) {
                        UtilityLibCollage.midPoint(mid, event);
                        mode = MODE.ZOOM;
                    }
                    // The angle baseline is taken even when the fingers are too close for zoom
                    // mode.
                    d = UtilityLibCollage.rotation(event);
                    rotationOld=imageViewCollage.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode==MODE.DRAG)
                    {
                        // The child follows the finger's offset from the down point, added to its
                        // position at that time.
                        float dx=event.getX()-start.x;
                        float dy=event.getY()-start.y;
                        imageViewCollage.setTranslationX(positionTouch.x+dx);
                        imageViewCollage.setTranslationY(positionTouch.y+dy);
                    }
                    else if(mode==MODE.ZOOM)
                    {
                        newRot = UtilityLibCollage.rotation(event);
                        // Rotation follows the change in finger angle since the second finger went
                        // down. It is added to the rotation captured when that finger went down.
                        float r=(newRot-d);
                        // E.g. down angle d = 30, current angle 45 and rotation at the second
                        // finger's down 10 give a new rotation of 25.
                        imageViewCollage.setRotation(rotationOld+r);
                        // Applies the scale from onScale; since the detector runs after this
                        // switch, each move shows the scale computed on the previous event.
                        if (imageViewCollage.getScaleX() < 0) imageViewCollage.setScaleX(-scale);
                        else imageViewCollage.setScaleX(scale);
                        if (imageViewCollage.getScaleY() < 0) imageViewCollage.setScaleY(-scale);
                        else imageViewCollage.setScaleY(scale);
                    }
                    // Relays out and redraws both the container, on a later frame, and the child.
                    postRequestLayoutAndInvalidate();
                    imageViewCollage.requestLayout();
                    imageViewCollage.invalidate();
                    break;
            }
            // Fed every event so its pinch span tracks both fingers; onScale updates scale here.
            scaleDetector.onTouchEvent(event);
        }
            // Always consumes the event so the following move and up events keep arriving.
            return true;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Multiplies scale by the factor and clamps it to MIN_ZOOM..MAX_ZOOM, e.g. 7.8 * 1.1 =
        // 8.58 becomes 8. If the factor's sign differs from the previous one, that event is
        // skipped and the record cleared.
        float scaleFactor = detector.getScaleFactor();
        L.e(TAG," scaleFactor = "+scaleFactor);
        if (lastScaleFactor != 0
                && (Math.signum(scaleFactor) != Math
                .signum(lastScaleFactor))) {
            lastScaleFactor = 0;
        } else {
            scale *= scaleFactor;
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
    public void showHideLayoutMaskBlack(boolean isShow, boolean isAnimation) {
        if (isShow) {
            // Acts only when the visibility changes, so repeated calls do not restart the fade.
            if (maskBlack.getVisibility() != View.VISIBLE) {
                maskBlack.setVisibility(View.VISIBLE);
                if (isAnimation) {
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_libcollage);
                    maskBlack.startAnimation(hyperspaceJumpAnimation);
                }
            }
        } else {
            if (maskBlack.getVisibility() != View.GONE) {
                // The mask goes GONE first and the fade-out animation is then started on it.
                maskBlack.setVisibility(View.GONE);
                if (isAnimation) {
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_libcollage);
                    maskBlack.startAnimation(hyperspaceJumpAnimation);
                }
            }
        }
    }
    public void postRequestLayoutAndInvalidate()
    {
        // Posted so the relayout happens after the current event finishes.
        CollageItemContainer.this.post(new Runnable() {
            @Override
            public void run() {
                CollageItemContainer.this.requestLayout();
                CollageItemContainer.this.invalidate();
            }
        });
    }

    public Path getPathDefault() {
        return pathDefault;
    }

    public void setPathDefault(Path pathDefault) {
        this.pathDefault = pathDefault;
    }

    public Path getPathDefine() {
        return pathDefine;
    }

    public void setPathDefine(Path pathDefine) {
        this.pathDefine = pathDefine;
    }

    public ImageViewCollage getImageViewCollage() {
        return imageViewCollage;
    }

    public void setImageViewCollage(ImageViewCollage imageViewCollage) {
        this.imageViewCollage = imageViewCollage;
    }

    public Path getPathDefineWithCorner() {
        return pathDefineWithCorner;
    }

    public void setPathDefineWithCorner(Path pathDefineWithCorner) {
        this.pathDefineWithCorner = pathDefineWithCorner;
    }

    public float getSpace() {
        return space;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public ItemCollage getItemCollage() {
        return itemCollage;
    }

    public void setItemCollage(ItemCollage itemCollage) {
        this.itemCollage = itemCollage;
    }

    public Path getPathOneShape() {
        return pathOneShape;
    }

    public void setPathOneShape(Path pathOneShape) {
        this.pathOneShape = pathOneShape;
    }

    public float getRealPx() {
        return realPx;
    }

    public void setRealPx(final float realPx) {
        // The field is updated at once, but the view moves only when the posted setX runs, which
        // writes the same value again.
        this.realPx = realPx;
        CollageItemContainer.this.post(new Runnable() {
            @Override
            public void run() {
                CollageItemContainer.this.setX(realPx);
            }
        });

    }

    public float getRealPy() {
        return realPy;
    }

    public void setRealPy(final float realPy) {
        this.realPy = realPy;
        CollageItemContainer.this.post(new Runnable() {
            @Override
            public void run() {
                CollageItemContainer.this.setY(realPy);
            }
        });
    }

    @Override
    public void setX(float x) {
        // Every setX, from any caller, updates realPx, so getRealPx follows the view's current x.
        realPx=x;
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        realPy=y;
        super.setY(y);
    }
}
