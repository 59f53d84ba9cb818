package g3.module.dialogvip;

/**
 * What the user does in HDPhotoVipDialog: close it, buy, tap the regular ("before") or the sale
 * ("after") price; onSaleChange when a new price and sale are shown.
 */
public interface IntroVipDialogListener {
    void onCloseClick();

    void onBuyClick();

    void onBeforePrice();

    void onAfterPrice();

    void onSaleChange();
}
