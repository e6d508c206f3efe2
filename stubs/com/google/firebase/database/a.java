// Stand-in for the Firebase Realtime Database's ChildEventListener (a).
package com.google.firebase.database;

public interface a {

    /** Child added; previousKey is the child before it in key order, or null. */
    void a(b snapshot, String previousKey);

    /** Child changed. */
    void b(b snapshot, String previousKey);

    /** Child removed. */
    void a(b snapshot);

    /** Child moved: never sent, as children keep key order. */
    void b(b snapshot);

    /** Cancelled: never sent, as nothing is denied. */
    void a(c error);
}
