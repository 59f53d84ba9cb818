/*
 * Wires a horizontal strip of fixed color swatches and two buttons to an OnListBackgroundListener.
 * The constructor looks up the views in the activity, gives the RecyclerView a horizontal layout
 * manager, then attaches an adapter that paints one CardView per hex string in collageColorBKG;
 * tapping a swatch reports that color. The choose-color button opens a picker bottom sheet seeded
 * with the last picked color and reports each change, while the none button reports onNoneColor.
 * This object and its adapter each hold the listener, so replacing it must update both.
 */
package lib.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

public class ListColorBackgroundReskin implements OnCustomClickListener {
	private static final String TAG = "ListColorBackground";

	public static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16f;

	private Activity activity;

	private OnListBackgroundListener onListBackgroundListener;

	private RecyclerView recycleListColorLibBackground;

	private int listViewHeight = 0;

	private ColorPickerDialog mColorPickerDialog = null;

	/**
	 * The new instance is not returned; callers who need setOnListBackgroundListener later must
	 * use the constructor and keep the result.
	 */
	public static void handle(Activity activity, OnListBackgroundListener onListBackgroundListener) {
		new ListColorBackgroundReskin(activity, onListBackgroundListener);
	}

	/**
	 * Swatch colors as six-digit RRGGBB hex without the leading '#', which onBindViewHolder adds
	 * before parsing; array order is on-screen order and the length is the item count.
	 */
	private static final String[] collageColorBKG = {
			"FFFFFF", "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121",
			"FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17",
			"FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",
			"FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C",
			"F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717",
			"DCEDC8", "AED581", "8BC34A", "689F38", "33691E",
			"C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20",
			"B2DFDB", "4DB6AC", "009688", "00796B", "004D40",
			"B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064",
			"BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1",
			"C5CAE9", "7986CB", "3F51B5", "303F9F", "1A237E",
			"D1C4E9", "9575CD", "673AB7", "512DA8", "311B92",
			"E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C",
			"F8BBD0", "F06292", "E91E63", "C2185B", "880E4F",
	};
	/**
	 * Last color chosen in the picker, starting as black; it seeds the next picker so it reopens
	 * on the previous choice. Swatch taps do not change it.
	 */
	private int colorBackgroundCollage = Color.BLACK;

	/**
	 * init must run before loadColor because loadColor sets the adapter on the RecyclerView that
	 * init looks up.
	 */
	public ListColorBackgroundReskin(Activity activity, OnListBackgroundListener onListBackgroundListener) {
		this.activity = activity;
		this.onListBackgroundListener = onListBackgroundListener;
		init();
		loadColor();
	}

	/**
	 * The activity's content view must already contain these ids; findViewById returns null
	 * otherwise and the RecyclerView calls below would throw.
	 */
	private void init() {
		recycleListColorLibBackground = activity.findViewById(R.id.recycleListColorLibBackground);
		RoundedImageView btnChooseColor = activity.findViewById(R.id.btnChooseColorLibBackground);
		RoundedImageView btnNoneColor = activity.findViewById(R.id.btnNoneColorLibBackground);
		UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnChooseColor, this);
		UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnNoneColor, this);

		// Horizontal and not reversed, so swatch 0 sits at the start edge; setHasFixedSize tells
		// RecyclerView that adapter changes do not resize the list itself.
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		recycleListColorLibBackground.setHasFixedSize(true);
		recycleListColorLibBackground.setLayoutManager(layoutManager);
	}

	private void loadColor() {
		ListColorAdapter adapter = new ListColorAdapter(activity, onListBackgroundListener);
		adapter.setColumnWith(listViewHeight);
		recycleListColorLibBackground.setAdapter(adapter);
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		// Dispatches on view id, ignoring any other view; with a null listener the none button
		// does nothing while the choose button still opens the picker.
		int id = v.getId();
		if (id == R.id.btnChooseColorLibBackground) {
			showDialogSelectColor();
		} else if (id == R.id.btnNoneColorLibBackground) {
			if (onListBackgroundListener != null) {
				onListBackgroundListener.onNoneColor();
			}
		}
	}

	/**
	 * The activity must be a FragmentActivity; the cast below throws ClassCastException otherwise.
	 */
	private void showDialogSelectColor() {
		MyBottomSheetFragment myBottomSheetFragment = new MyBottomSheetFragment();

		myBottomSheetFragment.setColor(colorBackgroundCollage);
		// showNow commits the sheet synchronously, before the change listener is attached in the
		// next statement.
		myBottomSheetFragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "Blur");

		myBottomSheetFragment.setOnColorChangedListener(new MyBottomSheetFragment.OnColorChangedListener() {
			@Override
			public void onColorChanged(int i) {
				// Stored before reporting so a later picker opens on this color even when no
				// listener is set.
				colorBackgroundCollage = i;
				if (onListBackgroundListener != null) {
					onListBackgroundListener.onColorListener(colorBackgroundCollage);
				}
			}
		});
	}

	/**
	 * Static adapter over collageColorBKG that holds its own copy of the listener reference,
	 * separate from the outer object's field.
	 */
	static class ListColorAdapter extends RecyclerView.Adapter<ListColorAdapter.ViewHolder> {

		private Context mContext;

		private int mColumnWith = 0;

		private OnListBackgroundListener onListBackgroundListener;

		ListColorAdapter(Context mContext, OnListBackgroundListener onListBackgroundListener) {
			this.mContext = mContext;
			this.onListBackgroundListener = onListBackgroundListener;
		}

		void setColumnWith(int columnWith) {
			this.mColumnWith = columnWith;
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.lib_bg_item_color_background_reskin, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			position = holder.getAdapterPosition();
			// For example entry "FFEB3B" becomes "#FFEB3B", which Color.parseColor reads as an
			// opaque color because no alpha byte is given.
			int color = Color.parseColor("#" + collageColorBKG[position]);
			holder.viewColor.setCardBackgroundColor(color);

			// Each bind replaces the touch callback and captures the color just painted, so a
			// recycled card reports its current swatch.
			UtilLibAnimKotlin.setOnCustomTouchViewScale(holder.viewColor, new OnCustomClickListener() {
				@Override
				public void OnCustomClick(View v, MotionEvent event) {
					// Reads the adapter's field at tap time, so a listener swapped through
					// setOnListBackgroundListener reaches rows already bound.
					if (onListBackgroundListener != null) {
						onListBackgroundListener.onColorListener(color);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return collageColorBKG.length;
		}

		static class ViewHolder extends RecyclerView.ViewHolder {

			CardView viewColor;

			ViewHolder(View itemView) {
				super(itemView);
				viewColor = itemView.findViewById(R.id.view_color);
			}

		}
	}

	public OnListBackgroundListener getOnListBackgroundListener() {
		return onListBackgroundListener;
	}

	/**
	 * Also pushes the listener into the current adapter, which copied the old reference when
	 * built; without this, swatch taps would keep reaching the previous listener.
	 */
	public void setOnListBackgroundListener(OnListBackgroundListener onListBackgroundListener) {
		this.onListBackgroundListener = onListBackgroundListener;
		RecyclerView.Adapter<?> adapter = recycleListColorLibBackground.getAdapter();
		if (adapter instanceof ListColorAdapter) {
			((ListColorAdapter) adapter).onListBackgroundListener = onListBackgroundListener;
		}
	}

}
