package lib.managerstorage;

/**
 * Answer of {@link ManagerStorage#getListALL}: how many files the folder holds, on the main thread.
 */
public abstract class OnListAllListener {
    public abstract void OnSuccessListener(int totalItem);

    public abstract void OnFailListener();
}
