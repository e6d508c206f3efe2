// Stand-in for Firebase Auth's runnable that tells one auth state listener the current state.
package com.google.firebase.auth;

public class FirebaseAuth$1 implements Runnable {
    private final FirebaseAuth auth;
    private final FirebaseAuth.a listener;

    public FirebaseAuth$1(FirebaseAuth auth, FirebaseAuth.a listener) {
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(auth);
    }
}
