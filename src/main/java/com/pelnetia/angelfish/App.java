/*
 * Runs process-wide setup once at start: database, session and emoji initialization, then starts
 * MessageNotificationService when the session reports an active connection. It also requests
 * remote config and makes a follow-up call on it only when the completion task's b() check returns
 * true.
 */
package com.pelnetia.angelfish;

import android.app.Application;
import android.content.Intent;

import com.vanniktech.emoji.b.a_2;
import com.vanniktech.emoji.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds state shared across components; the conversation screen empties unreadMessages.
 */
public class App extends Application {

    public static final String TAG = App.class.getSimpleName();

    List<String> unreadMessages = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        com.google.firebase.database.FirebaseDatabase.getInstance().c();

        // SessionManager must be initialized before the getInstance call below, so this stays
        // ahead of the connection check.
        SessionManager.init(getApplicationContext());

        c_2.a(new a_2());

        if(SessionManager.getInstance().isConnectionActive()) {
            startService(new Intent(this, MessageNotificationService.class));
        }

        final com.google.firebase.b.a remoteConfig = com.google.firebase.b.a.a();
        remoteConfig.c();

        remoteConfig.e().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                if (task.b()) {
                    remoteConfig.b();

                }
            }
        });
    }
}
