/*
 * Keeps the login, connection and message-token flags in the default shared preferences behind one
 * process-wide instance. init must run before getInstance, which otherwise throws, and later init
 * calls keep the first instance. A separate static flag, which none of the stored-value methods
 * consult, reports whether session services are enabled.
 */
package com.pelnetia.angelfish;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class to handle Angelfish session related functions.
 *
 */
public final class SessionManager {

    /**
     * Every write goes through the one editor made from these prefs, and each write commits
     * synchronously.
     */
    SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;
    private static SessionManager instance;
    /**
     * Defaults to false, so services count as enabled until setDisabled(true) is called.
     */
    private static boolean disabled = false;

    private SessionManager(Context context){
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
    }

    /**
     * Gets the single instance of this class.
     *
     * @return single instance of this class
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Session manager not initialized.");
        }
        return instance;
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the context passed in, so the instance
            // does not hold that caller.
            instance = new SessionManager(context.getApplicationContext());
        }
    }

    /**
     * Static switch to disable or enable session services.
     *
     */
    public static void setDisabled(boolean b) {
        disabled = b;
    }

    /**
     * Checks if session services are enabled or not.
     *
     */
    public static boolean isEnabled() {
        return !disabled;
    }

    public final void setTokenUpdated(boolean updated) {
        editor.putBoolean("PREF_MESSAGE_TOKEN_UPDATED", updated);
        editor.commit();
    }

    public final boolean isLoggedIn() {
        String uid = prefs.getString("PREF_UID", null);
        // A user counts as logged in whenever "PREF_UID" holds any value, even an empty string.
        return uid != null ? true: false;
    }

    public final boolean isConnectionActive() {
        return prefs.getBoolean("PREF_CONNECTION_ACTIVE", false);
    }

    public final void setConnectionActive() {
        editor.putBoolean("PREF_CONNECTION_ACTIVE", true);
        editor.commit();
    }

    /**
     * Removes the connection flag together with its timestamp, conversation and contact keys.
     * PREF_UID and the token flag are kept, so the user stays logged in.
     */
    public final void clearConnection() {
        editor.remove("PREF_CONNECTION_ACTIVE");
        editor.remove("PREF_CONNECTED_TIMESTAMP");
        editor.remove("PREF_CONVERSATION_KEY");
        editor.remove("PREF_CONTACT_UID");
        editor.remove("PREF_CONTACT_NAME");
        editor.remove("PREF_CONTACT_PHOTO_URL");
        editor.commit();
    }

    public final boolean isTokenUpdated() {
        return prefs.getBoolean("PREF_MESSAGE_TOKEN_UPDATED", false);
    }

    public final String getUid() {
        return prefs.getString("PREF_UID", null);
    }
}
