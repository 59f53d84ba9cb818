/*
 * Shows the status texts of a single category as rows of at most three lines, taking its data from
 * the category's content list at construction. getCount uses a size cached at that point, and
 * getItem returns an entry's text string rather than the entry itself.
 */
package g3.moduletextonphoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.entities.MTContentOnline;
import g3.moduletextonphoto.entities.MTListStatusText;

import java.util.List;

import zensaria.util.ExtraUtils;

public class MTStatusTextAdapter extends BaseAdapter {
    private static final String TAG = "StatusTextAdapter";

    private Activity context;
    private LayoutInflater inflater;
    private List<MTContentOnline> mData = null;
    /**
     * Read once in the constructor, so entries added to or removed from the list afterwards do not
     * change the row count until a new adapter is built.
     */
    private int mSizeData = 0;
    private ICallBackStatus callBackStatus;

    public interface ICallBackStatus {
        void onItemClick(View view, MTContentOnline data);
    }

    public MTStatusTextAdapter(Activity context, MTListStatusText listStatus) {
        this.context = context;
        mData = listStatus.getContentOnline();
        mSizeData = mData.size();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public String getItem(int position) {
        return mData.get(position).getTextStatus();
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            row = inflater.inflate(R.layout.mt_item_status_text, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.root = (LinearLayout) row.findViewById(R.id.rootView);
            viewHolder.textStatus = (TextView) row.findViewById(R.id.text_status);
            // Set only on newly inflated rows; recycled rows keep the limit they were created
            // with.
            viewHolder.textStatus.setMaxLines(3);
            row.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) row.getTag();
        int finalColor;
        final int disableColor = ExtraUtils.getColor(context, R.color.white);
        final int enableColor = ExtraUtils.getColor(context, R.color.white);
        // The background alternates by position parity and is set on every bind so a recycled row
        // does not keep its old color; even rows take disableColor and odd rows enableColor, e.g.
        // position 4 gets disableColor.
        if (position % 2 == 0) {
            finalColor = disableColor;
        } else {
            finalColor = enableColor;
        }
        holder.root.setBackgroundColor(finalColor);
        holder.textStatus.setText(mData.get(position).getTextStatus());
        return row;
    }

    public void setCallBackStatus(ICallBackStatus callBackStatus) {
        this.callBackStatus = callBackStatus;
    }

    private static class ViewHolder {
        private LinearLayout root;
        private TextView textIndex;
        private TextView textStatus;
    }
}
