/*
 * Only sets the activity_main layout; any conversation behaviour comes from the fragment that
 * layout holds, not from this class.
 */
package com.pelnetia.angelfish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peeragedigital.connectd.R;

/**
 * Conversation screen: its layout's root, main_content, holds ConversationFragment. The manifest lets
 * the keyboard resize it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
