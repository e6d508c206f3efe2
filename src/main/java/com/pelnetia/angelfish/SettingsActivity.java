/*
 * Settings screen that shows preference summaries, opens the help and legal pages, and replaces
 * the profile photo. DefaultPreferenceFragment loads the preference XML and routes the ringtone
 * and profile-name preferences through one shared static change listener. It calls that listener
 * once by hand so the summaries show the stored values. The photo flow runs from
 * requestPhotoPicker through the permission result or the picker result into onActivityResult.
 * That method saves a resized copy, records its path, uploads it under the session uid and writes
 * the download URL to the user's public data.
 */
package com.pelnetia.angelfish;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.peeragedigital.connectd.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.UUID;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Set from the session in onCreate; if it is null, string concatenation turns the storage path
     * into "users/null/profile_photo.jpg".
     */
    String uid;

    /**
     * Being static, it is reachable from the static nested fragment without an activity instance.
     * It keeps no state of its own and works only from the Preference and value passed in. Every
     * branch returns true, so each change is accepted and stored.
     */
    private static Preference.OnPreferenceChangeListener profileChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 when the value matches none of the entry values, and
                // the summary is then cleared.
                int index = listPreference.findIndexOfValue(stringValue);

                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null
                );
                return true;

            } else if (preference instanceof RingtonePreference) {
                // An empty value has no URI to look up, so it is shown with the silent label.
                if (TextUtils.isEmpty(stringValue)) {
                    preference.setSummary(R.string.pref_ringtone_silent);
                    return true;
                } else {
                    Ringtone ringtone = RingtoneManager.getRingtone(
                            preference.getContext(), Uri.parse(stringValue)
                    );

                    // getRingtone returns null for a URI it can't resolve; the summary is then
                    // cleared instead of naming a tone.
                    if (ringtone == null) {
                        preference.setSummary(null);
                        return true;
                    } else {
                        String name = ringtone.getTitle(preference.getContext());
                        // The title replaces the URI string and falls through to the common
                        // setSummary call at the end.
                        stringValue = name;
                    }
                }
            } else if (preference instanceof EditTextPreference) {
                // Only the profile-name field is pushed to the database; other text preferences
                // fall through to the plain summary update below.
                if (preference.getKey().equals("PREF_PROFILE_NAME")) {
                    String profileName = stringValue;
                    preference.setSummary(stringValue);
                    // The fragment also calls this listener by hand on creation. So the stored
                    // name, or "" when none is stored, is written out each time the settings
                    // screen is created, not only when the user edits it.
                    AppEndpoints.saveProfileName(profileName);
                    return true;
                }
            }

            preference.setSummary(stringValue);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // getSupportActionBar returns null when the activity has no action bar, hence the check.
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
        }

        SessionManager session = SessionManager.getInstance();
        uid = session.getUid();

    }

    /**
     * Relies on the keys notifications_new_message_ringtone, PREF_PROFILE_NAME, pref_help and
     * pref_legal existing in R.xml.preferences, since each findPreference result is used directly.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class DefaultPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            // Needed for onOptionsItemSelected below to receive the home (up) button.
            setHasOptionsMenu(true);

            Preference notificationSound = findPreference("notifications_new_message_ringtone");
            notificationSound.setOnPreferenceChangeListener(profileChangeListener);
            // Attaching a listener doesn't fire it, so it is invoked by hand with the stored
            // value, or "" if none, to show the current summary on first display.
            profileChangeListener.onPreferenceChange(
                    notificationSound,
                    PreferenceManager.getDefaultSharedPreferences(
                            notificationSound.getContext()
                    ).getString(notificationSound.getKey(), ""));

            Preference preference = findPreference("PREF_PROFILE_NAME");
            preference.setOnPreferenceChangeListener(profileChangeListener);
            profileChangeListener.onPreferenceChange(
                    preference,
                    PreferenceManager.getDefaultSharedPreferences(
                            preference.getContext()
                    ).getString(preference.getKey(), ""));

            Preference helpPref = findPreference("pref_help");
            helpPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), HelpActivity.class);
                    startActivity(intent);
                    return true;
                }
            });

            Preference legalPref = findPreference("pref_legal");
            legalPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), LegalActivity.class);
                    startActivity(intent);
                    return true;
                }
            });


        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Finishing the host activity returns to whichever screen opened settings.
                getActivity().finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    private void requestPhotoPicker() {
        // When the check on WRITE_EXTERNAL_STORAGE does not return PERMISSION_GRANTED, the second
        // call passes that permission with code 2. onRequestPermissionsResult matches that code to
        // retry; otherwise the gallery picker opens at once.
        if (android.support.v4.b.a.a(SettingsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.b.a.a(SettingsActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Code 2 also tags the permission request; the two results arrive in different
            // callbacks, so they never mix.
            startActivityForResult(intent, 2);
        }
    }

    public void editPhoto(View v) {
        requestPhotoPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a completed pick with code 2 is handled; a cancelled pick returns RESULT_CANCELED
        // and is ignored.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            try {
                // Each photo gets a fresh random name ending in ".jpg", so a new save never reuses
                // the previous file name.
                ProfilePhotoUtils.saveResizedPhoto(this, intent.getData(), new File(UUID.randomUUID().toString() + ".jpg"), new ProfilePhotoUtils.PhotoSaveCallback() {
                    @Override
                    public void onSuccess(File profilePhotoFile) {
                        // The previous photo is looked up and deleted before
                        // PREF_PROFILE_PHOTO_PATH is overwritten with the new path.
                        File oldFile = ProfilePhotoUtils.getProfilePhotoFile(SettingsActivity.this);
                        if (oldFile != null
                                && oldFile.exists()) {
                            oldFile.delete();
                        }

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("PREF_PROFILE_PHOTO_PATH", profilePhotoFile.getAbsolutePath());
                        // commit writes synchronously, so the new path is stored before the upload
                        // starts.
                        editor.commit();

                        FirebaseStorage storage = FirebaseStorage.getInstance();
                        // An empty storage.b would leave the gs URI built below with no authority,
                        // so this fails early with IllegalStateException.
                        if (TextUtils.isEmpty(storage.b)) {
                            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
                        }
                        // Reference to the root of the storage bucket
                        Uri rootUri = new Uri.Builder().scheme("gs").authority(storage.b).path("/").build();
                        com.google.android.gms.common.internal.c.a(rootUri, "uri must not be null");
                        String bucketName = storage.b;
                        com.google.android.gms.common.internal.c.b(TextUtils.isEmpty(bucketName) || rootUri.getAuthority().equalsIgnoreCase(bucketName),
                                "The supplied bucketname does not match the storage bucket of the current instance.");
                        StorageReference rootRef = new StorageReference(rootUri, storage);
                        Uri fileUri = Uri.fromFile(profilePhotoFile);
                        // The string "users/<uid>/profile_photo.jpg" is passed to rootRef.a, and
                        // the result is the upload target; every upload for a user uses that same
                        // name.
                        StorageReference ref = rootRef.a("users/" + uid + "/profile_photo.jpg");
                        com.google.android.gms.common.internal.c.b(fileUri != null, "uri cannot be null");
                        UploadTask task = new UploadTask(ref, fileUri);
                        if (task.a(2)) {
                            task.f();
                        }

                        task
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // The local photo and its stored path are kept even when
                                        // the upload fails.
                                        Toast.makeText(SettingsActivity.this, "Profile photo not sent to server", Toast.LENGTH_LONG).show();

                                    }
                                })
                                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                        Uri downloadUrl = null;
                                        // Only the first URI in the metadata's list is used; a
                                        // null metadata or an empty list leaves downloadUrl null.
                                        StorageMetadata metadata = taskSnapshot.b;
                                        if (metadata != null) {
                                            List<Uri> downloadUris = metadata.a();
                                            if (downloadUris.size() > 0) {
                                                downloadUrl = downloadUris.get(0);
                                            }
                                        }
                                        // Without a download URL there is nothing to publish.
                                        if (downloadUrl == null) {
                                            return;
                                        }
                                        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
                                        // The URL goes in as a string through the same users, uid,
                                        // public chain that AppEndpoints.saveProfileName uses for
                                        // profileName.
                                        db.a("users")
                                                .a(uid)
                                                .a("public")
                                                .a("profilePhotoUrl")
                                                .a((Object) downloadUrl.toString());
                                    }
                                })
                        ;
                    }

                    @Override
                    public void onFailure() {
                        // Reports a failed resize or save; nothing is uploaded in this case.
                        Toast.makeText(SettingsActivity.this, R.string.error_save_profile_photo, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (FileNotFoundException ex) {
                Toast.makeText(this, R.string.error_save_profile_photo, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the permission request is interrupted, so the length
                // is checked before index 0 is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the photo flow restarts from the top; a denial does nothing.
                    requestPhotoPicker();
                }
            }
            break;
        }
    }
}
