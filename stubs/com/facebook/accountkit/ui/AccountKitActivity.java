// Stand-in for Account Kit's verification screen: a plain screen that takes a phone number with
// its country code and takes it as verified (no SMS). Confirm returns RESULT_OK with a login
// result carrying a token and makes the number the current account; leaving returns a login
// result with no token.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.g;
import com.facebook.accountkit.p;

import java.util.UUID;

public class AccountKitActivity extends Activity {
    /** Intent extra holding the AccountKitConfiguration. */
    public static final String n = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(n);
        if (configuration.theme != -1) {
            setTheme(configuration.theme);
        }
        super.onCreate(savedInstanceState);

        final EditText numberText = new EditText(this);
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberText.setHint("+447700900123");
        Button confirm = new Button(this);
        confirm.setText("Confirm");
        if (configuration.colour != null) {
            confirm.setBackgroundColor(configuration.colour);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(numberText);
        layout.addView(confirm);
        setContentView(layout);

        // Returned when the screen is left without confirming.
        setResult(RESULT_CANCELED, result(null));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = numberText.getText().toString().replaceAll("[\\s()-]", "");
                if (!number.matches("\\+[1-9][0-9]{5,14}")) {
                    numberText.setError("Enter the number with its country code, e.g. +447700900123");
                    return;
                }
                AccountKit.logIn(new p(number));
                // The token is a random UUID that no server issued, unlike Account Kit's access
                // token.
                setResult(RESULT_OK, result(UUID.randomUUID().toString()));
                finish();
            }
        });
    }

    private static Intent result(String token) {
        return new Intent().putExtra("account_kit_log_in_result", new g(token));
    }
}
