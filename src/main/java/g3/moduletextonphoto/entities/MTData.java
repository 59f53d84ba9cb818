/*
 * Groups one MTCateOther, a list of sticker categories and a list of status-text categories, and
 * every field stays null until its setter runs. The sticker list's getter and setter are named
 * ListCateSticker but read and write the listStickers field.
 */
package g3.moduletextonphoto.entities;

import java.util.List;

import lib.mylibutils.model.ListSticker;

public class MTData {

    private MTCateOther cateOther;
    private List<ListSticker> listStickers;
    private List<MTListStatusText> listStatusText;

    public MTCateOther getCateOther() {
        return cateOther;
    }

    public void setCateOther(MTCateOther cateOther) {
        this.cateOther = cateOther;
    }

    public List<ListSticker> getListCateSticker() {
        return listStickers;
    }

    public void setListCateSticker(List<ListSticker> listCateStatus) {
        this.listStickers = listCateStatus;
    }

    public List<MTListStatusText> getListStatusText() {
        return listStatusText;
    }

    public void setListStatusText(List<MTListStatusText> listStatusText) {
        this.listStatusText = listStatusText;
    }

}
