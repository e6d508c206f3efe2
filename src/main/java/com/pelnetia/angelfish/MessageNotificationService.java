/*
 * Runs in the background while a connection is active and turns each unread message from the
 * contact into one system notification that lists every message collected so far. The collected
 * texts live in the App-wide unreadMessages list, so other code sees the same entries this service
 * adds and clears. onCreate builds the message listener, a database reference for the conversation
 * messages path, and an auth listener that handles the message listener by sign-in state.
 * onDestroy removes what onCreate registered. Without an active connection the service stops
 * itself at once, and onStartCommand asks the system not to restart it.
 */
package com.pelnetia.angelfish;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.b.ac;
import android.support.v7.app.o;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuth$1;
import com.peeragedigital.connectd.R;

import java.util.List;

public class MessageNotificationService extends Service {
    final private static String TAG = MessageNotificationService.class.getSimpleName();

    /**
     * Notification title built once in onCreate from PREF_CONTACT_NAME, so a contact name stored
     * later appears only after the service is created again.
     */
    String contactName;
    SharedPreferences preferences;
    /**
     * Same list object as App.unreadMessages, assigned in onCreate; it grows while unread contact
     * messages keep arriving and is emptied by any message that fails the checks below.
     */
    List<String> pendingMessages;

    private com.google.firebase.auth.FirebaseAuth.a authListener;
    com.google.firebase.database.a childEventListener;
    private com.google.firebase.auth.FirebaseAuth auth;
    com.google.firebase.database.DatabaseReference databaseReference;
    /**
     * This user's uid from SessionManager; any message whose sender differs from it counts as the
     * contact's.
     */
    String userId;

    /**
     * Puts a newline after every message, the last one included: ["hi", "yo"] gives "hi\nyo\n",
     * and an empty list gives no text.
     */
    static String joinLines(List<String> messages) {
        StringBuilder buf = new StringBuilder();

        for (String message : messages) {
            buf.append(message).append("\n");
        }

        return buf.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Don't provide binding, so return null
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Nothing is registered without an active connection, and stopSelf lets the system destroy
        // the service right after this onCreate.
        if (!SessionManager.getInstance().isConnectionActive()) {
            stopSelf();
            return;
        }

        pendingMessages = ((App) getApplication()).unreadMessages;

        childEventListener = new ChildEventAdapter() {
            @Override
            public final void a(com.google.firebase.database.b dataSnapshot, String s) {
                Message message = dataSnapshot.a(Message.class);
                boolean isFromContact = !userId.equals(message.getFrom());
                boolean isEnabled = SessionManager.getInstance().isEnabled();
                // isUnread is true only for messages newer than the stored last-read timestamp.
                // With no stored value, 0 makes every message count.
                boolean isUnread = message.getTimestamp() > preferences.getLong(
                        "PREF_LAST_MESSAGE_READ_TIMESTAMP", 0);

                // This status step runs for every contact message, before and apart from the
                // enabled and unread checks, so a PENDING message is handled even when no
                // notification follows.
                if (isFromContact) {
                    if ("PENDING".equals(message.getStatus())) {
                        databaseReference.a(dataSnapshot.a.b()).a("status")
                                .a((Object) "DELIVERED");
                    }
                }

                // All three checks must pass. A message from this user, one already read, or any
                // message while SessionManager reports disabled empties the collected list
                // instead, so a reply starts the count again.
                if (isFromContact & isEnabled & isUnread) {
                    pendingMessages.add(message.getBody());

                    boolean showNotification = preferences
                            .getBoolean("notifications_new_message", true);
                    if (!showNotification) {
                        // With new-message notifications turned off in settings, nothing is shown
                        // and the body just added is dropped, so the list never builds up.
                        pendingMessages.clear();
                        return;
                    }

                    // The prefix marks that earlier messages are folded in: when the second unread
                    // message arrives the list holds two entries, so its body is shown as "..."
                    // followed by the text.
                    String ellipsis = pendingMessages.size() > 1 ? "..." : "";

                    o.b builder = new o.b(MessageNotificationService.this);
                    ac.d baseBuilder = builder
                            .a(R.drawable.ic_logo_white_trans).a(contactName)
                            .b(ellipsis + message.getBody());

                    baseBuilder.z = getResources().getColor(R.color.colorPrimary);

                    baseBuilder.a();

                    // Vibration and ringtone are both on by default, since each preference read
                    // falls back to the default notification settings when unset.
                    if (preferences.getBoolean(
                            "notifications_new_message_vibrate", true)) {
                        long pattern[] = { 0, 100 };
                        builder.a(pattern);
                    }

                    String selectedRingtone = preferences.getString(
                            "notifications_new_message_ringtone",
                            Settings.System.DEFAULT_NOTIFICATION_URI.toString());
                    // An empty ringtone value means the user chose no sound, so no URI is
                    // attached. When the preference was never set, the default notification sound
                    // is used.
                    if (!TextUtils.isEmpty(selectedRingtone)) {
                        Uri uri = Uri.parse(selectedRingtone);
                        builder.a(uri);
                    }

                    // Counted after the add above, so the first unread message gives 1, and the
                    // message_count plural is chosen for that number and filled with it.
                    int messageCount = pendingMessages.size();

                    String quantityString = getResources().getQuantityString(
                            R.plurals.message_count, messageCount,
                            messageCount);

                    // sets big view content
                    ac.c style = new ac.c();
                    style.b(joinLines(pendingMessages));

                    style.a(quantityString);
                    builder.a(style);

                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            MessageNotificationService.this, 0,
                            new Intent(MessageNotificationService.this,
                                    MainActivity.class).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.d = pendingIntent;

                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each post replace the previous notification instead of
                    // stacking a new one, which is why the whole list is rebuilt every time.
                    notificationManager.notify(1, builder.b());
                } else {
                    pendingMessages.clear();
                }
            }
        };

        databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                .a(AppEndpoints.getConversationMessagesPath(this));

        authListener = new com.google.firebase.auth.FirebaseAuth.a() {
            @Override
            public final void a(com.google.firebase.auth.FirebaseAuth firebaseAuth) {
                if (firebaseAuth.b != null) {
                    // the current user is signed in
                    databaseReference.b(childEventListener);
                    databaseReference.a(childEventListener);
                } else {
                    // the current user is signed out
                    databaseReference.b(childEventListener);
                }
            }
        };

        userId = SessionManager.getInstance().getUid();
        auth = com.google.firebase.auth.FirebaseAuth.getInstance();

        // register the auth state listener
        auth.a.add(authListener);
        auth.d.execute(new FirebaseAuth$1(auth, authListener));

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String contactFirstName = preferences
                .getString("PREF_CONTACT_NAME", "No Name");
        contactName = getResources().getString(R.string.notification_message, contactFirstName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // authListener is null only when onCreate stopped early, and auth and databaseReference
        // are then null as well, so this check guards all three.
        if (authListener != null) {
            auth.a.remove(authListener);
            databaseReference.b(childEventListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // return service type which is sticky if there is an active connection
        return SessionManager.getInstance().isConnectionActive() ? START_STICKY : START_NOT_STICKY;
    }
}
