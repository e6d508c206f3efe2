/*
 * Lets the user type a profile name and saves it in two places: under PREF_PROFILE_NAME in the
 * default preferences, and through AppEndpoints.saveProfileName in the data store. It then opens
 * ProfileActivity, which shows the stored name, and closes itself.
 */
package com.pelnetia.angelfish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peeragedigital.connectd.R;

public class ProfileNameActivity extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);

        final EditText nameInput = findViewById(R.id.edit_profile_name);
        Button saveButton = findViewById(R.id.profile_name_btn);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor =
                        PreferenceManager
                                .getDefaultSharedPreferences(ProfileNameActivity.this).edit();
                // The text is stored exactly as typed, with no trimming or validation.
                editor.putString("PREF_PROFILE_NAME", nameInput.getText().toString
                        ());
                editor.commit();

                // save name to the data store
                AppEndpoints.saveProfileName(nameInput.getText().toString());

                // start the profile activity
                Intent introIntent = new Intent(ProfileNameActivity.this, ProfileActivity.class);
                startActivity(introIntent);
                // finish removes this screen, so Back from the profile does not return to name
                // entry.
                finish();
            }
        });
    }
}
