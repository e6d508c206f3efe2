// Stand-in for Firebase Auth's user store: the signed-in user's entries, kept in the app's
// SharedPreferences so that sign-in outlives the process.
package com.google.android.gms.c;

import android.content.Context;
import android.content.SharedPreferences;

public class fj {
    private final SharedPreferences prefs;

    public fj(Context context) {
        prefs = context.getSharedPreferences("firebase_auth_store", Context.MODE_PRIVATE);
    }

    /** Forgets an entry. */
    public void a(String key) {
        prefs.edit().remove(key).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }
}
