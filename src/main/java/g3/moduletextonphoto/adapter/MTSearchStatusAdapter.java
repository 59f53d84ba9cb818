/*
 * Flattens every status text of every category into one searchable list, each entry carrying its
 * category's folder and background count, and shows the entries as rows of text. A Filter narrows
 * the rows: performFiltering matches the query against the full list mData, and publishResults
 * swaps in the shown list mFilterString and refreshes the view. An optional callback is told when
 * nothing matched. getCount, getItem and getView all read the shown list, so they follow the last
 * published filter.
 */
package g3.moduletextonphoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.entities.MTContentOnline;
import g3.moduletextonphoto.entities.MTListStatusText;
import g3.moduletextonphoto.entities.MTSearchContent;

import java.util.ArrayList;
import java.util.List;

import zensaria.util.L;
import zensaria.util.VNCharacterUtils;

public class MTSearchStatusAdapter extends BaseAdapter implements Filterable {
	private static final String TAG = "SearchStatusAdapter";
	private LayoutInflater inflater;
	private Activity context;

	/**
	 * Rows currently shown. It starts as the same list object as mData and is replaced by a new
	 * list after each filter.
	 */
	private List<MTSearchContent> mFilterString;

	/**
	 * Full unfiltered list. Each filter starts from it, so a shorter query can widen the result
	 * again.
	 */
	private List<MTSearchContent> mData;
	private List<MTListStatusText> mAllStatus;
	private ItemFilter mFilter = new ItemFilter();
	private ICallBack callBack;

	public interface ICallBack {
		void onNoResult();

		void onQuery();
	}

	public MTSearchStatusAdapter(Activity context, List<MTListStatusText> listStatus) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		mAllStatus = listStatus;
		loadTextContent();
	}

	private void loadTextContent() {
		mFilterString = new ArrayList<>();
		mData = new ArrayList<>();
		for (MTListStatusText text : mAllStatus) {
			for (MTContentOnline content : text.getContentOnline()) {
				MTSearchContent searchContent = new MTSearchContent();
				searchContent.setTextStatus(content.getTextStatus());
				searchContent.setTotalBg(text.getTotalBg());
				searchContent.setFolder(text.getFolder());
				mData.add(searchContent);
			}
		}
		mFilterString = mData;
	}

	@Override
	public int getCount() {
		return mFilterString.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public MTContentOnline getItem(int position) {
		return mFilterString.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View row = view;
		if (row == null) {
			row = inflater.inflate(R.layout.mt_item_status_text, viewGroup, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.root = (LinearLayout) row.findViewById(R.id.rootView);
			viewHolder.textStatus = (TextView) row.findViewById(R.id.text_status);
			row.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) row.getTag();
		holder.textStatus.setText(mFilterString.get(position).getTextStatus());
		return row;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
	}

	private class ItemFilter extends Filter {
		/**
		 * Android's Filter runs this on a worker thread, so it only reads mData and builds a fresh
		 * list. The shown list stays untouched until publishResults runs on the UI thread.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// The query and each text are lowercased and stripped of accents, so matching ignores
			// case and diacritics. An empty query is contained in every string, so it brings back
			// all rows.
			String filterString = VNCharacterUtils.removeAccent(constraint.toString().toLowerCase());
			L.d(TAG, "SEARCH: " + filterString);

			FilterResults results = new FilterResults();

			final List<MTSearchContent> list = mData;
			int count = list.size();
			final ArrayList<MTSearchContent> nlist = new ArrayList<>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {
				MTSearchContent filterableModel = list.get(i);
				filterableString = VNCharacterUtils.removeAccent(filterableModel.getTextStatus().toLowerCase());
				if (filterableString.contains(filterString)) {
					nlist.add(filterableModel);
				}
			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mFilterString = (ArrayList<MTSearchContent>) results.values;
			if (mFilterString != null) {
				L.d(TAG, "RESULT SEARCH: " + mFilterString.size());
				// onNoResult fires only when a callback is set and the result is empty. The
				// adapter is still refreshed below, so the old rows clear.
				if (callBack != null && mFilterString.size() == 0) {
					callBack.onNoResult();
				}
				notifyDataSetChanged();
			}

		}
	}

	private static class ViewHolder {
		private LinearLayout root;
		private TextView textStatus;
	}
}
