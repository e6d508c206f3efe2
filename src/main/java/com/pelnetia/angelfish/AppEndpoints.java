/*
 * Builds server URLs and database paths from string resources, stored preferences and the session.
 * The URL helpers append a caller's path to a base URI resource. The conversation helper wraps the
 * stored conversation key as conversations/<key>/messages. saveProfileName passes "users", the
 * session uid, "public", "profileName" and the name down a chain of calls on the database root.
 */
package com.pelnetia.angelfish;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.peeragedigital.connectd.R;

public final class AppEndpoints {
    public static String getHostUrl(Context context, String path) {
        return context.getString(R.string.host_base_uri) + path;
    }

    public static String getFunctionsUrl(Context context, String path) {
        return context.getString(R.string.functions_base_uri) + path;
    }

    public static String getConversationMessagesPath(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = prefs.getString("PREF_CONVERSATION_KEY", null);
        StringBuffer conversationPath = new StringBuffer("conversations/");
        // A missing key comes back as null, which StringBuffer appends as the text "null".
        conversationPath.append(key).append("/messages");
        return conversationPath.toString();

    }

    public static void saveProfileName(String name) {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        SessionManager session = SessionManager.getInstance();
        String uid = session.getUid();
        db.a("users")
                .a(uid)
                .a("public")
                .a("profileName")
                .a((Object) name)
        ;
    }
}
