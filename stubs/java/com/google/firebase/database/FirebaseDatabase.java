// Stand-in for com.google.firebase.database.FirebaseDatabase of Firebase Realtime Database (not
// served by any registry), written from the callers in src/main/java. The database cannot be
// reached here: see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
