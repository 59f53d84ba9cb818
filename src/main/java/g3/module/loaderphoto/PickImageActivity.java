/*
 * Builds the album list once in onCreate: it scans three public folders into one file list, sorts
 * it by modification time and groups it by parent folder, and a tap on an album swaps the list for
 * a grid of that album's photos. Taps in the grid and in the picked strip both go to onPhoto.
 * onPhoto either returns the photo at once or edits the shared picked list, and updateDone then
 * refreshes the Done label, its enabled state and the strip. Back closes the grid before it closes
 * the screen.
 */
package g3.module.loaderphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrilia.activity.PickImageExtendsActivity;
import com.dorrilia.adapter.AlbumAdapterV2;
import com.dorrilia.adapter.DetailAlbumAdapter;
import com.dorrilia.model.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import g3.phototexteditor.R;

/**
 * The app's photo picker. It lists the albums (folders) of the device's photos in Pictures, DCIM
 * and Download, newest first; an album opens the grid of its photos. With KEY_ACTION 1 a tap
 * returns that photo's path under KEY_PATH_IMAGE_RESULT. With KEY_ACTION 0 the user picks between
 * KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE photos (from any albums; a tap on a picked photo, in
 * the grid or the strip below it, drops it) and Done returns their paths, in the order picked,
 * under KEY_DATA_RESULT.
 */
public class PickImageActivity extends PickImageExtendsActivity {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    public static final int ACTION_MULTI = 0;
    public static final int ACTION_SINGLE = 1;

    /**
     * Extensions that count as photos, compared with the lowercased text after a file name's last
     * dot.
     */
    private static final List<String> TYPES = Arrays.asList("jpg", "jpeg", "png", "webp");

    private final ArrayList<Item> albums = new ArrayList<>();
    private final ArrayList<Item> photosOfAlbum = new ArrayList<>();
    /**
     * Paths in the order they were picked. The strip reads this list directly, so its numbering
     * and the returned list follow this order. A path is never added twice, because onPhoto
     * removes a path that is already present.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private int action;
    private int min;
    private int max;
    private TextView btnDone;
    private TextView txtTitle;
    private RecyclerView rcAlbum;
    private GridView gridPhoto;
    private DetailAlbumAdapter photoAdapter;
    private PickedAdapter pickedAdapter;
    private RecyclerView rcPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image_loaderphoto);
        // Only ACTION_MULTI gets multi-pick behaviour, since every check tests for that value
        // alone; any other value acts as single pick.
        action = getIntent().getIntExtra(KEY_ACTION, ACTION_SINGLE);
        // Both limits are clamped to 1 <= min <= max. For example, extras max 0 and min 5 give max
        // 1 and min 1, and max 4 with min 6 gives min 4.
        max = Math.max(1, getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1));
        min = Math.max(1, Math.min(max, getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1)));

        findViewById(R.id.btnBackPickImage).setOnClickListener(v -> onBackPressed());
        txtTitle = findViewById(R.id.txtTitlePickImage);
        btnDone = findViewById(R.id.btnDonePickImage);
        btnDone.setVisibility(action == ACTION_MULTI ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(v -> done());

        // Must run before the empty-label check and before the album adapter is built, because
        // both read albums.
        findAlbums();
        findViewById(R.id.txtEmptyPickImage).setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);

        rcAlbum = findViewById(R.id.rcAlbumPickImage);
        rcAlbum.setLayoutManager(new LinearLayoutManager(this));
        AlbumAdapterV2 albumAdapter = new AlbumAdapterV2(this, R.layout.item_album_pick_image, albums, 0);
        albumAdapter.setOnItem(this::openAlbum);
        rcAlbum.setAdapter(albumAdapter);

        gridPhoto = findViewById(R.id.gridPickImage);
        photoAdapter = new DetailAlbumAdapter(this, R.layout.item_photo_pick_image, photosOfAlbum);
        photoAdapter.setOnListAlbum(item -> onPhoto(item.getPathFile()));
        gridPhoto.setAdapter(photoAdapter);

        rcPicked = findViewById(R.id.rcPickImage);
        rcPicked.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedAdapter = new PickedAdapter();
        rcPicked.setAdapter(pickedAdapter);
        rcPicked.setVisibility(action == ACTION_MULTI ? View.VISIBLE : View.GONE);
        // The first call labels Done with 0 picks and disables it, since min is at least 1.
        updateDone();
    }

    /** Albums are the folders that hold photos, each with its photos newest first. */
    private void findAlbums() {
        ArrayList<File> files = new ArrayList<>();
        // Depth 2 takes the folder's own files plus two levels of subfolders, while Download at
        // depth 1 takes one level.
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 2, files);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 2, files);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 1, files);
        // One newest-first sort over all files orders each folder's list and also the albums,
        // because folders are first met through their newest photo.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Map<String, ArrayList<Item>> byFolder = new LinkedHashMap<>();
        for (File file : files) {
            String folder = file.getParent();
            ArrayList<Item> list = byFolder.get(folder);
            if (list == null) {
                list = new ArrayList<>();
                byFolder.put(folder, list);
            }
            // The item holds the file name, the folder path, the absolute path and no sub-list.
            list.add(new Item(file.getName(), folder, file.getAbsolutePath(), null));
        }
        for (Map.Entry<String, ArrayList<Item>> entry : byFolder.entrySet()) {
            ArrayList<Item> list = entry.getValue();
            // The cover is the folder's newest photo. Index 0 always exists, because a folder's
            // list is only created together with a file.
            albums.add(new Item(new File(entry.getKey()).getName(), entry.getKey(), list.get(0).getPathFile(), list));
        }
    }

    private void findPhotos(File folder, int depth, ArrayList<File> out) {
        // A null folder or a null listing ends this branch with nothing added.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders whose names start with a dot are skipped, and each level down lowers
                // depth by one until 0 stops the recursion.
                if (depth > 0 && !file.getName().startsWith(".")) {
                    findPhotos(file, depth - 1, out);
                }
            } else {
                String name = file.getName();
                // With no dot, lastIndexOf gives -1, so the whole name is compared.
                String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                // Files of zero length are left out.
                if (TYPES.contains(type) && file.length() > 0) {
                    out.add(file);
                }
            }
        }
    }

    private void openAlbum(int position) {
        Item album = albums.get(position);
        txtTitle.setText(album.getName());
        photoAdapter.sortData(album.getListItem());
        rcAlbum.setVisibility(View.GONE);
        gridPhoto.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While a grid is shown, back returns to the album list and restores the title instead of
        // closing; the picked list is kept.
        if (gridPhoto.getVisibility() == View.VISIBLE) {
            gridPhoto.setVisibility(View.GONE);
            rcAlbum.setVisibility(View.VISIBLE);
            txtTitle.setText(R.string.loaderphoto_title);
            return;
        }
        super.onBackPressed();
    }

    private void onPhoto(String path) {
        // Single pick returns the tapped path as the result straight away.
        if (action != ACTION_MULTI) {
            Intent result = new Intent();
            result.putExtra(KEY_PATH_IMAGE_RESULT, path);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        // Tapping a picked path drops it and renumbers the later picks: with [a, b, c], tapping b
        // leaves [a, c], numbered 1 and 2.
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < max) {
            picked.add(path);
            // Scrolls the strip so the new pick, the last item, is in view.
            rcPicked.scrollToPosition(picked.size() - 1);
        } else {
            Toast.makeText(this, getString(R.string.loaderphoto_max_photos, max), Toast.LENGTH_SHORT).show();
        }
        // Runs after all three branches, so the label, the button and the strip always match
        // picked.
        updateDone();
    }

    private void updateDone() {
        btnDone.setText(getString(R.string.loaderphoto_done, picked.size(), max));
        // For example, with min 2 and one pick, Done stays disabled until a second photo is
        // picked.
        btnDone.setEnabled(picked.size() >= min);
        pickedAdapter.notifyDataSetChanged();
    }

    private void done() {
        // The same rule as the enabled check, tested again at the moment of returning.
        if (picked.size() < min) {
            Toast.makeText(this, getString(R.string.loaderphoto_min_photos, min), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        // Returns a copy of picked, in the order the photos were picked.
        result.putStringArrayListExtra(KEY_DATA_RESULT, new ArrayList<>(picked));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The strip of picked photos, numbered in the order picked; a tap drops one. */
    private class PickedAdapter extends RecyclerView.Adapter<PickedAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pick_image_loaderphoto, parent, false);
            // Sets each tile's width to its inflated layout height, so the tiles are square.
            view.getLayoutParams().width = view.getLayoutParams().height;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The captured path goes back to onPhoto; since it is already in picked, a tap drops
            // it.
            String path = picked.get(position);
            Glide.with(holder.image).load(new File(path)).centerCrop().into(holder.image);
            holder.mark.setVisibility(View.VISIBLE);
            // The order number shown starts at 1.
            holder.mark.setText(String.valueOf(position + 1));
            holder.itemView.setOnClickListener(v -> onPhoto(path));
        }

        @Override
        public int getItemCount() {
            return picked.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView mark;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.imgPickImage);
                mark = view.findViewById(R.id.txtMarkPickImage);
            }
        }
    }
}
