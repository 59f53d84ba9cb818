package lib.managerstorage;

/**
 * Answer of {@link ManagerStorage#getStringFromUrl}, on the main thread.
 */
public abstract class OnGetStringFromUrlListener {
    public abstract void OnSuccessListener(String data);

    public abstract void OnFailListener();
}
