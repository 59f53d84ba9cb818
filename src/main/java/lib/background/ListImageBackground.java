/*
 * Shows a horizontal list of remote background thumbnails plus reload, pick-photo and none
 * buttons, forwarding choices to an OnListBackgroundListener. The item count comes from a total
 * cached in shared preferences: a nonzero cached total fills the list at once, and a storage
 * listing request always runs to refresh that total. Each row builds thumbnail and full-image URLs
 * from its 1-based index, loads the thumbnail with Glide when attached, clears it when detached,
 * and reports the full-image URL when tapped. A failed request with nothing shown reveals the
 * reload text, which repeats the whole sequence.
 */
package lib.background;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnListAllListener;
import lib.mylibutils.MyLog;
import lib.mylibutils.OnCustomClickListener;
import lib.mylibutils.UtilLibAnimKotlin;
import lib.mylibutils.UtilLibKotlin;
import lib.mylibutils.UtilLibSharePrefKotlin;

public class ListImageBackground implements OnCustomClickListener {
	private static final String TAG = "ListImageBackground";

	/**
	 * Image URLs are ROOT_URL + a percent-encoded folder + NAME_IEM + 1-based index + ROOT_END;
	 * FOLDER_API is the thumbnail folder with plain slashes, used for the listing request.
	 */
	public static final String ROOT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o";
	public static final String ROOT_END = ".jpg?alt=media&token=YOUR_ACCESS_TOKEN";
	public static final String TYPE_FILE = ".jpg";
	public static final String FOLDER_API_ORIGIN = "/background_changer%2Fneon%2F";
	public static final String FOLDER_API_THUMB = "/background_changer%2Fneon%2Fthumb%2F";
	public static final String FOLDER_API = "/background_changer/neon/thumb";
	/**
	 * Preference key for the last known item count; it sizes each new adapter, so a fresh value
	 * shows only after the next fillListBackground.
	 */
	public static final String KEY_SAVE_TOTAL_BACKGROUND = "KEY_SAVE_TOTAL_BACKGROUND";

	/**
	 * Share of screen height, in percent, from which the cell size is derived; each cell is half
	 * of it.
	 */
	private static final float PERCENT_HEIGHT_LIST_BACKGROUND = 16f;

	private Activity activity;

	private OnListBackgroundListener onListBackgroundListener;

	private RecyclerView recycleListImageLibBackground;
	private ProgressBar progressLoadingListImageLibBackground;
	private TextView textReloadListImageLibBackground;

	/**
	 * Public and non-final, so changing it alters every URL built afterwards.
	 */
	public static String NAME_IEM = "background_";
	private int listViewHeight = 0;

	/**
	 * True when the current request already filled the list from the cached count; the async
	 * callbacks check it so they neither refill nor show errors over a list on screen.
	 */
	private boolean isFill = false;

	public static void handle(Activity activity, OnListBackgroundListener onListBackgroundListener) {
		new ListImageBackground(activity, onListBackgroundListener);
	}

	/**
	 * init must come first: it looks up the views and computes listViewHeight, which
	 * loadListBackground hands to the adapter.
	 */
	public ListImageBackground(Activity activity, OnListBackgroundListener onListBackgroundListener) {
		this.activity = activity;
		this.onListBackgroundListener = onListBackgroundListener;
		init();
		loadListBackground();
	}

	private void init() {
		recycleListImageLibBackground = activity.findViewById(R.id.recycleListImageLibBackground);
		textReloadListImageLibBackground = activity.findViewById(R.id.textReloadListImageLibBackground);
		progressLoadingListImageLibBackground = activity.findViewById(R.id.progressLoadingListImageLibBackground);
		RoundedImageView btnPicPhoto = activity.findViewById(R.id.btnPicPhotoBackgroundLibBackground);
		RoundedImageView btnNone = activity.findViewById(R.id.btnNoneBackgroundLibBackground);

		// showReload hides with INVISIBLE rather than GONE, so the reload text keeps its layout
		// space.
		showReload(false);
		UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(textReloadListImageLibBackground, this);
		UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnPicPhoto, this);
		UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(btnNone, this);
		// Example: a 2000-pixel-tall screen gives 2000 / 100 * 16 = 320, halved to 160 pixels for
		// both buttons and each list cell.
		listViewHeight = (int) (UtilLibKotlin.getDisplayMetrics(activity).heightPixels / 100f * PERCENT_HEIGHT_LIST_BACKGROUND) / 2;
		btnPicPhoto.getLayoutParams().width = listViewHeight;
		btnPicPhoto.getLayoutParams().height = listViewHeight;
		btnNone.getLayoutParams().width = listViewHeight;
		btnNone.getLayoutParams().height = listViewHeight;

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		recycleListImageLibBackground.setHasFixedSize(true);
		recycleListImageLibBackground.setLayoutManager(layoutManager);
	}

	private void loadListBackground() {
		requestListBackground();
	}

	private void showLoading() {
		progressLoadingListImageLibBackground.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		progressLoadingListImageLibBackground.setVisibility(View.GONE);
	}

	private void requestListBackground() {
		// Zero means nothing was stored yet or the last listing found no items; either way the
		// list waits for the network.
		int total = UtilLibSharePrefKotlin.getInt(KEY_SAVE_TOTAL_BACKGROUND, 0);
		isFill = false;
		if (total != 0) {
			fillListBackground();
			isFill = true;
			hideLoading();
		}

		MyLog.d(TAG, "loadListBackground STARTING...");
		if (!isFill) {
			showLoading();
		}
		// The listing runs even when a cached list is shown, so the stored total stays current for
		// the next adapter.
		ManagerStorage.getListALL(FOLDER_API, new OnListAllListener() {
			@Override
			public void OnSuccessListener(int totalItem) {
				MyLog.d(TAG, "totalItem = " + totalItem);
				// Saved before filling because the new adapter reads its count from preferences in
				// its constructor.
				UtilLibSharePrefKotlin.putInt(KEY_SAVE_TOTAL_BACKGROUND, totalItem);
				if (!isFill) {
					fillListBackground();
					hideLoading();
				}
			}

			@Override
			public void OnFailListener() {
				MyLog.d(TAG, "loadListBackground failed > ");
				// With a cached list already visible the failure is silent and the old list stays.
				if (!isFill) {
					showReload(true);
					Toast.makeText(activity, "Not connect server", Toast.LENGTH_SHORT).show();
					hideLoading();
				}
			}
		});
	}

	/**
	 * Builds a new adapter that reads the stored total at this moment, replacing any previous
	 * adapter and its rows.
	 */
	private void fillListBackground() {
		showReload(false);
		ListBackgroundAdapter adapter = new ListBackgroundAdapter(activity, onListBackgroundListener);
		adapter.setColumnWith(listViewHeight);
		recycleListImageLibBackground.setAdapter(adapter);
	}

	/**
	 * Null-checked so a layout without the reload text does not throw here.
	 */
	private void showReload(boolean value) {
		if (textReloadListImageLibBackground != null) {
			textReloadListImageLibBackground.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		int id = v.getId();
		// Reload reruns the full sequence, including reading the cached total again.
		if (id == R.id.textReloadListImageLibBackground) {
			loadListBackground();
		} else if (id == R.id.btnPicPhotoBackgroundLibBackground) {
			if (onListBackgroundListener != null) {
				onListBackgroundListener.onPicPhoto();
			}
		} else if (id == R.id.btnNoneBackgroundLibBackground) {
			if (onListBackgroundListener != null) {
				onListBackgroundListener.onNoneImage();
			}
		}
	}

	/**
	 * Holds no data list: row n maps to file number n + 1 in the remote folders.
	 */
	static class ListBackgroundAdapter extends RecyclerView.Adapter<ListBackgroundAdapter.Holder> {

		private Context mContext;
		private OnListBackgroundListener onListBackgroundListener;

		private int mColumnWith = 0;
		private int totalBackground = 0;

		ListBackgroundAdapter(Context context, OnListBackgroundListener onListBackgroundListener) {
			mContext = context;
			// The count is fixed here; later changes to the stored total do not affect this
			// adapter.
			totalBackground = UtilLibSharePrefKotlin.getInt(KEY_SAVE_TOTAL_BACKGROUND, 0);
			this.onListBackgroundListener = onListBackgroundListener;
		}

		void setColumnWith(int columnWith) {
			this.mColumnWith = columnWith;
		}

		@NonNull
		@Override
		public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.lib_bg_item_list_image_background, parent, false);
			// The inflated root has LayoutParams because inflate got the parent with attachToRoot
			// false; each cell becomes a square of mColumnWith pixels.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = mColumnWith;
			params.height = mColumnWith;
			view.setLayoutParams(params);
			return new Holder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull final Holder holder, int position) {
			// ROOT_END already carries the ".jpg" extension
			String urlThumb = ROOT_URL + FOLDER_API_THUMB + NAME_IEM + (position + 1) + ROOT_END;
			MyLog.d(TAG, "urlThumb = " + urlThumb);

			// Same name and index as the thumbnail but from the full-size folder; position 0 gives
			// NAME_IEM followed by "1" in both URLs.
			String urlOrigin = ROOT_URL + FOLDER_API_ORIGIN + NAME_IEM + (position + 1) + ROOT_END;

			// The tap reports the full-size URL captured at this bind, so a recycled holder
			// reports its new row.
			UtilLibAnimKotlin.setOnCustomTouchViewScale(holder.imgBackground, new OnCustomClickListener() {
				@Override
				public void OnCustomClick(View v, MotionEvent event) {
					if (onListBackgroundListener != null) {
						onListBackgroundListener.onImageListener(urlOrigin);
					}
				}
			});

			// Only stored here; onViewAttachedToWindow, which runs after binding, does the
			// loading.
			holder.urlThumb = urlThumb;
		}

		@Override
		public void onViewAttachedToWindow(@NonNull Holder holder) {
			super.onViewAttachedToWindow(holder);
			// Loading on attach means only rows on screen fetch images; DiskCacheStrategy.ALL
			// keeps source and transformed data, so scrolling back reuses them.
			Glide
				.with(mContext)
				.asBitmap()
				.load(holder.urlThumb)
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
				.into(holder.imgBackground);
		}

		@Override
		public void onViewDetachedFromWindow(@NonNull Holder holder) {
			super.onViewDetachedFromWindow(holder);
			// Cancels any pending load and releases the bitmap for a view leaving the screen; the
			// next attach reloads, usually from cache.
			Glide.with(mContext).clear(holder.imgBackground);
		}

		@Override
		public int getItemCount() {
			return totalBackground;
		}

		static class Holder extends RecyclerView.ViewHolder {

			String urlThumb = "";

			RoundedImageView imgBackground;

			Holder(View itemView) {
				super(itemView);
				imgBackground = itemView.findViewById(R.id.image_background);
			}

		}
	}

	public OnListBackgroundListener getOnListBackgroundListener() {
		return onListBackgroundListener;
	}

	/**
	 * Also pushes the listener into the current adapter, which copied the old reference when
	 * built, so already bound rows report to the new listener.
	 */
	public void setOnListBackgroundListener(OnListBackgroundListener onListBackgroundListener) {
		this.onListBackgroundListener = onListBackgroundListener;
		RecyclerView.Adapter<?> adapter = recycleListImageLibBackground.getAdapter();
		if (adapter instanceof ListBackgroundAdapter) {
			((ListBackgroundAdapter) adapter).onListBackgroundListener = onListBackgroundListener;
		}
	}

}
