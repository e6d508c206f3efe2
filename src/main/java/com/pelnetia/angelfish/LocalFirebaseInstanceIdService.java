/*
 * Writes the given token through the reference built from users, the session's uid and
 * messageToken, then marks the session's token as updated.
 */
package com.pelnetia.angelfish;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Sends this install's message token to the database, under the signed-in user, so that new
 * messages can be pushed to it.
 */
public final class LocalFirebaseInstanceIdService {
    public static void uploadMessageToken(Context context, String token) {
        SessionManager session = SessionManager.getInstance();
        FirebaseDatabase.getInstance().getReference()
                .a("users")
                .a(session.getUid())
                .a("messageToken")
                .a((Object) token);
        // Set as soon as the write call returns; nothing here waits for or checks its outcome.
        session.setTokenUpdated(true);
    }
}
