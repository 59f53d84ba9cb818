/*
 * Clickable thumbnail tile for one GPU image filter in a filter picker. The owner sets the title,
 * then the filter type, which builds the filter and loads a thumbnail from a server URL made from
 * the title. A lock state can also be set, which shows a lock icon. Clicking the tile marks it
 * selected and reports its title, filter, default adjuster and index to the registered
 * OnClickFilter. Unlocking clears the lock and records the change in a ListLock, which is stored
 * as JSON in shared preferences under one key.
 */
package com.renrenix;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter;

import zensaria.util.L;
import zensaria.util.SharePrefUtils;

public class LayoutEffects extends LinearLayout {
    private RelativeLayout relativeRoot;
    private RoundedImageView gpuImage;
    private TextView textTitleFilter;
    private RenameGPUImageFilter mFilter;
    private GPUImageFilterTools.FilterType mFilterType;
    private ImageView imageLock;
    private int defaultAdjuster;
    private boolean isLock = false;
    /**
     * Sets how the tile is unlocked and which lock icon it shows; NONE means the tile is unlocked.
     */
    private UnLock typeForUnlock = UnLock.NONE;
    private AlertDialog alertDialog;
    private FilterEffectsActivity filterEffectsActivity;
    private String urlThumb = "";
    private OnClickFilter mListener;
    private OnClickUnlockEffect onUnLockListener;
    private View viewSelected;

    public enum UnLock {
        ADS, RATE, NONE
    }

    /**
     * Position in the picker; stays -1 until setIndex is called and goes unchanged to the click
     * listener.
     */
    private int mIndex = -1;

    /**
     * The context must be a FilterEffectsActivity; any other context makes the cast throw
     * ClassCastException.
     */
    public LayoutEffects(Context context) {
        super(context);
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public LayoutEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public LayoutEffects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filterEffectsActivity = (FilterEffectsActivity) context;
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.item_effect, this);
        relativeRoot = findViewById(R.id.relative_root_item_effects);
        gpuImage = findViewById(R.id.gpu_image_filter);
        textTitleFilter = findViewById(R.id.text_item_effects);
        imageLock = findViewById(R.id.image_lock_effect);
        viewSelected = findViewById(R.id.viewEffectSelected);
        // The lock icon stays hidden until lockEffect is called with ADS or RATE.
        showLockOverlay(false);
    }

    /**
     * Installs the click handler on the root layout and also returns it, so callers can attach the
     * same handler to other views. The handler reads mListener at click time, so with a null
     * listener clicks do nothing.
     */
    public OnClickListener setClickListener(OnClickFilter listener) {
        mListener = listener;

        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    unlockItemEvent(typeForUnlock, mListener);
                }
            }
        };
        relativeRoot.setOnClickListener(click);
        return click;
    }

    public void setListenerForUnlockAds(OnClickUnlockEffect listenerForUnlockAds) {
        onUnLockListener = listenerForUnlockAds;
    }

    public String getTitle() {
        return textTitleFilter.getText().toString();
    }

    public void setTitle(String titleFilter) {
        textTitleFilter.setText(titleFilter);
    }

    public ImageView getImage() {
        return gpuImage;
    }

    public RenameGPUImageFilter getFilter() {
        return mFilter;
    }

    public int getDefaultAdjuster() {
        return defaultAdjuster;
    }

    public void showSelected(boolean isShow) {
        viewSelected.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIndex(int position) {
        this.mIndex = position;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Call setTitle first: showThumb builds the thumbnail URL from the current title, and a later
     * title change does not reload the image.
     */
    public void setImageAndFilter(GPUImageFilterTools.FilterType type, int defaultAdjuster) {
        this.mFilterType = type;
        mFilter = GPUImageFilterTools.createFilterForType(getContext(), mFilterType);
        this.defaultAdjuster = defaultAdjuster;
        showThumb();
    }

    public void lockEffect(UnLock type) {
        // ADS and RATE both lock the tile; setOverlay gives RATE its own icon and every other type
        // the default unlock icon.
        isLock = type != UnLock.NONE;
        typeForUnlock = type;
        setOverlay();
        showLockOverlay(isLock);
    }

    public void unlockEffectWithAds() {
        unlock(true);
    }

    public void unlockItemEvent(UnLock type, OnClickFilter listener) {
        setFilterClick(listener);
    }

    /**
     * With now false, the click is reported one second later through a Handler on the current
     * thread's looper. In both cases the stored lock is cleared right away.
     */
    private void unlock(boolean now) {
        showLockOverlay(false);
        lockEffect(UnLock.NONE);
        if (now) {
            setFilterClick(mListener);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFilterClick(mListener);
                }
            }, 1000);
        }
        cacheUnlockItem();
    }

    private void setFilterClick(OnClickFilter listener) {
        if (listener != null) {
            showSelected(true);
            listener.onFilterClick(LayoutEffects.this.getTitle(),
                    LayoutEffects.this.getFilter(), LayoutEffects.this.getDefaultAdjuster(), LayoutEffects.this.getIndex());
        }
    }

    private void showLockOverlay(boolean isShow) {
        imageLock.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void setOverlay() {
        int id = R.drawable.ic_unlock_effect;
        if (typeForUnlock == UnLock.RATE) {
            id = R.drawable.ic_unlock_rate_effect;
        }
        imageLock.setImageResource(id);
    }

    private void showThumb() {
        // For example, the title "Old Film" gives content_server followed by
        // "IconEffectsGPU/OldFilm.png"; only spaces are removed and letter case is kept.
        urlThumb = getContext().getString(R.string.content_server) + "IconEffectsGPU/" + getTitle().replace(" ", "") + ".png";
        L.d("EFFECTS", "URL THUMB 2: " + urlThumb);
        Glide.with(getContext()).load(urlThumb).into(gpuImage);
    }

    /**
     * Finds the first stored name equal to the title, ignoring case, and sets the lock at the same
     * index, so locks and listFilterName must be parallel lists. With no stored JSON, or no
     * matching name, nothing is saved.
     */
    private void cacheUnlockItem() {
        ListLock listLock = getLockEffect();
        if (listLock != null) {
            List<String> listName = listLock.getListFilterName();
            int size = listName.size();
            for (int i = 0; i < size; i++) {
                String name = listName.get(i);
                if (name.equalsIgnoreCase(getTitle())) {
                    listLock.getLocks().set(i, UnLock.NONE);
                    cacheData(listLock);
                    break;
                }
            }
        }
    }

    private void cacheData(ListLock listUnlock) {
        String json = new Gson().toJson(listUnlock);
        SharePrefUtils.putString("EFFECTS_LOCK", json);
    }

    private ListLock getLockEffect() {
        String json = SharePrefUtils.getString("EFFECTS_LOCK", "");
        // An empty or missing preference means no lock list has been saved yet, and null is
        // returned.
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, ListLock.class);
        }
        return null;
    }

    public interface OnClickFilter {
        void onFilterClick(String nameFilter, RenameGPUImageFilter filter, int adjuster, int index);
    }
}
