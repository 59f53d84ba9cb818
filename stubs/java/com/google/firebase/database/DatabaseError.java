// Stand-in for com.google.firebase.database.DatabaseError of Firebase Realtime Database (not
// served by any registry), written from the callers in src/main/java.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
