package g3.module.loaderphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import g3.phototexteditor.R;

/**
 * The app's photo picker: a grid of the photos in the device's Pictures and DCIM folders, newest
 * first. With KEY_ACTION 1 a tap returns that photo's path under KEY_PATH_IMAGE_RESULT. With
 * KEY_ACTION 0 the user ticks between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE photos and Done
 * returns their paths, in the order ticked, under KEY_DATA_RESULT.
 */
public class PickImageActivity extends AppCompatActivity {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    public static final int ACTION_MULTI = 0;
    public static final int ACTION_SINGLE = 1;

    private static final List<String> TYPES = Arrays.asList("jpg", "jpeg", "png", "webp");

    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int action;
    private int min;
    private int max;
    private TextView btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image_loaderphoto);
        action = getIntent().getIntExtra(KEY_ACTION, ACTION_SINGLE);
        max = Math.max(1, getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1));
        min = Math.max(1, Math.min(max, getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1)));

        findViewById(R.id.btnBackPickImage).setOnClickListener(v -> finish());
        btnDone = findViewById(R.id.btnDonePickImage);
        btnDone.setVisibility(action == ACTION_MULTI ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(v -> done());

        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 2);
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 2);
        Collections.sort(photos, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));
        findViewById(R.id.txtEmptyPickImage).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView list = findViewById(R.id.rcPickImage);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new PhotoAdapter());
        updateDone();
    }

    private void findPhotos(File folder, int depth) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    findPhotos(file, depth - 1);
                }
            } else {
                String name = file.getName();
                String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (TYPES.contains(type)) {
                    photos.add(file.getAbsolutePath());
                }
            }
        }
    }

    private void onPhoto(String path) {
        if (action != ACTION_MULTI) {
            Intent result = new Intent();
            result.putExtra(KEY_PATH_IMAGE_RESULT, path);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < max) {
            picked.add(path);
        } else {
            Toast.makeText(this, getString(R.string.loaderphoto_max_photos, max), Toast.LENGTH_SHORT).show();
        }
        updateDone();
    }

    private void updateDone() {
        btnDone.setText(getString(R.string.loaderphoto_done, picked.size(), max));
        btnDone.setEnabled(picked.size() >= min);
    }

    private void done() {
        if (picked.size() < min) {
            Toast.makeText(this, getString(R.string.loaderphoto_min_photos, min), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_DATA_RESULT, new ArrayList<>(picked));
        setResult(RESULT_OK, result);
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pick_image_loaderphoto, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String path = photos.get(position);
            Glide.with(holder.image).load(new File(path)).centerCrop().into(holder.image);
            int index = picked.indexOf(path);
            holder.mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.itemView.setOnClickListener(v -> {
                onPhoto(path);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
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
