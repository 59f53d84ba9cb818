// Stand-in for com.google.firebase.database.DataSnapshot of Firebase Realtime Database (not served
// by any registry), written from the callers in src/main/java. The stand-in database never
// delivers data, so no snapshot is ever made; only the members the callers read are here.
package com.google.firebase.database;

public abstract class DataSnapshot {
    public abstract long getChildrenCount();

    public abstract DataSnapshot child(String path);

    public abstract Object getValue();

    public abstract String getKey();
}
