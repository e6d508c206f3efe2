/*
 * Checks MessageNotificationService and BootCompleteBroadcastReceiver under Robolectric. A
 * contact's PENDING message must become DELIVERED and raise one notification that later messages
 * replace, while preferences, the last-read timestamp and SessionManager's disabled flag can hold
 * that notification back. It also checks when the service keeps running and when boot starts it.
 * connectAndStart fills the uid, contact, conversation, prefs and manager fields that send and the
 * assertions use, so tests that send call it first. The @After hook re-enables the session so a
 * test that disables it does not carry that into the next one.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Stored as the ringtone preference and expected back as the notification's sound.
     */
    private static final String SOUND = "content://settings/system/notification_sound";

    private String uid;
    private String contact;
    private String conversation;
    private SharedPreferences prefs;
    private NotificationManager manager;

    @After
    public void enable() {
        // Runs after every test, even a failing one, because the disabled flag is static state
        // shared across tests.
        SessionManager.setDisabled(false);
    }

    /** Signs in, connects to a fresh contact and starts the service, which then listens. */
    private ShadowNotificationManager connectAndStart() throws Exception {
        uid = Tests.signIn(Tests.newNumber());
        contact = Tests.db("users").a().b();
        conversation = Tests.connect(uid, contact, System.currentTimeMillis());
        prefs = PreferenceManager.getDefaultSharedPreferences(Tests.app());
        prefs.edit().putString("PREF_CONTACT_NAME", "Alice")
                .putString("notifications_new_message_ringtone", SOUND).commit();
        // The contact name and ringtone are committed before the service is created, and the await
        // afterwards gives the service time to start listening before the first message.
        Robolectric.buildService(MessageNotificationService.class).create();
        Tests.await(() -> true);
        manager = (NotificationManager) Tests.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager);
    }

    /** Writes a PENDING message and waits until the service has handled it. */
    private String send(String from, String body, long timestamp) throws Exception {
        // Returns the status read back after the service had its turn: DELIVERED when the service
        // handled the message, PENDING when it left it alone.
        String key = Tests.db("conversations/" + conversation + "/messages").a().b();
        Tests.db("conversations/" + conversation + "/messages/" + key)
                .a((Object) new Message(from, "text", body, timestamp, "PENDING"));
        Tests.await(() -> true);
        return (String) Tests.db("conversations/" + conversation + "/messages/" + key + "/status").value();
    }

    private List<String> pending() {
        return ((App) Tests.app()).unreadMessages;
    }

    @Test
    public void contactMessageIsDeliveredAndNotified() throws Exception {
        ShadowNotificationManager notifications = connectAndStart();
        long now = System.currentTimeMillis();

        assertEquals("DELIVERED", send(contact, "Hello", now));
        // Notifications are posted under id 1; the vibration pattern is a zero delay then 100 ms.
        Notification n = notifications.getNotification(1);
        Bundle extras = n.extras;
        assertEquals("Message from Alice", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1 new message", extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertArrayEquals(new long[] {0, 100}, n.vibrate);
        assertEquals(Uri.parse(SOUND), n.sound);

        // A second message replaces the first notification.
        assertEquals("DELIVERED", send(contact, "How are you", now + 1));
        // Still one notification under id 1: the text gets a "..." prefix, the count reaches 2,
        // and the big text lists each body on its own line, each followed by a newline.
        assertEquals(1, notifications.size());
        extras = notifications.getNotification(1).extras;
        assertEquals("...How are you", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("2 new messages", extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("Hello\nHow are you\n",
                extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // The user's own message stays PENDING and clears the unread list.
        assertEquals("PENDING", send(uid, "Fine", now + 2));
        assertTrue(pending().isEmpty());
    }

    @Test
    public void preferencesAndReadStateHoldNotificationsBack() throws Exception {
        ShadowNotificationManager notifications = connectAndStart();
        long now = System.currentTimeMillis();

        // With notifications switched off the message is still delivered, but nothing is shown and
        // nothing is recorded as unread.
        prefs.edit().putBoolean("notifications_new_message", false).commit();
        assertEquals("DELIVERED", send(contact, "one", now));
        assertEquals(0, notifications.size());
        assertTrue(pending().isEmpty());

        // With vibration off and an empty ringtone the notification carries neither a vibration
        // pattern nor a sound.
        prefs.edit().putBoolean("notifications_new_message", true)
                .putBoolean("notifications_new_message_vibrate", false)
                .putString("notifications_new_message_ringtone", "").commit();
        send(contact, "two", now + 1);
        Notification n = notifications.getNotification(1);
        assertEquals("two", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(n.vibrate);
        assertNull(n.sound);

        // Messages already read, or while the session is disabled: delivered, not notified.
        manager.cancelAll();
        // The last-read mark at now + 10 lies after the message at now + 5, so that message counts
        // as already read and is only delivered.
        prefs.edit().putLong("PREF_LAST_MESSAGE_READ_TIMESTAMP", now + 10).commit();
        assertEquals("DELIVERED", send(contact, "old", now + 5));
        assertTrue(pending().isEmpty());
        // Disabling the session holds back even the newer message at now + 20, which is still
        // marked DELIVERED.
        SessionManager.setDisabled(true);
        assertEquals("DELIVERED", send(contact, "off", now + 20));
        assertEquals(0, notifications.size());
        assertTrue(pending().isEmpty());

        // An empty list joins to an empty string, since each line only adds itself and its
        // trailing newline.
        assertEquals("", MessageNotificationService.joinLines(Collections.<String>emptyList()));
    }

    @Test
    public void serviceRunsOnlyWhileConnected() throws Exception {
        // Signed in but not connected: the service stops itself at once and asks not to be
        // restarted.
        Tests.signIn(Tests.newNumber());
        MessageNotificationService service =
                Robolectric.buildService(MessageNotificationService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        service.onDestroy();

        // With a fresh user connected the service stays up and asks to be restarted if killed.
        contact = Tests.db("users").a().b();
        conversation = Tests.connect(Tests.signIn(Tests.newNumber()), contact, 1L);
        service = Robolectric.buildService(MessageNotificationService.class).create().get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        Tests.await(() -> true);
        service.onDestroy();
        // Destroyed, it no longer marks the contact's messages.
        assertEquals("PENDING", send(contact, "late", 2L));
    }

    @Test
    public void bootStartsServiceOnlyWhenConnected() throws Exception {
        String me = Tests.signIn(Tests.newNumber());
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootCompleteBroadcastReceiver().onReceive(Tests.app(), boot);
        // Without a connection the boot broadcast starts nothing; after connecting, the same
        // broadcast starts the notification service.
        assertNull(shadowOf(Tests.app()).getNextStartedService());

        Tests.connect(me, Tests.db("users").a().b(), 1L);
        new BootCompleteBroadcastReceiver().onReceive(Tests.app(), boot);
        Intent started = shadowOf(Tests.app()).getNextStartedService();
        assertEquals(MessageNotificationService.class.getName(), started.getComponent().getClassName());
    }
}
