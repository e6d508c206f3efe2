/*
 * Shows three buttons that share one click handler; the id of the clicked button picks the result.
 * The result is set before finish() so that the caller receives it.
 */
package com.pelnetia.angelfish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peeragedigital.connectd.R;

/**
 * Asks whether to disconnect from the contact, block them or cancel. Returns RESULT_OK with extra
 * "result" = "disconnect" or "block", or RESULT_CANCELED.
 */
public class DisconnectDialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_dialog);

        // All three buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.disconnect_btn).setOnClickListener(this);
        findViewById(R.id.block_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // Any id other than cancel and block counts as disconnect.
            data.putExtra("result", v.getId() == R.id.block_btn ? "block" : "disconnect");
            setResult(RESULT_OK, data);
        }
        // Runs on every path, so each tap sets one result and closes the screen.
        finish();
    }
}
