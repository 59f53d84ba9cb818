package g3.phototexteditor.utils.photoeditor;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items kept in Hawk under one key (for instance the favourite photos, "FOLDER_HEART").
 * Each change writes the whole list back.
 */
public class HawkUtils<T> {
    private final String key;

    public HawkUtils(String key) {
        this.key = key;
    }

    /** The stored list, or null when nothing was stored yet. */
    public List<T> getListAllDataCache() {
        return Hawk.get(key, null);
    }

    public void addCacheItem(T item) {
        List<T> list = copy();
        if (!list.contains(item)) {
            list.add(item);
            Hawk.put(key, list);
        }
    }

    public void removeItem(T item) {
        List<T> list = copy();
        if (list.remove(item)) {
            Hawk.put(key, list);
        }
    }

    public boolean isItemExist(T item) {
        List<T> list = getListAllDataCache();
        return list != null && list.contains(item);
    }

    private List<T> copy() {
        List<T> list = getListAllDataCache();
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
