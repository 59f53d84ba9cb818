/*
 * Data and control go from setBitmap to one background fetch of the folder list. The result is
 * posted to showFilters on the UI thread, which turns each folder into one row per image and
 * builds the adapter. Adapter callbacks then set bitmapFilter, modeFilter and the bar's progress,
 * and each change runs blend again for the preview. The base, person, filter, mode and bar
 * progress are the state that blend reads. resetView clears all of these except the loaded list,
 * so the next setBitmap reuses it.
 */
package g3.module.filterphoto.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import g3.module.filterphoto.R;
import g3.module.filterphoto.data.filtersky.BgImageFilterSky;
import g3.module.filterphoto.data.filtersky.DataFilterFolder;
import g3.module.filterphoto.ui.adapter.FilterAdapterPhoto;
import g3.module.g3libfilter.ui.customview.G3FilterPhotoView;
import g3.module.g3libfilter.utils.UtilsCateFilterNew;
import kotlin.Unit;

/**
 * The editor's filter panel: the photo with the person cut out of it, a list of filter images
 * from the content server (PhotoFilter_V2), and an opacity bar. The chosen filter is blended
 * with its mode over the background; the person is drawn back on top unfiltered.
 * Apply gives the blended photo to saveDone, close gives getSizeFilterDone.
 */
public class FilterPhotoView extends RelativeLayout {

    public interface PhotoFilterListener {
        void saveDone(Bitmap bitmap);

        void getSizeFilterDone();
    }

    /** The folder list on the content server; its links are relative to start_link. */
    static final String PATH_FOLDERS = "PhotoFilter_V2/filter_folder.json";
    private static final String FOLDER_DOWNLOAD = "folderDownloadImageFilterPhoto";
    private static final String FOLDER_LOCKED = "folderCacheLockedFilterPhoto";
    /**
     * Colours cycle by folder index: the fourth folder (index 3) takes the first colour again.
     */
    private static final int[] FOLDER_COLORS = {R.color.filterbg_folder_1, R.color.filterbg_folder_2, R.color.filterbg_folder_3};

    /**
     * Gson target for filter_folder.json. The field names match the JSON keys, and the initial
     * values stay when a key is absent.
     */
    static class DataFolders {
        String start_link = "";
        String end_link = "";
        List<DataFilterFolder> list_folder = new ArrayList<>();
    }

    private PhotoFilterListener listener;
    private final ImageView imgPreview;
    private final RecyclerView rcFilter;
    private final SeekBar sbOpacity;
    private final TextView txtTitle;
    private final ProgressBar prLoad;
    private final ArrayList<BgImageFilterSky> listFilter = new ArrayList<>();
    private FilterAdapterPhoto adapter;

    private Bitmap bitmapBase;
    private Bitmap bitmapPeople;
    private Bitmap bitmapFilter;
    /**
     * OVERLAY stays until a filter row picks a mode; resetView sets it back.
     */
    private PorterDuff.Mode modeFilter = PorterDuff.Mode.OVERLAY;
    /**
     * Blocks a second download while one is running. It is set and cleared only on the UI thread:
     * here, and in showFilters via post.
     */
    private boolean isLoading;

    public FilterPhotoView(Context context) {
        this(context, null);
    }

    public FilterPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.filterbg_view_filter_photo, this, true);
        imgPreview = findViewById(R.id.imgPreviewFilterPhoto);
        rcFilter = findViewById(R.id.rcFilterPhoto);
        sbOpacity = findViewById(R.id.sbOpacityFilterPhoto);
        txtTitle = findViewById(R.id.txtTitleFilterPhoto);
        prLoad = findViewById(R.id.prLoadFilterPhoto);
        rcFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The progress is the filter opacity in percent, and blend reads it directly.
        sbOpacity.setMax(100);
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags blend again. Progress set from code in the adapter callbacks is
                // followed by its own showPreview.
                if (fromUser) showPreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.imgCloseFilterPhoto).setOnClickListener(v -> {
            if (listener != null) listener.getSizeFilterDone();
        });
        findViewById(R.id.imgSaveFilterPhoto).setOnClickListener(v -> {
            // The result is built fresh from the current state. Nothing is sent while no base
            // photo is set.
            Bitmap result = blend();
            if (listener != null && result != null) listener.saveDone(result);
        });
        // Taps on the panel stay in it instead of reaching the editor below.
        setOnClickListener(v -> {
        });
    }

    public void setPhotoFilterListener(PhotoFilterListener listener) {
        this.listener = listener;
    }

    /** The photo to filter and the person cut out of it (a transparent background). */
    public void setBitmap(Bitmap base, Bitmap people) {
        bitmapBase = base;
        bitmapPeople = people;
        showPreview();
        // Filters are fetched on the first call, and again on a later call if an earlier load
        // failed and left the list empty.
        if (listFilter.isEmpty()) loadFilters();
    }

    /** Back to no filter, full opacity, nothing held. */
    public void resetView() {
        bitmapFilter = null;
        bitmapBase = null;
        bitmapPeople = null;
        modeFilter = PorterDuff.Mode.OVERLAY;
        // Opacity returns to 100. This call is not fromUser, so it does not blend.
        sbOpacity.setProgress(100);
        imgPreview.setImageBitmap(null);
        // Passes -1, the same value the unselect callback uses.
        if (adapter != null) adapter.checkBgPosition(-1);
    }

    private void showPreview() {
        Bitmap result = blend();
        // A null result (no base) leaves the last preview on screen.
        if (result != null) imgPreview.setImageBitmap(result);
    }

    /** The base, the filter over it with its mode and opacity, the person on top. */
    private Bitmap blend() {
        if (bitmapBase == null) return null;
        // A mutable ARGB copy, so drawing leaves the base bitmap itself untouched.
        Bitmap result = bitmapBase.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Rect all = new Rect(0, 0, result.getWidth(), result.getHeight());
        if (bitmapFilter != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // filtered returns the base with the filter already blended in at the bar's opacity,
            // at the base's size, so drawing it at 0,0 covers the whole copy.
            canvas.drawBitmap(G3FilterPhotoView.filtered(bitmapBase, bitmapFilter, modeFilter, sbOpacity.getProgress()), 0f, 0f, paint);
            if (bitmapPeople != null) {
                // The person is drawn back on top, stretched to the base's bounds, so it stays
                // unfiltered. With no filter chosen, the plain base is returned and the person is
                // not redrawn.
                canvas.drawBitmap(bitmapPeople, null, all, paint);
            }
        }
        return result;
    }

    private void loadFilters() {
        if (isLoading) return;
        isLoading = true;
        prLoad.setVisibility(VISIBLE);
        // Read on the UI thread before the worker starts; the request URL is this string followed
        // by PATH_FOLDERS.
        final String server = getContext().getString(R.string.content_server);
        new Thread(() -> {
            DataFolders data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + PATH_FOLDERS).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    // The bytes are decoded as UTF-8 and parsed. Malformed JSON throws, and data
                    // stays null.
                    data = new Gson().fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), DataFolders.class);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any network or parse failure ends with data null; showFilters then only hides
                // the progress bar.
                e.printStackTrace();
            }
            final DataFolders result = data;
            // post runs showFilters on the UI thread, where the views, the list and isLoading may
            // be touched.
            post(() -> showFilters(result));
        }).start();
    }

    private void showFilters(DataFolders data) {
        // Cleared before the null check, so a failed load can be retried by the next setBitmap.
        isLoading = false;
        prLoad.setVisibility(GONE);
        // On failure, any list already shown is kept as it is.
        if (data == null || data.list_folder == null) return;
        listFilter.clear();
        // Row 0 is the adapter's "no filter" row.
        listFilter.add(new BgImageFilterSky("", "", "", FOLDER_COLORS[0], ""));
        for (int f = 0; f < data.list_folder.size(); f++) {
            DataFilterFolder folder = data.list_folder.get(f);
            // Splitting an empty mode string gives one empty entry, so every image then takes the
            // folder's default opacity.
            String[] modes = folder.getMode().split(",");
            // Example: total_file 3 and mode "SCREEN-80,MULTIPLY" give rows 1.jpg to 3.jpg with
            // modes "SCREEN-80", "MULTIPLY-" plus default_alpha, and "-" plus default_alpha for
            // the third image, whose entry is missing.
            for (int i = 1; i <= folder.getTotal_file(); i++) {
                // The thumbnail and the full image share one link: start_link, the fixed Filter
                // path, the folder name, the file number, then end_link.
                String link = data.start_link + "PhotoFilter_V2/Filter/" + folder.getName_folder() + "/" + i + ".jpg" + data.end_link;
                String mode = i - 1 < modes.length ? modes[i - 1] : "";
                // The name is the text before the last '-'. An entry with no '-' is used whole.
                String name = mode.contains("-") ? mode.substring(0, mode.lastIndexOf('-')) : mode;
                listFilter.add(new BgImageFilterSky(link, link, folder.getName_folder(),
                        FOLDER_COLORS[f % FOLDER_COLORS.length], name + "-" + alphaOf(mode, folder.getDefault_alpha())));
            }
        }
        adapter = new FilterAdapterPhoto(listFilter,
                (position, bitmap, mode, item) -> {
                    // Row tap: the adapter gives the loaded filter bitmap and its mode entry. The
                    // name part goes to getMode, and the number sets the opacity bar.
                    adapter.checkBgPosition(position);
                    bitmapFilter = bitmap;
                    modeFilter = UtilsCateFilterNew.INSTANCE.getMode(mode);
                    // An entry with no number gives 100 here.
                    sbOpacity.setProgress(alphaOf(mode, 100));
                    // Progress set from code does not trigger the bar's listener, so the preview
                    // is refreshed here.
                    showPreview();
                    return Unit.INSTANCE;
                },
                position -> {
                    adapter.checkBgPosition(-1);
                    // With no filter, blend returns the plain base.
                    bitmapFilter = null;
                    showPreview();
                    return Unit.INSTANCE;
                },
                FOLDER_DOWNLOAD,
                title -> {
                    txtTitle.setText(title);
                    return Unit.INSTANCE;
                },
                FOLDER_LOCKED,
                () -> {
                    // The bar toggles between VISIBLE and INVISIBLE; INVISIBLE keeps its layout
                    // space.
                    sbOpacity.setVisibility(sbOpacity.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
                    return Unit.INSTANCE;
                });
        rcFilter.setAdapter(adapter);
    }

    /** The opacity after the last '-' of a mode entry ("SCREEN-80"), else the default. */
    private static int alphaOf(String mode, int defaultAlpha) {
        // For "SCREEN-80" this takes "80". With no '-', lastIndexOf gives -1, so the whole entry
        // is tested.
        String number = mode.substring(mode.lastIndexOf('-') + 1).trim();
        // Anything but plain digits, such as "SCREEN" or an empty string, falls back to the
        // default.
        if (number.isEmpty() || !number.matches("\\d+")) return defaultAlpha;
        // Capped at 100: "SCREEN-150" gives 100.
        return Math.min(100, Integer.parseInt(number));
    }
}
