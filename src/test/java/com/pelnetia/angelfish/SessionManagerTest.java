/*
 * Checks SessionManager's lifecycle: getInstance fails before init, a second init keeps the first
 * instance, and clearConnection drops the connection and its stored keys while the sign-in, uid
 * and token flag stay.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void initOnceThenClearOnlyTheConnection() throws Exception {
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field by reflection puts the class back in its never-initialised
        // state, whatever earlier tests in the run left there.
        instance.set(null, null);
        try {
            SessionManager.getInstance();
            fail();
        } catch (IllegalStateException expected) {
        }
        SessionManager.init(Tests.app());
        SessionManager session = SessionManager.getInstance();
        SessionManager.init(Tests.app());
        assertTrue(session == SessionManager.getInstance());

        String uid = Tests.signIn(Tests.newNumber());
        // connect stores the conversation key and contact uid and marks the connection active; the
        // two remaining connection keys are written just below so clearConnection has all four to
        // remove.
        Tests.connect(uid, Tests.db("users").a().b(), 1);
        session = SessionManager.getInstance();
        session.setTokenUpdated(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Tests.app());
        prefs.edit().putString("PREF_CONTACT_NAME", "Ann").putLong("PREF_CONNECTED_TIMESTAMP", 1).commit();

        session.clearConnection();
        assertFalse(session.isConnectionActive());
        for (String key : new String[] {"PREF_CONNECTED_TIMESTAMP", "PREF_CONVERSATION_KEY", "PREF_CONTACT_UID",
                "PREF_CONTACT_NAME"}) {
            assertFalse(key, prefs.contains(key));
        }
        // Only the connection goes, so the user is still signed in with the same uid afterwards.
        assertTrue(session.isLoggedIn());
        assertEquals(uid, session.getUid());
        assertTrue(session.isTokenUpdated());
    }
}
