/*
 * Draws sticker bitmaps onto a face overlay, each pinned to one point of an ML Kit face contour.
 * draw walks the contours of the held Face and, for each sticker whose type string names that
 * contour, calls setDraw. setDraw sizes the bitmap from the scaled face width and shifts it by a
 * margin chosen from the sticker's point code and side. It then draws the bitmap or a mirrored
 * copy, chosen by the overlay's x scale, the facing value and isClickRatio. size0Face, size0Nose
 * and sizeData are measured in draw only at x scale -1, then read by setDraw.
 */
package g3.module.mlkit_vision.demo.java.facedetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;

import g3.module.mlkit_vision.demo.GraphicOverlay;
import g3.module.mlkit_vision.demo.java.FaceUtilt;

import java.util.ArrayList;
import java.util.Collections;

public class FaceGraphic extends GraphicOverlay.Graphic {

    private static final float FACE_POSITION_RADIUS = 8.0f;

    private  GraphicOverlay mOverlay;
    /**
     * Volatile so a Face assigned from another thread is seen by the drawing thread; draw copies
     * it into a local before use.
     */
    private volatile Face face;
    private int mFacing;
    /**
     * Together with the overlay x scale and mFacing, selects which placement branch setDraw uses.
     */
    private Boolean isClickRatio=false;

    /**
     * Measured in draw from the FACE and NOSE_BRIDGE contours only while the overlay x scale is
     * -1; otherwise they keep their previous values, or 0 on a fresh instance.
     */
    float size0Face,size0Nose;
    float size3534;
    float size01;
    /**
     * Difference between the width of the last two face-oval points and the first two, used by
     * setDraw to nudge the mirrored x position of non-nose stickers.
     */
    float sizeData;

    /**
     * Stores the overlay so draw and setDraw can read its x scale; facing and isClickRatio are
     * fixed for this graphic's lifetime.
     */
    FaceGraphic(GraphicOverlay overlay, Face face, int facing, Boolean isClickRatio, Context context) {
        super(overlay);
        this.isClickRatio=isClickRatio;
        this.face = face;
        mOverlay=overlay;
        mFacing=facing;

    }

    /**
     * The graphic's own sticker list; setDataList replaces its contents while the sticker objects
     * themselves are shared with the caller.
     */
    private ArrayList<DataDrawSticker> dataDrawStickers=new ArrayList<>();
    /**
     * Clears, then copies, so a later change to the caller's list does not alter what is drawn; a
     * null list throws from addAll after the clear.
     */
    public void setDataList(ArrayList<DataDrawSticker> dataList){
        dataDrawStickers.clear();
        dataDrawStickers.addAll(dataList);
    }
    @Override
    public void draw(Canvas canvas) {

        // Reading the volatile field once keeps the null check and all later reads on the same
        // Face.
        Face face=this.face;
        if (face == null) {
            return;
        }
        Paint facePositionPaint;
        facePositionPaint = new Paint();
        facePositionPaint.setColor( Color.WHITE);

        // Builds the on-screen face width: half the bounding-box width is scaled, then doubled via
        // right minus left. Example: box width 200 with scale 1.5 gives xOffset 150 and widthFace
        // 300, truncated to int.
        float x = translateX(face.getBoundingBox().centerX());
        translateY(face.getBoundingBox().centerY());

        float xOffset = scale(face.getBoundingBox().width() / 2.0f);
        float left = x - xOffset;
        float right = x + xOffset;
        int widthFace= (int) (right -left);

        // One default Paint is reused for every bitmap drawn in this pass.
        Paint paint = new Paint();
        for (FaceContour faceContour : face.getAllContours()) {
            boolean reversedPoints=false;

            // Mirrored case only: the measurements below read the FACE points before they are
            // reversed, so indexes 0, 1, 34 and 35 refer to the original order.
            if (mOverlay.getScaleX()==-1){
                if (faceContour.getFaceContourType()==FaceContour.FACE){
                    size0Face= translateX(faceContour.getPoints().get((0)).x);
                    size3534=
                            translateX( faceContour.getPoints().get((35)).x)
                            -translateX( faceContour.getPoints().get((34)).x);

                    size01= translateX(faceContour.getPoints().get(1).x)- translateX(faceContour.getPoints().get((0)).x);

                    sizeData=size3534-size01;
                }
                if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                    size0Nose= translateX(faceContour.getPoints().get((0)).x);
                }
                // Every contour except the nose bridge has its point list reversed in place, so a
                // sticker's point index picks the point from the opposite end while mirrored.
                if (faceContour.getFaceContourType()!=FaceContour.NOSE_BRIDGE){
                    Collections.reverse(faceContour.getPoints());
                    reversedPoints=true;

                }
            }

                // Each sticker whose type string matches the current contour is drawn once for it,
                // so several stickers can sit on the same contour; the oval contour is matched by
                // the string FACE_OVAL. A null type string throws here.
                for(int i=0;i<dataDrawStickers.size();i++){
                    DataDrawSticker dataDrawSticker=dataDrawStickers.get(i);
                    if (faceContour.getFaceContourType()==FaceContour.FACE){
                        if (dataDrawSticker.getTypeFace().equals("FACE_OVAL")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                        if (dataDrawSticker.getTypeFace().equals("NOSE_BRIDGE")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.NOSE_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("NOSE_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LEFT_EYE){
                        if (dataDrawSticker.getTypeFace().equals("LEFT_EYE")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LEFT_EYEBROW_TOP){
                        if (dataDrawSticker.getTypeFace().equals("LEFT_EYEBROW_TOP")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LEFT_EYEBROW_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("LEFT_EYEBROW_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.RIGHT_EYEBROW_TOP){
                        if (dataDrawSticker.getTypeFace().equals("RIGHT_EYEBROW_TOP")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.RIGHT_EYEBROW_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("RIGHT_EYEBROW_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.RIGHT_EYEBROW_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("RIGHT_EYEBROW_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LEFT_EYE){
                        if (dataDrawSticker.getTypeFace().equals("LEFT_EYE")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.RIGHT_EYE){
                        if (dataDrawSticker.getTypeFace().equals("RIGHT_EYE")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.UPPER_LIP_TOP){
                        if (dataDrawSticker.getTypeFace().equals("UPPER_LIP_TOP")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.UPPER_LIP_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("UPPER_LIP_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LOWER_LIP_TOP){
                        if (dataDrawSticker.getTypeFace().equals("LOWER_LIP_TOP")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }else if (faceContour.getFaceContourType()==FaceContour.LOWER_LIP_BOTTOM){
                        if (dataDrawSticker.getTypeFace().equals("LOWER_LIP_BOTTOM")){setDraw(canvas,paint,dataDrawSticker, widthFace,faceContour);}
                    }

                }
                if (reversedPoints){
                    // Put the shared list back in its original order for the next draw.
                    Collections.reverse(faceContour.getPoints());
                }
        }



    }
    /**
     * Draws one sticker on one contour; widthFace is the on-screen face width from draw, and the
     * sticker's point index must lie inside the contour's point list or the get call throws.
     */
    private void setDraw(Canvas canvas, Paint paint, DataDrawSticker dataDrawSticker, int widthFace, FaceContour faceContour){
        // Side of the square the sticker is resized to: ratioWidth times widthFace divided by
        // ratioHeight, with the division done first in integers. Example: widthFace 300, ratios
        // "2" and "3" give 300/3=100, times 2 = 200. Both strings must parse as integers and
        // ratioHeight must not be zero.
        int sizeReds5 = Integer.parseInt(dataDrawSticker.getRatioWidth()) * ( widthFace / Integer.parseInt(dataDrawSticker.getRatioHeight()) );

        Bitmap bitmap = FaceUtilt.getResizedBitmap(dataDrawSticker.getBitmap(), (sizeReds5), (sizeReds5));
        // Drawn width and height map the sticker's mask size from its source bitmap width onto the
        // resized width; see getWithDraw and getHeightDraw for a worked case.
        int mWidthDraw=getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask());
        int mHeightDraw=getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(),dataDrawSticker.getHeightMask());

        // Horizontally mirrored copy of the resized sticker, used by every branch below that draws
        // bitmap2.
        Bitmap bitmap2=createFlippedBitmap(bitmap,true,false);

        // Anchor is the chosen contour point in overlay coordinates plus the margins from the
        // sticker's point code; for codes outside 1 to 8 both margins are 0.
        float mPotX=translateX(faceContour.getPoints().get((dataDrawSticker.getPointFace())).x)+getWidthPointItem(dataDrawSticker.getPointMask(), dataDrawSticker.getWithMask(),dataDrawSticker, bitmap);
        float mPotY=translateY(faceContour.getPoints().get((dataDrawSticker.getPointFace())).y)+getHeightPointItem(dataDrawSticker.getPointMask(), dataDrawSticker, bitmap);

        // x position used when drawing the mirrored bitmap
        float mPotXFlip;

        // Points from index 18 up place the mirrored copy to the right of the anchor, lower
        // indexes to the left; the width difference and sizeData then adjust it. Example: index
        // 20, bitmap2 width 200, drawn width 100, non-nose: mPotX + 200 - 200 - sizeData/2.
        if (dataDrawSticker.getPointFace()>=18){
            if ((bitmap2.getWidth()-mWidthDraw)<0){
                if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                    mPotXFlip= mPotX+ bitmap2.getWidth()+((bitmap2.getWidth()-mWidthDraw)*2);
                }else {
                    mPotXFlip= mPotX+ bitmap2.getWidth()+((bitmap2.getWidth()-mWidthDraw)*2) -(sizeData/2);
                }
            }else {
                if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                    mPotXFlip = mPotX + bitmap2.getWidth() - ((bitmap2.getWidth() - mWidthDraw) * 2);
                }else {
                    mPotXFlip = mPotX + bitmap2.getWidth() - ((bitmap2.getWidth() - mWidthDraw) * 2) -(sizeData/2);
                }
            }
        }else {
            if ((bitmap2.getWidth()-mWidthDraw)<0){
                if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                    mPotXFlip= mPotX -bitmap2.getWidth()-((bitmap2.getWidth()-mWidthDraw)*2);
                }else {
                    mPotXFlip= mPotX -bitmap2.getWidth()-((bitmap2.getWidth()-mWidthDraw)*2) +(sizeData);
                }
            }else {

                if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                    mPotXFlip= mPotX-bitmap2.getWidth()+((bitmap2.getWidth()-mWidthDraw)*2);
                }else {
                    mPotXFlip= mPotX-bitmap2.getWidth()+((bitmap2.getWidth()-mWidthDraw)*2) +(sizeData);
                }

            }
        }
        // Indexes 9 to 17 and 19 to 27 override the value above with a shift of one drawn width
        // right or left; index 18 and the others keep it. Example: index 20, drawn width 100 gives
        // mPotX - 100.
        if (dataDrawSticker.getPointFace()<18 && dataDrawSticker.getPointFace()>8){
            mPotXFlip=mWidthDraw+mPotX;
        }else if (dataDrawSticker.getPointFace()>18 && dataDrawSticker.getPointFace()<28){
            mPotXFlip = mPotX - ( mWidthDraw );
        }

        Log.d("WWWWWWWWWQQQQ","scale ="+mOverlay.getScaleX()+" isClickRatio="+isClickRatio+ " mFacing="+mFacing);
        // Unmirrored overlay on facing 0 without isClickRatio draws the original bitmap exactly at
        // the anchor.
        if (mOverlay.getScaleX() == 1.0 && mFacing == 0 && !isClickRatio) {
            canvas.drawBitmap(bitmap, mPotX, mPotY, paint);
        } else if (mOverlay.getScaleX()==-1.0 && mFacing==1){
            if (dataDrawSticker.getPointFace()>18 && dataDrawSticker.getPointFace()<28){
                mPotY = mPotY + ( mWidthDraw/(float) 2 );
            }else if (dataDrawSticker.getPointFace()<18 && dataDrawSticker.getPointFace()>8){
                mPotY = mPotY - ( mWidthDraw/(float) 2 );
            }

            if (faceContour.getFaceContourType()==FaceContour.LEFT_EYE ||faceContour.getFaceContourType()==FaceContour.RIGHT_EYE ){
                canvas.drawBitmap(bitmap, mPotX, mPotY, paint);
            }else if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                canvas.drawBitmap(bitmap2, (mPotXFlip-(size0Face-size0Nose-(float) 2)), mPotY, paint);
            }
            else {
                canvas.drawBitmap(bitmap2, mPotXFlip, mPotY, paint);
            }
        } else if (mOverlay.getScaleX()==-1.0 && mFacing==0){
            canvas.drawBitmap(bitmap, mPotX, mPotY, paint);

        } else if (mOverlay.getScaleX()==1.0  && isClickRatio && mFacing==1){

            if (faceContour.getFaceContourType()==FaceContour.NOSE_BRIDGE){
                canvas.drawBitmap(bitmap2, mPotXFlip+(sizeReds5/4), mPotY, paint);
            }else if (faceContour.getFaceContourType()==FaceContour.LEFT_EYE){
                canvas.drawBitmap(bitmap2, mPotXFlip-sizeReds5, mPotY, paint);
            }else {
                canvas.drawBitmap(bitmap2, mPotXFlip, mPotY, paint);
            }
        }else {
            canvas.drawBitmap(bitmap2, mPotXFlip, mPotY, paint);
        }
    }


























    private void cameraFrontScale(){

    }
    /**
     * Scales by -1 about the origin on each flipped axis; Bitmap.createBitmap applies the matrix
     * and returns a new bitmap of the same size with filtering on.
     */
    public static Bitmap createFlippedBitmap(Bitmap source, boolean xFlip, boolean yFlip) {
        Matrix matrix = new Matrix();
        matrix.postScale(xFlip ? -1 : 1, yFlip ? -1 : 1, 0f, 0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Case-sensitive substring test on the sticker's side string; a null string throws.
     */
    private Boolean isLeft(String point_draw){
        return point_draw.contains("left");
    }
    /**
     * Drawn height keeps the mask's aspect ratio. Example: drawn width 40 with mask 100 by 50
     * gives 40 * 0.5 = 20.
     */
    private int getHeightDraw(int size_image_draw, int width_draw, int width_mask, int height_mask){
        return (int) (getWithDraw(size_image_draw,width_draw,width_mask)*((float)height_mask/(float)width_mask));
    }
    /**
     * Scales the mask width by how much the sticker was resized. Example: source width 500,
     * resized width 200, mask 100 gives (200/500)*100 = 40, truncated to int.
     */
    private int getWithDraw(int size_image_draw, int width_draw, int width_mask){
        return (int) (((float)width_draw/ (float)size_image_draw)*width_mask);
    }
    /**
     * Horizontal anchor margin for the sticker's point code; codes 1 to 8 each map to a helper and
     * any other code gives 0.
     */
    private int getWidthPointItem(int point, int widthMask, DataDrawSticker dataDrawSticker, Bitmap bitmap){
        int margin=0;
        switch (point){
            case 1 : margin=widthPoint1(dataDrawSticker, bitmap);break;
            case 2 : margin=widthPoint2(dataDrawSticker, bitmap);break;
            case 3 : margin=widthPoint3(dataDrawSticker, bitmap);break;
            case 4 : margin=widthPoint4(dataDrawSticker, bitmap);break;
            case 5 : margin=widthPoint5(dataDrawSticker, bitmap);break;
            case 6 : margin=widthPoint6(dataDrawSticker, bitmap);break;
            case 7 : margin=widthPoint7(dataDrawSticker, bitmap);break;
            case 8 : margin=widthPoint8(dataDrawSticker, bitmap);break;
        }
        return margin;
    }
    /**
     * Vertical counterpart of getWidthPointItem with the same 1 to 8 mapping and 0 otherwise.
     */
    private int getHeightPointItem(int point, DataDrawSticker dataDrawSticker, Bitmap bitmap){
        int margin=0;
        switch (point){
            case 1 : margin=heightPoint1(dataDrawSticker, bitmap);break;
            case 2 : margin=heightPoint2(dataDrawSticker, bitmap);break;
            case 3 : margin=heightPoint3(dataDrawSticker, bitmap);break;
            case 4 : margin=heightPoint4(dataDrawSticker, bitmap);break;
            case 5 : margin=heightPoint5(dataDrawSticker, bitmap);break;
            case 6 : margin=heightPoint6(dataDrawSticker, bitmap);break;
            case 7 : margin=heightPoint7(dataDrawSticker, bitmap);break;
            case 8 : margin=heightPoint8(dataDrawSticker, bitmap);break;
        }
        return margin;
    }
    /**
     * Left side keeps the bitmap's left edge on the anchor; otherwise the margin is drawn width
     * minus bitmap width. Example: 40 - 200 = -160.
     */
    private int widthPoint1(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask()) - bitmap.getWidth();
        }
    }
    /**
     * Centres the drawn width on the anchor: left side moves back half a drawn width, otherwise by
     * half a drawn width minus the bitmap width. Example: drawn width 40, bitmap 200: -20 or 20 -
     * 200 = -180.
     */
    private int widthPoint2(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())/2);
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())/2) - bitmap.getWidth();
        }
    }
    /**
     * Left side moves back one full drawn width; otherwise the margin is drawn width minus bitmap
     * width.
     */
    private int widthPoint3(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask()));
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())) - bitmap.getWidth();
        }
    }
    private int widthPoint4(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask()));
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())) - bitmap.getWidth();
        }
    }
    private int widthPoint5(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask()));
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())) - bitmap.getWidth();
        }
    }
    private int widthPoint6(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())/2);
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())/2) - bitmap.getWidth();
        }
    }
    /**
     * Same as code 1: no shift on the left side, drawn width minus bitmap width otherwise.
     */
    private int widthPoint7(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())) - bitmap.getWidth();
        }
    }
    private int widthPoint8(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return (getWithDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask())) - bitmap.getWidth();
        }
    }
    /**
     * Codes 1 to 3 add no vertical shift on either side.
     */
    private int heightPoint1(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return 0;
        }
    }
    private int heightPoint2(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return 0;
        }
    }
    private int heightPoint3(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return 0;
        }else {
            return 0;
        }
    }
    /**
     * Codes 4 and 8 lift the sticker by half its drawn height on both sides. Example: drawn height
     * 20 gives -10.
     */
    private int heightPoint4(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())/2) ;
        }else {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())/2) ;
        }
    }
    /**
     * Codes 5 to 7 lift the sticker by its full drawn height on both sides, so its bottom sits
     * near the anchor.
     */
    private int heightPoint5(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }else {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }
    }
    private int heightPoint6(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }else {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }
    }
    private int heightPoint7(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }else {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())) ;
        }
    }
    private int heightPoint8(DataDrawSticker dataDrawSticker, Bitmap bitmap){
        if (isLeft(dataDrawSticker.getPointDraw())) {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())/2) ;
        }else {
            return -(getHeightDraw(dataDrawSticker.getWidthBitmap(),bitmap.getWidth(),dataDrawSticker.getWithMask(), dataDrawSticker.getHeightMask())/2) ;
        }
    }
}
