/*
 * Pair of parallel lists that holds one lock state per filter name at the same index; Gson writes
 * it to and reads it from shared preferences.
 */
package com.renrenix;

import java.util.List;

public class ListLock {
    private List<LayoutEffects.UnLock> locks;
    private List<String> listFilterName;

    public ListLock(List<LayoutEffects.UnLock> locks, List<String> listFilterName) {
        this.locks = locks;
        this.listFilterName = listFilterName;
    }

    public List<LayoutEffects.UnLock> getLocks() {
        return locks;
    }

    public List<String> getListFilterName() {
        return listFilterName;
    }
}
