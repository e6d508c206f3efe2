/*
 * Drives the settings screen under Robolectric. The profile rows read stored preferences, editing
 * the name saves it locally and under users/<uid>/public, and the photo, help and legal rows open
 * their screens. A picked photo goes through the storage-permission request, is resized, saved,
 * uploaded and replaces the old file. Rows are tapped through click, which finds a preference's
 * position in the list, and started reads the next activity that a tap launched.
 */
package com.pelnetia.angelfish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.peeragedigital.connectd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A real PNG of the given size in the app's cache dir. */
    private static SharedPreferences prefs() {
        // Returns the app's default shared preferences, the store the settings screen reads and
        // writes.
        return PreferenceManager.getDefaultSharedPreferences(Tests.app());
    }

    /** Clicks the preference's row in the settings list, as a tap does. */
    private static void click(Activity activity, Preference preference) {
        ListView list = activity.findViewById(android.R.id.list);
        // Rows are matched by identity; a preference that is not shown in the list is never
        // clicked, and no error is raised.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
    }

    private static String started(Activity activity) {
        // Takes the intent off Robolectric's queue, so each call sees the next started activity
        // once; if nothing was started it fails with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsShowProfileAndOpenRows() throws Exception {
        String uid = Tests.signIn(Tests.newNumber());
        File photo = Tests.png("settings-photo.png", 50, 40);
        // An empty ringtone value is the silent choice, so its summary should read
        // pref_ringtone_silent.
        prefs().edit().putString("PREF_PROFILE_NAME", "Ann").putString("notifications_new_message_ringtone", "")
                .putString("PREF_PROFILE_PHOTO_PATH", photo.getPath()).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);

        EditTextPreference name = (EditTextPreference) fragment.findPreference("PREF_PROFILE_NAME");
        assertEquals("Ann", name.getSummary());
        // Only preferences held the name before this, so opening the settings is what wrote it to
        // the database.
        assertEquals("Ann", Tests.db("users/" + uid + "/public/profileName").value());
        assertEquals(activity.getString(R.string.pref_ringtone_silent),
                fragment.findPreference("notifications_new_message_ringtone").getSummary());

        // Editing the name in its dialog
        click(activity, name);
        name.getEditText().setText("Bob");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved value may arrive only after queued main-thread work runs, so the looper is run
        // until the new name is stored.
        Tests.await(() -> "Bob".equals(prefs().getString("PREF_PROFILE_NAME", null)));
        assertEquals("Bob", name.getSummary());
        assertEquals("Bob", Tests.db("users/" + uid + "/public/profileName").value());

        // The photo row shows the saved photo and opens it full screen
        ImageView photoView = activity.findViewById(R.id.profile_photo);
        // The saved photo reaches the view only after queued main-thread work runs, hence the wait
        // before tapping it.
        Tests.await(() -> photoView.getDrawable() != null);
        photoView.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), full.getStringExtra("image_path"));

        click(activity, fragment.findPreference("pref_help"));
        assertEquals(HelpActivity.class.getName(), started(activity));
        click(activity, fragment.findPreference("pref_legal"));
        assertEquals(LegalActivity.class.getName(), started(activity));

        // The Up arrow arrives as android.R.id.home, and it finishes the activity instead of
        // starting another.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotoIsResizedSavedAndUploaded() throws Exception {
        String uid = Tests.signIn(Tests.newNumber());
        File old = Tests.png("settings-old.png", 10, 10);
        prefs().edit().putString("PREF_PROFILE_PHOTO_PATH", old.getPath()).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The Change button asks for the storage permission first; the grant opens the picker
        ImageView photoView = activity.findViewById(R.id.profile_photo);
        ((ViewGroup) photoView.getParent()).getChildAt(2).performClick();
        // The Change button is the third child of the photo view's parent; with the permission not
        // yet held, the tap makes a request with code 2.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS intent; taking
        // it off the queue here leaves the picker as the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        shadowOf(Tests.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No dialog answers under Robolectric, so the grant is made on the shadow application and
        // the result is handed to the activity directly.
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);

        File picked = Tests.png("settings-pick.png", 1600, 1200);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done once profilePhotoUrl appears in the database, so the saved file can
        // be checked after that.
        Tests.await(() -> Tests.db("users/" + uid + "/public/profilePhotoUrl").value() != null);
        File saved = new File(prefs().getString("PREF_PROFILE_PHOTO_PATH", null));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, so the saved file is measured without decoding
        // its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // 1600x1200 comes back as 800x600: both sides are halved and the 4:3 shape is kept.
        assertEquals(800, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        assertFalse(old.exists());
        Uri url = Uri.parse((String) Tests.db("users/" + uid + "/public/profilePhotoUrl").value());
        assertEquals("file", url.getScheme());
        // The photo url has the file scheme here, so its path is read directly and compared byte
        // for byte with the saved file.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(new File(url.getPath()).toPath()));

        // A uri to a file that does not exist makes saving fail, which shows the
        // error_save_profile_photo toast.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(Tests.app().getCacheDir(), "missing.png"))));
        assertEquals(activity.getString(R.string.error_save_profile_photo), ShadowToast.getTextOfLatestToast());
    }
}
