// Stand-in for the Firebase.database entry point of firebase-database-ktx (not served by any
// registry), written from the callers in src/main/java.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
