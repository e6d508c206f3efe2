// Stand-in for Firebase Auth: a plain sign-in. A custom token from the functions stand-in
// ("custom:<uid>") names its user; the signed-in user is kept in the user store.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.c.fj;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class FirebaseAuth {
    private static final String USER_KEY = "com.google.firebase.auth.FIREBASE_USER";
    private static FirebaseAuth instance;

    /** Auth state listeners. */
    public final List<a> a = new CopyOnWriteArrayList<>();
    /** The signed-in user, or null. */
    public FirebaseUser b;
    public final fj c_3;
    /** Runs on the main thread. */
    public final Executor d = command -> new Handler(Looper.getMainLooper()).post(command);
    private final Application app;

    public interface a {
        void a(FirebaseAuth auth);
    }

    private FirebaseAuth(Application app) {
        this.app = app;
        c_3 = new fj(app);
        String uid = c_3.get(USER_KEY);
        b = uid == null ? null : new FirebaseUser(uid);
    }

    /** One instance per application (Firebase's default app). */
    public static synchronized FirebaseAuth getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    /** Signs in the user that the custom token names. */
    public Task<AuthResult> a(String customToken) {
        // Completes at once, with no network call, and accepts any string starting with "custom:",
        // whereas the SDK's custom-token sign-in sends the token to Firebase to be verified.
        Task<AuthResult> task = new Task<>();
        if (customToken == null || !customToken.startsWith("custom:")) {
            task.complete(null, new IllegalArgumentException("Invalid custom token"));
            return task;
        }
        b = new FirebaseUser(customToken.substring("custom:".length()));
        c_3.put(USER_KEY, b.c());
        a(b);
        task.complete(new AuthResult(b), null);
        return task;
    }

    /** Tells every listener the current state (the listeners read b). */
    public void a(FirebaseUser user) {
        for (a listener : a) {
            d.execute(new FirebaseAuth$1(this, listener));
        }
    }
}
