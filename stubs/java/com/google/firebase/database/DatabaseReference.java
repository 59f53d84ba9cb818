// Stand-in for com.google.firebase.database.DatabaseReference of Firebase Realtime Database (not
// served by any registry), written from the callers in src/main/java. There is no database to
// reach: a listener is answered, asynchronously on the main looper, with onCancelled, and writes
// are dropped.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onCancelled(new DatabaseError("Database unavailable: " + path)));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }

    public void setValue(Object value) {
    }
}
