// Stand-in for the Firebase Realtime Database query type (k): a location that listeners attach to.
package com.google.firebase.database;

import java.util.List;

public class k {

    final List<String> p;

    k(List<String> path) {
        p = path;
    }

    /** Child listener: hears each existing child as added, in key order, then every later change. */
    public void a(a listener) {
        FirebaseDatabase.getInstance().listen(p, listener);
    }

    public void b(a listener) {
        FirebaseDatabase.getInstance().unlisten(p, listener);
    }

    /** Value listener: hears the current value, then again after each change at or under it. */
    public void a(n listener) {
        FirebaseDatabase.getInstance().listen(p, listener);
    }

    public void b(n listener) {
        FirebaseDatabase.getInstance().unlisten(p, listener);
    }
}
