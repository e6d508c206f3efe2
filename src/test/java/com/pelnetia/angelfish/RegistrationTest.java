/*
 * Covers WelcomeActivity's registration and start-up paths under Robolectric. It verifies a number
 * through AccountKitActivity, registers it through the functions server, and refuses a duplicate,
 * an unverified or an unreachable case. It also checks that a signed-in user skips the welcome
 * screen and that a force-update dialog appears depending on the values put into
 * com.google.firebase.b.a.server. setUp starts the functions server and resets the session so each
 * test starts signed out, and tearDown clears those values so an update request does not spill
 * into the next test.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.firebase.functions.FunctionsServer;
import com.peeragedigital.connectd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 and 2: the app's start, registration through Account Kit and the "register" function, and
 * the force-update check that every start runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() throws Exception {
        Tests.startServer();
        Tests.resetSession();
    }

    @After
    public void tearDown() {
        com.google.firebase.b.a.server.clear();
    }

    /** Opens Account Kit from the continue button, confirms the number (or leaves) and hands back its result. */
    private WelcomeActivity verify(String number) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_continue_btn).performClick();
        Intent request = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AccountKitActivity.class.getName(), request.getComponent().getClassName());

        AccountKitActivity accountKit = Robolectric.buildActivity(AccountKitActivity.class, request).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) accountKit.findViewById(android.R.id.content)).getChildAt(0);
        if (number != null) {
            ((EditText) screen.getChildAt(0)).setText(number);
            screen.getChildAt(1).performClick();
        } else {
            accountKit.finish();
        }
        // Hands the Account Kit result code and intent back to the welcome screen, as the system
        // would after the launched activity finishes.
        shadowOf(welcome).receiveResult(request, shadowOf(accountKit).getResultCode(),
                shadowOf(accountKit).getResultIntent());
        return welcome;
    }

    @Test
    public void registersTheVerifiedNumberAndAsksForAProfileName() throws Exception {
        String number = Tests.newNumber();
        WelcomeActivity welcome = verify(number);

        // Registration completes asynchronously, so wait until the welcome screen starts its next
        // activity.
        Tests.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(ProfileNameActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        String uid = SessionManager.getInstance().getUid();
        // The verified number is stored for the new uid, no registrationPending flag is left
        // behind, and the number is kept in the preferences.
        assertEquals(number, Tests.db("users/" + uid + "/phoneNumber").value());
        assertNull(Tests.db("users/" + uid + "/registrationPending").value());
        assertEquals(number, PreferenceManager.getDefaultSharedPreferences(welcome)
                .getString("PREF_PHONE_NUMBER", null));
    }

    @Test
    public void refusesARegisteredNumberAndAnUnverifiedOne() throws Exception {
        String number = Tests.newNumber();
        // The number is already registered, so verifying it must fail with a toast and leave no
        // uid in the session.
        Tests.db("users").a().a("phoneNumber").a((Object) number);

        verify(number);
        Tests.await(() -> "Phone number already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SessionManager.getInstance().getUid());
        // Account Kit was logged out, so the next attempt verifies again.
        final boolean[] noAccount = {false};
        // The array lets the anonymous callback set a flag the test reads; the assertion needs the
        // callback to have run before AccountKit.a returns.
        AccountKit.a(new com.facebook.accountkit.d() {
            @Override
            public void a() {
                noAccount[0] = true;
            }

            @Override
            public void a(Object account) {
            }
        });
        assertTrue(noAccount[0]);

        verify(null);
        // No await is needed: the unverified result shows its toast as soon as the result arrives.
        assertEquals("Unable to verify phone number.", ShadowToast.getTextOfLatestToast());

        // The functions server can't be reached.
        FunctionsServer.stop();
        verify(Tests.newNumber());
        Tests.await(() -> "Could not complete registration.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchesTheWelcomeScreenWhichARegisteredUserSkips() throws Exception {
        // The app's launch intent targets the welcome screen, which stays open for a user who is
        // signed out.
        Intent launch = Tests.app().getPackageManager().getLaunchIntentForPackage(Tests.app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get().isFinishing());

        // Once signed in, the welcome screen goes straight to the profile screen and finishes.
        Tests.signIn(Tests.newNumber());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A connected user's start brings the notification service up.
        PreferenceManager.getDefaultSharedPreferences(welcome).edit()
                .putBoolean("PREF_CONNECTION_ACTIVE", true).commit();
        // The connection flag is committed before the restart, because it is read when the app
        // starts.
        Tests.restartApp();
        assertEquals(MessageNotificationService.class.getName(),
                shadowOf(Tests.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void asksForAnUpdateOnlyWhenRequiredAndTheVersionDiffers() throws Exception {
        com.google.firebase.b.a.server.put("force_update_required", "true");
        com.google.firebase.b.a.server.put("force_update_current_version", "14");
        // Version 14 differs from the app's own version, so with an update required the dialog
        // must appear when the welcome screen opens.
        com.google.firebase.b.a.server.put("force_update_store_url", "https://store.example/connectd");
        Tests.restartApp();
        Tests.await(() -> true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available", shadowOf(dialog).getTitle());
        // The positive button opens the store URL in a view intent; the negative button finishes
        // the welcome screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tests.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent store = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/connectd", store.getDataString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Tests.await(welcome::isFinishing);

        // The same version, or an update that is not required, asks nothing.
        com.google.firebase.b.a.server.put("force_update_current_version", "15");
        assertNoUpdateDialog();
        com.google.firebase.b.a.server.put("force_update_current_version", "14");
        com.google.firebase.b.a.server.put("force_update_required", "false");
        assertNoUpdateDialog();
    }

    /**
     * Compares the latest dialog before and after the welcome screen opens; any new dialog would
     * change it.
     */
    private void assertNoUpdateDialog() throws Exception {
        Tests.restartApp();
        Tests.await(() -> true);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
