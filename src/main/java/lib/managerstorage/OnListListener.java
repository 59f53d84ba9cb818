package lib.managerstorage;

import java.util.ArrayList;

/**
 * Answer of {@link ManagerStorage#getList}: the names of the sub-folders, on the main thread.
 */
public abstract class OnListListener {
    public abstract void OnSuccessListener(ArrayList<String> item);

    public abstract void OnFailListener();
}
