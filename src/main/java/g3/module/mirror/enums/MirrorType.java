/*
 * Mirror type numbers 0 to 15, where each constant's id() equals its suffix.
 */
package g3.module.mirror.enums;

public enum MirrorType {

    M_0(0),
    M_1(1),
    M_2(2),
    M_3(3),
    M_4(4),
    M_5(5),
    M_6(6),
    M_7(7),
    M_8(8),
    M_9(9),
    M_10(10),
    M_11(11),
    M_12(12),
    M_13(13),
    M_14(14),
    M_15(15);

    private int mValue;

    MirrorType(int value) {
        this.mValue = value;
    }

    public int id() {
        return mValue;
    }

    /**
     * Rewrites the value on the single shared constant, so every later id() comparison anywhere
     * sees the new number.
     */
    public void setValue(int mValue) {
        this.mValue = mValue;
    }
}
