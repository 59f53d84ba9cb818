/*
 * Shows a cancelable dialog that lists status-text categories. It clears the window background,
 * inflates the layout and widens the root view to 80 percent of the screen width. It then fills
 * the list through an MTCateAdapter, which is also handed this dialog.
 */
package g3.moduletextonphoto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.adapter.MTCateAdapter;
import g3.moduletextonphoto.entities.MTCateOther;
import g3.moduletextonphoto.entities.MTListStatusText;

import java.util.ArrayList;

import zensaria.util.ExtraUtils;
import zensaria.util.UtilDialog;

public class MTDialogCate extends Dialog {

    public MTDialogCate(Context context, ArrayList<MTListStatusText> listCateStatus, MTCateOther cateOther, String status) {
        super(context);

        //Init Dialog
        UtilDialog.setBackGroundTras(this);
        this.setCancelable(true);
        setContentView(R.layout.mt_dialog_choose_cate);

        //Set Size Dialog
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo((Activity) context);
        LinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        ViewGroup.LayoutParams params = layoutRoot.getLayoutParams();
        final int ratio = 80;
        // On a 1080-pixel-wide screen: 1080 / 100f = 10.8, and 10.8 * 80 = 864 pixels.
        params.width = (int) ((metrics.widthPixels / 100f) * ratio);

        //Set List Cate
        ListView listStickers = findViewById(R.id.listCate);
        MTCateAdapter adapter = new MTCateAdapter(this, context, listCateStatus, cateOther, status);
        listStickers.setAdapter(adapter);
    }

}
