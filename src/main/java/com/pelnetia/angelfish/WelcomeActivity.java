/*
 * Entry screen that verifies a phone number, registers it with a backend function and moves the
 * user on to profile setup. The continue button starts AccountKitActivity for a phone login, and
 * its result comes back in onActivityResult. That method posts the verified number to the
 * "register" function and passes any returned token to the shared FirebaseAuth instance. It then
 * calls on the user's registrationPending node, whose completion decides between storing the
 * number and uid and opening ProfileNameActivity, or an error. Every failure goes through
 * showError. A user the session already reports as logged in is sent straight to ProfileActivity.
 */
package com.pelnetia.angelfish;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.p;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.AdvancedUIManager;
import com.facebook.accountkit.ui.AdvancedUIManagerWrapper;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.SkinManager;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.google.android.gms.c.fj;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.peeragedigital.connectd.R;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity {
    static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Ties the login launch in onCreate to the result check in onActivityResult; it is a mutable
     * static, so changing it changes both.
     */
    public static int REQUEST_CODE = 99;


    private TextView termsText;
    FirebaseAuth auth;
    SharedPreferences prefs;

    /**
     * Shown while the registration request runs; showError hides it and onDestroy dismisses it.
     */
    private AlertDialog progressDialog;

    private void showError(String errorText) {
        // Every failure path ends here, so hiding the dialog here clears the spinner for all of
        // them.
        progressDialog.hide();
        Toast toast = Toast.makeText(this, errorText, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The result arrives in the "account_kit_log_in_result" extra; when loginResult.a() is
            // null, the else branch reports the number as unverified.
            com.facebook.accountkit.g loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.a() != null) {
                AccountKit.a(new com.facebook.accountkit.d() {
                    @Override
                    public void a() {
                        showError("Unable to verify phone number.");
                    }

                    @Override
                    public void a(Object result) {
                        // The result is cast to com.facebook.accountkit.b, and the text of its
                        // field a becomes the number sent to the server and saved later.
                        p phoneNumber = ((com.facebook.accountkit.b) result).a;
                        final String phoneString = phoneNumber.toString();

                        progressDialog.show();

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("phoneNumber", phoneString);
                        // The body is {"phoneNumber": <number>}; with a non-null body this
                        // JsonObjectRequest constructor sends a POST.
                        JSONObject jsonParams = new JSONObject(params);

                        String registerUrl = AppEndpoints.getFunctionsUrl(WelcomeActivity.this, "register");
                        // A new request queue is created for each attempt.
                        final RequestQueue requestQueue = Volley.newRequestQueue(WelcomeActivity.this);
                        final Request jsonRequest = new JsonObjectRequest(registerUrl, jsonParams,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // Three response shapes are handled: a "token" field
                                            // continues registration, an "error" object picks a
                                            // message by its code, and anything else is a generic
                                            // failure.
                                            if (response.has("token")) {
                                                final String accessToken = response.getString("token");
                                                // The token is passed to auth.a; the listener
                                                // continues only when task.b() is true and otherwise
                                                // tells the user registration failed.
                                                auth.a(accessToken).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                                    @Override
                                                    public void onComplete(Task<AuthResult> task) {
                                                        if (task.b()) {
                                                            final String uid = task.c().a().c();
                                                            DatabaseReference db = FirebaseDatabase.getInstance().getReference();
                                                            // The completion listener on registrationPending
                                                            // gets null on success and an error object
                                                            // otherwise; only the null case saves state and
                                                            // moves on.
                                                            db.a("users").a(uid).a("registrationPending").a(new DatabaseReference.a() {
                                                                @Override
                                                                public void a(com.google.firebase.database.c databaseError) {
                                                                    if (databaseError == null) {
                                                                        SharedPreferences.Editor editor = prefs.edit();
                                                                        editor.putString("PREF_PHONE_NUMBER", phoneString);
                                                                        editor.putString("PREF_UID", uid);
                                                                        // commit writes synchronously, so PREF_PHONE_NUMBER
                                                                        // and PREF_UID are stored before the next screen
                                                                        // starts.
                                                                        editor.commit();
                                                                        Intent intent = new Intent(WelcomeActivity.this, ProfileNameActivity.class);
                                                                        startActivity(intent);
                                                                        // Finishing takes the welcome screen off the back
                                                                        // stack, so pressing back in profile setup doesn't
                                                                        // return here.
                                                                        WelcomeActivity.this.finish();
                                                                    } else {
                                                                        showError("Could not complete registration");
                                                                        // Sign the user out again: drop the cached token and the stored user
                                                                        if (auth.b != null) {
                                                                            fj userStore = auth.c_3;
                                                                            FirebaseUser currentUser = auth.b;
                                                                            com.google.android.gms.common.internal.c.a(currentUser);
                                                                            userStore.a(String.format("com.google.firebase.auth.GET_TOKEN_RESPONSE.%s", currentUser.c()));
                                                                            auth.b = null;
                                                                        }
                                                                        auth.c_3.a("com.google.firebase.auth.FIREBASE_USER");
                                                                        auth.a((FirebaseUser) null);
                                                                    }

                                                                }
                                                            });
                                                        } else {
                                                            showError("Registration failed. Please try again.");
                                                        }
                                                    }
                                                });
                                            } else if (response.has("error")) {
                                                // Error code "1" marks an already registered number
                                                // and also calls AccountKit.c(). A missing "code"
                                                // makes getString throw JSONException, which is
                                                // caught below as a generic failure.
                                                if ("1".equals(response.getJSONObject("error").getString("code"))) {
                                                    showError("Phone number already registered.");
                                                    AccountKit.c();
                                                } else {
                                                    showError("Could not complete registration.");
                                                }
                                            } else {
                                                showError("Could not complete registration.");
                                            }
                                        } catch (JSONException jsone) {
                                            showError("Could not complete registration.");
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Network failures and HTTP error statuses land here with the same
                                // generic message.
                                showError("Could not complete registration.");
                            }
                        });
                        requestQueue.add(jsonRequest);
                    }
                });
            } else {
                showError("Unable to verify phone number.");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auth = FirebaseAuth.getInstance();
        AccountKit.a(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Created before the layout so that showError and onDestroy always have a dialog to act
        // on.
        progressDialog = new SpotsDialog(this, R.style.RegisterProgressDialog);
        setContentView(R.layout.activity_welcome);
        Button continueBtn = findViewById(R.id.welcome_continue_btn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(WelcomeActivity.this, AccountKitActivity.class);
                AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                        new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
                // With a set to a SkinManager and m set to -1, both branches below are skipped:
                // the first because a is not null, the second because m is -1. Only the
                // AdvancedUIManager check can still replace a.
                configurationBuilder.a = new SkinManager(SkinManager.Skin.CONTEMPORARY, getResources().getColor(R.color.colorPrimary));
                configurationBuilder.m = -1;
                // Resolve the UI manager and theme before creating the configuration
                if (configurationBuilder.a == null) {
                    configurationBuilder.a = new ThemeUIManager(configurationBuilder.m);
                } else if (configurationBuilder.m != -1 && configurationBuilder.a instanceof SkinManager) {
                    configurationBuilder.a.a(configurationBuilder.m);
                }
                if (configurationBuilder.a instanceof AdvancedUIManager) {
                    configurationBuilder.a = new AdvancedUIManagerWrapper((AdvancedUIManager) configurationBuilder.a, configurationBuilder.m);
                }
                // The configuration is built from the builder's fields a to l plus a trailing
                // (byte) 0 and passed under the extra name AccountKitActivity.n.
                intent.putExtra(
                        AccountKitActivity.n,
                        new AccountKitConfiguration(configurationBuilder.a, configurationBuilder.b,
                                configurationBuilder.c, configurationBuilder.d, configurationBuilder.e,
                                configurationBuilder.f, configurationBuilder.g, configurationBuilder.h,
                                configurationBuilder.i, configurationBuilder.j, configurationBuilder.k,
                                configurationBuilder.l, (byte) 0));
                // The outcome comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        termsText = findViewById(R.id.terms_conditions_help);
        // LinkMovementMethod is what lets the ClickableSpans below receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // The cast needs the layout to give the TextView spannable text; otherwise it throws
        // ClassCastException.
        Spannable spans = (Spannable) termsText.getText();
        ClickableSpan legalLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, LegalActivity.class));
            }
        };
        ClickableSpan helpLink = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, HelpActivity.class));
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The offsets are fixed: [31, 43) becomes the legal link and [46, 50) the help link, each
        // white and underlined. They must match the terms text in the layout; if that text is
        // shorter than 50 characters, setSpan throws IndexOutOfBoundsException.
        spans.setSpan(legalLink, 31, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(colorSpan, 31, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(underlineSpan, 31, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(helpLink, 46, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(Color.WHITE), 46, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spans.setSpan(new UnderlineSpan(), 46, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        termsText.setText(spans);

        // A registered user goes straight on to the home screen.
        if (SessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first launch.
        new AppUpdateChecker(this).checkForceUpdate();
    }
}
