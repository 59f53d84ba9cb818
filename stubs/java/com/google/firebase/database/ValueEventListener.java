// Stand-in for com.google.firebase.database.ValueEventListener of Firebase Realtime Database (not
// served by any registry), written from the callers in src/main/java.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
