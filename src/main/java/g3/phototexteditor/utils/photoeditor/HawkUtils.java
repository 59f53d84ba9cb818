package g3.phototexteditor.utils.photoeditor;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/** A list of items kept in Hawk under one key (the favourite photos, for instance). */
public class HawkUtils<T> {
    private final String key;

    public HawkUtils(String key) {
        this.key = key;
    }

    /** The stored items, oldest first; null before anything was stored. */
    public List<T> getListAllDataCache() {
        return Hawk.get(key, null);
    }

    public void addCacheItem(T item) {
        List<T> list = getListAllDataCache();
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (!copy.contains(item)) {
            copy.add(item);
            Hawk.put(key, copy);
        }
    }

    public void removeItem(T item) {
        List<T> list = getListAllDataCache();
        if (list == null) return;
        List<T> copy = new ArrayList<>(list);
        if (copy.remove(item)) {
            Hawk.put(key, copy);
        }
    }

    public boolean isItemExist(T item) {
        List<T> list = getListAllDataCache();
        return list != null && list.contains(item);
    }
}
