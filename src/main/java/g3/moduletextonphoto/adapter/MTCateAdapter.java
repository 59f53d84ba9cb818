/*
 * Lists category names in a dialog, numbered from 1, with one extra final row for the other
 * category. On a row click it works out a folder and a background count for that row, passes them
 * with the status text to gotoMakeStatus and closes the dialog. The constructor builds the name
 * array once from the status list plus the other category. getView maps each row position back to
 * the list entry with the same index.
 */
package g3.moduletextonphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.dialog.MTDialogCate;
import g3.moduletextonphoto.entities.MTCateOther;
import g3.moduletextonphoto.entities.MTListStatusText;

import java.util.ArrayList;

public class MTCateAdapter extends BaseAdapter {

    private Context context;
    private String status;
    private MTCateOther cateOther;
    private ArrayList<MTListStatusText> listCateStatus;
    /**
     * One name per status category, followed by the other category's name in the last slot, so the
     * length is the list size plus one; e.g. 3 categories give 4 rows, with the other category at
     * index 3.
     */
    private CharSequence[] cateName;
    private MTDialogCate dialogCate;

    public MTCateAdapter(MTDialogCate dialogCate, Context context, ArrayList<MTListStatusText> cateStatus, MTCateOther cateOther, String status) {
        this.dialogCate = dialogCate;
        this.context = context;
        this.listCateStatus = cateStatus;
        this.cateOther = cateOther;
        this.status = status;
        int size = cateStatus.size();
        cateName = new CharSequence[size + 1];
        for (int i = 0; i < size; i++) {
            cateName[i] = cateStatus.get(i).getName();
        }
        cateName[size] = cateOther.getName();
    }

    @Override
    public int getCount() {
        return cateName.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and given a holder; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mt_row_typeface, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtIndex = (TextView) convertView.findViewById(R.id.txtStt);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.txtContent.setText(cateName[position]);
        viewHolder.txtIndex.setText((position + 1) + "");
        // The listener is set again on every bind because a recycled row would otherwise keep the
        // position of the item it showed before.
        convertView.setOnClickListener(v -> {
            // Starts from the other category's values, which are replaced only when the clicked
            // row is a listed category with a non-zero totalBg; a category with 0 backgrounds
            // therefore falls back to the other folder.
            String folder = cateOther.getFolder();
            int totalBg = cateOther.getTotalBg();
            // The last row's name equals the other name, so this check also keeps
            // listCateStatus.get from being called with index size, which is past the end of the
            // list.
            if (!cateName[position].equals(cateOther.getName())) {
                MTListStatusText colectionStatusText = listCateStatus.get(position);
                if (colectionStatusText.getTotalBg() != 0) {
                    folder = colectionStatusText.getFolder();
                    totalBg = colectionStatusText.getTotalBg();
                }
            }
            gotoMakeStatus(status, folder, totalBg);
            dialogCate.dismiss();

        });
        return convertView;
    }

    private void gotoMakeStatus(String text, String folder, int totalBg) {

    }

    private static class ViewHolder {
        private TextView txtIndex;
        private TextView txtContent;
    }
}
