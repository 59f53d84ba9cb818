/*
 * Derives an effect's type number and frame count from its id, with one method for mirror effects
 * and one for shape effects. Each method tests the id against every known value with independent
 * ifs, and because the id is a single int, at most one branch runs. An id with no branch, such as
 * a negative one, leaves both fields untouched, so a fresh effect keeps typeNumer 0 and
 * numberFrame 1. For a matching id, typeNumer comes out equal to the id as long as the enum values
 * are unchanged.
 */
package g3.module.mirror.manage;

import g3.module.mirror.bean.MirrorEffect;
import g3.module.mirror.enums.MirrorType;
import g3.module.mirror.enums.ShapeType;

public class MirrorUtils {


    /**
     * Frame counts by id: 0 gives 1; 1 to 4 and 9 to 12 give 2; 5 to 8 and 13 to 15 give 4. The
     * four-frame ids are exactly the types MirrorManagerLayout flips in setScaleViewTypeFourView.
     * The two-frame ids are exactly those handled in setScaleViewTypeTwoView. Example: id 7 yields
     * numberFrame 4 and typeNumer 7, while id 16 changes nothing.
     */
    public static void genTypeAndNumberForMirrorEffect(MirrorEffect mirrorEffect) {
        if(mirrorEffect!=null) {
            int id = mirrorEffect.getId();
            // Id 0 is the single-frame type, and MirrorManagerLayout assigns it no drag mode and
            // no flips.
            if (id == 0) {
                mirrorEffect.setNumberFrame(1);
                mirrorEffect.setTypeNumer(MirrorType.M_0.id());
            }

            // Ids 1 to 4 use two frames.
            if (id == 1) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_1.id());
            }
            if (id == 2) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_2.id());
            }
            if (id == 3) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_3.id());
            }
            if (id == 4) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_4.id());
            }
            // Ids 5 to 8 switch to four frames.
            if (id == 5) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_5.id());
            }
            if (id == 6) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_6.id());
            }
            if (id == 7) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_7.id());
            }
            if (id == 8) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_8.id());
            }
            // Ids 9 to 12 return to two frames.
            if (id == 9) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_9.id());
            }
            if (id == 10) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_10.id());
            }
            if (id == 11) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_11.id());
            }
            if (id == 12) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(MirrorType.M_12.id());
            }
            // Ids 13 to 15 use four frames; 15 is the last mirror id handled.
            if (id == 13) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_13.id());
            }
            if (id == 14) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_14.id());
            }
            if (id == 15) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(MirrorType.M_15.id());
            }

        }
    }

    /**
     * Frame counts by id: 0 gives 1, 1 to 18 give 2, and 19 to 26 give 4. The result lands in the
     * same typeNumer field the mirror method fills, so the stored number does not record which
     * enum it came from. For instance, a shape of type 5 reads the same as MirrorType.M_5.
     * Example: id 19 yields numberFrame 4 and typeNumer 19.
     */
    public static void genTypeAndNumberForShapeEffect(MirrorEffect mirrorEffect) {
        if(mirrorEffect!=null) {
            int id = mirrorEffect.getId();
            if (id == 0) {
                mirrorEffect.setNumberFrame(1);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_0.id());
            }
            // Ids 1 to 18 all use two frames.
            if (id == 1) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_1.id());
            }
            if (id == 2) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_2.id());
            }
            if (id == 3) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_3.id());
            }
            if (id == 4) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_4.id());
            }
            if (id == 5) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_5.id());
            }
            if (id == 6) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_6.id());
            }
            if (id == 7) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_7.id());
            }
            if (id == 8) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_8.id());
            }
            if (id == 9) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_9.id());
            }
            if (id == 10) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_10.id());
            }
            if (id == 11) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_11.id());
            }
            if (id == 12)  {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_12.id());
            }

            if (id == 13) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_13.id());
            }
            if (id == 14) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_14.id());
            }
            if (id == 15) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_15.id());
            }
            if (id == 16) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_16.id());
            }
            if (id == 17) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_17.id());
            }
            if (id == 18) {
                mirrorEffect.setNumberFrame(2);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_18.id());
            }
            // From id 19 on, every shape uses four frames.
            if (id == 19) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_19.id());
            }
            if (id == 20) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_20.id());
            }
            if (id == 21) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_21.id());
            }
            if (id == 22) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_22.id());
            }
            if (id == 23) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_23.id());
            }
            if (id == 24) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_24.id());
            }
            if (id == 25) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_25.id());
            }

            // 26 is the last shape id handled; an id of 27 or more leaves the effect as it was.
            if (id == 26) {
                mirrorEffect.setNumberFrame(4);
                mirrorEffect.setTypeNumer(ShapeType.SHAPE_26.id());
            }
        }
    }

}
