/*
 * Holds, in one process-wide instance, the state the background changer's pages share: the photo
 * and the cut-out person at full and scaled size, the favourites list and the category to show.
 * Tile pages ask it whether items are liked and toggle favourites through the view model. To apply
 * a background they call saveWithBackground and then finishWithResult, which composes the picture,
 * writes it to the cache folder and returns its path to the calling screen. Every caller gets the
 * same instance, so bitmaps set by one page are what the others read. The photo must therefore be
 * set before a page draws thumbnails or applies a background.
 */
package g3.module.backgroundchanger.reskin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.g3.basemvp.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import g3.dustscratchfilter.entities.DataUrl;
import g3.module.backgroundchanger.database.BGChangeFavoriteEntity;
import g3.module.backgroundchanger.database.MainViewModel;
import g3.module.backgroundchanger.emoji.DataDetailEmoji;
import g3.module.backgroundchanger.filter.BgImage;
import g3.module.backgroundchanger.model.BGChangeType;
import g3.module.backgroundchanger.reskin.model.ColorItemModel;

/**
 * One presenter for the whole V2 screen and its tab pages: it keeps the photo, the cut-out person,
 * the favourites, and puts a chosen background behind the person.
 */
public class BackgroundChangerPresenterV2 extends BasePresenter<BackgroundChangerViewV2> {
    public static final String BGCHANGE_TYPE_CLICK_SHARE = "BGCHANGE_TYPE_CLICK_SHARE";
    public static final String BGCHANGE_TYPE_CLICK_EDITOR = "BGCHANGE_TYPE_CLICK_EDITOR";

    /**
     * The single shared instance; it outlives any one screen, so it keeps the last bitmaps and
     * favourites until they are replaced.
     */
    private static BackgroundChangerPresenterV2 instance;

    private MainViewModel viewModel;
    /**
     * Favourite entries matched by type and stored value; it starts empty, so lookups before the
     * first load find nothing.
     */
    private List<BGChangeFavoriteEntity> listFavorite = new ArrayList<>();
    /**
     * Index of the category the screen should select; the presenter only stores it.
     */
    private int cateWillShowIndex;
    private Bitmap bitmapOrigin;
    /**
     * The scaled copies feed thumbnails (the blur tab blurs bitmapOriginScale), while the
     * full-size ones feed the saved picture.
     */
    private Bitmap bitmapOriginScale;
    /**
     * The cut-out person; saveWithBackground falls back to bitmapOrigin when this is null.
     */
    private Bitmap bitmapObject;
    private Bitmap bitmapObjectScale;

    /**
     * Creates the instance lazily under the class lock; the context argument is not used, so every
     * caller gets the same object whatever context it passes.
     */
    public static synchronized BackgroundChangerPresenterV2 getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundChangerPresenterV2();
        }
        return instance;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setListFavorite(List<BGChangeFavoriteEntity> listFavorite) {
        this.listFavorite = listFavorite;
    }

    public List<BGChangeFavoriteEntity> getListFavorite() {
        return listFavorite;
    }

    public int getCateWillShowIndex() {
        return cateWillShowIndex;
    }

    public void setCateWillShowIndex(int cateWillShowIndex) {
        this.cateWillShowIndex = cateWillShowIndex;
    }

    public Bitmap getBitmapOrigin() { return bitmapOrigin; }

    public void setBitmapOrigin(Bitmap bitmap) { bitmapOrigin = bitmap; }

    public Bitmap getBitmapOriginScale() { return bitmapOriginScale; }

    public void setBitmapOriginScale(Bitmap bitmap) { bitmapOriginScale = bitmap; }

    public Bitmap getBitmapObject() { return bitmapObject; }

    public void setBitmapObject(Bitmap bitmap) { bitmapObject = bitmap; }

    public Bitmap getBitmapObjectScale() { return bitmapObjectScale; }

    public void setBitmapObjectScale(Bitmap bitmap) { bitmapObjectScale = bitmap; }

    /** The key a favourite of this item is stored under. */
    public static String keyOf(Object item) {
        // Each type has its own key: an overlay's icon link, an emoji's frames URL, a blur level
        // as text (level 7 gives "7"), a colour's key() and a background's URI. Any other value,
        // null included, falls back to String.valueOf.
        if (item instanceof DataUrl) return ((DataUrl) item).getLink_icon();
        if (item instanceof DataDetailEmoji) return ((DataDetailEmoji) item).getUrlFrames();
        if (item instanceof BgImage) return String.valueOf(((BgImage) item).getBlurValue());
        if (item instanceof ColorItemModel) return ((ColorItemModel) item).key();
        if (item instanceof g3.module.list.data.entities.BgImageHorizontal) return ((g3.module.list.data.entities.BgImageHorizontal) item).getUri();
        return String.valueOf(item);
    }

    /**
     * Linear scan; an entry counts only when both its type and its stored value match, so the same
     * key under two types is two separate favourites.
     */
    private boolean isFavorite(int type, String key) {
        for (BGChangeFavoriteEntity entity : listFavorite) {
            if (entity.getType() == type && entity.getValue().equals(key)) return true;
        }
        return false;
    }

    /** Marks the item liked when it is among the favourites. */
    public void checkItemIsLiked(int type, Object item) {
        // Only the four types below carry a liked flag; a BgImageHorizontal is left as it is,
        // which is why its page checks the list itself.
        boolean liked = isFavorite(type, keyOf(item));
        if (item instanceof DataUrl) ((DataUrl) item).setLiked(liked);
        else if (item instanceof DataDetailEmoji) ((DataDetailEmoji) item).setLiked(liked);
        else if (item instanceof BgImage) ((BgImage) item).setLiked(liked);
        else if (item instanceof ColorItemModel) ((ColorItemModel) item).isLiked = liked;
    }

    /** Adds the item to the favourites, or removes it when it is one; returns the new state. */
    public boolean toggleFavorite(int type, Object item) {
        String key = keyOf(item);
        // The new state is the opposite of the current one: an item already stored under this type
        // and key is removed, and any other is added.
        boolean liked = !isFavorite(type, key);
        // Without a view model nothing is stored and the list is left unchanged.
        if (viewModel != null) {
            if (liked) viewModel.addFavorite(type, key);
            else viewModel.deleteFavorite(type, key);
            // The screen's observer hands on only a non-empty list, so the last unlike is taken here.
            listFavorite = viewModel.getFavoriteList().getValue();
        }
        // Refreshes the item's flag from the list just read.
        checkItemIsLiked(type, item);
        return liked;
    }

    /**
     * Draws the background over the whole photo, the cut-out person on top, saves it as PNG in the
     * cache folder and returns the file's path.
     */
    public String saveWithBackground(Context context, Drawable background) throws Exception {
        // The person is drawn over the background; with no cut-out, the whole photo is used
        // instead.
        Bitmap object = bitmapObject != null ? bitmapObject : bitmapOrigin;
        // The canvas takes the photo's size, or the cut-out's size if no photo is set.
        int w = bitmapOrigin != null ? bitmapOrigin.getWidth() : object.getWidth();
        int h = bitmapOrigin != null ? bitmapOrigin.getHeight() : object.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The bounds cover the whole canvas, so colours, gradients and pictures all stretch to the
        // photo's size.
        background.setBounds(0, 0, w, h);
        background.draw(canvas);
        // A null source rect and a full-size destination stretch the cut-out to the canvas; for
        // example, a 540×720 cut-out over a 1080×1440 photo is drawn at twice its size.
        canvas.drawBitmap(object, null, new Rect(0, 0, w, h), null);
        // The timestamp in the name puts each save in its own file.
        File file = new File(context.getCacheDir(), "bgchange_" + System.currentTimeMillis() + ".png");
        // The stream is closed even when compress throws; PNG is lossless, so the quality value of
        // 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Gives the saved picture back to the screen that opened the changer. */
    public static void finishWithResult(Activity activity, String path, String typeClick) {
        // The calling screen reads the path and the click type under these two extra keys.
        Intent intent = new Intent();
        intent.putExtra("BGCHANGE_PATH_SHARE", path);
        intent.putExtra("BGCHANGE_TYPE_CLICK", typeClick);
        // The result is set before finish so that it reaches the calling screen.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
