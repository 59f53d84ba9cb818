/*
 * Holds one selectable effect entry: an id, a title, image and mask resource ids, a type number, a
 * frame count, a direction, an ads flag and a selection flag. The constructor sets only id, title,
 * image and selection. typeNumer and numberFrame keep their defaults until the MirrorUtils methods
 * derive them from the id.
 */
package g3.module.mirror.bean;

public class MirrorEffect {

    /**
     * Values for direction. The field itself starts at 0, which equals neither constant until
     * setDirection is called.
     */
    public static final int DIRECTION_VERTICAL = 1;

    public static final int DIRECTION_HORIZOTAL = 2;

    private int id;

    private String title;

    private int idResourceImage;

    /**
     * Compared against MirrorType ids in MirrorManagerLayout to choose the drag mode and the
     * flips. It stays 0 until set.
     */
    private int typeNumer;

    private int idResourceMask;

    /**
     * Starts true for every new instance; only setHasWatchAds changes it.
     */
    private boolean hasWatchAds = true;

    private boolean isSleected = false;

    private int numberFrame = 1;

    private int direction = 0;

    public MirrorEffect(int id, String title, int idResourceImage, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.idResourceImage = idResourceImage;
        this.isSleected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIdResourceImage() {
        return idResourceImage;
    }

    public int getNumberFrame() {
        return numberFrame;
    }

    public void setNumberFrame(int numberFrame) {
        this.numberFrame = numberFrame;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setIdResourceImage(int idResourceImage) {
        this.idResourceImage = idResourceImage;
    }

    public boolean isSleected() {
        return isSleected;
    }

    public void setSleected(boolean sleected) {
        isSleected = sleected;
    }

    public int getTypeNumer() {
        return typeNumer;
    }

    public void setTypeNumer(int typeNumer) {
        this.typeNumer = typeNumer;
    }

    public void setIdResourceMask(int idResourceMask) {
        this.idResourceMask = idResourceMask;
    }

    public int getIdResourceMask() {
        return idResourceMask;
    }

    public boolean isHasWatchAds() {
        return hasWatchAds;
    }

    public void setHasWatchAds(boolean hasWatchAds) {
        this.hasWatchAds = hasWatchAds;
    }

}
