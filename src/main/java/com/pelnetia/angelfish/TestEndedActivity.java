/*
 * Shows the activity_test_ended layout and nothing else; it has no input handling or navigation of
 * its own.
 */
package com.pelnetia.angelfish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peeragedigital.connectd.R;

public class TestEndedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ended);
    }
}
