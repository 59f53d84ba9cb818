package lib.myfirebase;

/**
 * Answer of {@link MyFirebase#initFirebaseRemote}: the config values as one JSON object.
 */
public interface OnFetch {
    void OnSuccess(String data);

    void OnFail();
}
