// Stand-in for com.google.firebase.ktx.Firebase of firebase-common-ktx (not served by any registry),
// written from the callers in src/main/java: only the receiver of the ktx entry points.
package com.google.firebase.ktx

object Firebase
