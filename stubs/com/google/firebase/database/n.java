// Stand-in for the Firebase Realtime Database's ValueEventListener (n).
package com.google.firebase.database;

public interface n {

    /** The value at the location, now or after a change. */
    void c(b snapshot);

    /** Cancelled: never sent, as nothing is denied. */
    void a(c error);
}
