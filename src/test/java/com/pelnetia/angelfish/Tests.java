/*
 * Shared setup for the Robolectric tests: the application, references into the Firebase database,
 * fresh phone numbers, PNG files, and a signed-in and optionally connected user with the
 * preferences the app reads. resetSession and restartApp clear SessionManager's static instance
 * field by reflection before building a new session. await is how tests wait for work that other
 * threads post back to the main looper.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FunctionsServer;
import com.peeragedigital.connectd.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helpers. The database stand-in is one tree for the whole run, so each test takes fresh
 * numbers and users.
 */
final class Tests {
    /**
     * Shared by every test in the run; incrementAndGet hands out 1001, 1002 and so on, each only
     * once.
     */
    private static final AtomicInteger numbers = new AtomicInteger(1000);

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference().a(path);
    }

    /** A UK mobile number that no test has used yet, e.g. "+447700901001". */
    static String newNumber() {
        return "+447700" + (900000 + numbers.incrementAndGet());
    }

    static void startServer() throws Exception {
        // Only the port of functions_base_uri is used.
        FunctionsServer.start(Uri.parse(app().getString(R.string.functions_base_uri)).getPort());
    }

    private static void clearSession() throws Exception {
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null instance makes the next getInstance throw IllegalStateException until init runs,
        // as SessionManagerTest checks.
        instance.set(null, null);
    }

    /** SessionManager is one per process, while each test has a new application: start it anew. */
    static SessionManager resetSession() throws Exception {
        clearSession();
        SessionManager.init(app());
        SessionManager.setDisabled(false);
        // App.onCreate read the earlier test's session, and may have started the service for it.
        shadowOf(app()).clearStartedServices();
        return SessionManager.getInstance();
    }

    /** A real PNG picture of that size in the app's cache folder. */
    static File png(String name, int width, int height) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An ARGB_8888 bitmap starts fully transparent, and PNG is lossless, so the quality of
            // 100 has no effect; a file of the same name is overwritten.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the app again as a new process would, with what is stored now. */
    static void restartApp() throws Exception {
        clearSession();
        // With the instance cleared, onCreate does not find the earlier SessionManager.
        app().onCreate();
    }

    /** Runs the main thread's work until the condition holds; other threads post back to it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about ten seconds, plus the time idle takes, before
        // the test fails.
        for (int i = 0; i < 500; i++) {
            // idle runs everything queued on the main looper, including callbacks that other
            // threads posted, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A registered user with a fresh number, signed in and stored as WelcomeActivity stores it. */
    static String signIn(String number) throws Exception {
        // The session is reset first, so it belongs to this test's application.
        resetSession();
        DatabaseReference user = db("users").a();
        user.a("phoneNumber").a((Object) number);
        // The sign-in string joins "custom:" with the value of user.b(), the same value stored as
        // PREF_UID and returned.
        FirebaseAuth.getInstance().a("custom:" + user.b());
        // commit writes synchronously, so the app sees these values at once.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("PREF_UID", user.b()).putString("PREF_PHONE_NUMBER", number).commit();
        return user.b();
    }

    /** Connects two users as the functions stand-in does; the first one's session keeps it. */
    static String connect(String uid, String contactUid, long connectedTimestamp) {
        DatabaseReference conversation = db("conversations").a();
        // Each user's connection names the other and both share one conversation; the connected
        // timestamp goes only to the database, not to preferences.
        conversation.a("connectedTimestamp").a((Object) connectedTimestamp);
        db("users/" + uid + "/connection").a((Object) contactUid);
        db("users/" + uid + "/conversation").a((Object) conversation.b());
        db("users/" + contactUid + "/connection").a((Object) uid);
        db("users/" + contactUid + "/conversation").a((Object) conversation.b());
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("PREF_CONVERSATION_KEY", conversation.b())
                .putString("PREF_CONTACT_UID", contactUid)
                .putBoolean("PREF_CONNECTION_ACTIVE", true).commit();
        return conversation.b();
    }
}
