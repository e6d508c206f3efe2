// Stand-in for Firebase Instance ID: this install's message token, made once and kept in the
// app's SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId a() {
        return instance;
    }

    /** The message token. */
    public synchronized String b() {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // A random UUID kept on the device; real Firebase tokens come from Firebase's servers.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
