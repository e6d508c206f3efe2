// Stand-in for Firebase Auth's user: a uid, and an ID token ("id:<uid>") that the functions
// stand-in accepts.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String c() {
        return uid;
    }

    /** Gets an ID token. */
    public Task<j> h() {
        Task<j> task = new Task<>();
        task.complete(new j("id:" + uid), null);
        return task;
    }
}
