/*
 * Shows this user's profile and, when a connection is active, the connected contact with photo,
 * name and how long the two have been connected. Connecting starts from a picked phone contact or
 * a typed number and ends in connectContact, which posts an id token and the number to the connect
 * function. Disconnecting starts with a long press on the contact photo, which is dragged onto the
 * disconnect bar, confirmed in DisconnectDialogActivity and sent by disconnectContact. onResume
 * follows the user's database record and, while that record names both a conversation and a
 * contact, the contact's public info and the conversation's connected timestamp. SessionManager's
 * connection flag is the state that updateConnectionViews turns into what the screen shows.
 */
package com.pelnetia.angelfish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.j;
import com.google.firebase.iid.FirebaseInstanceId;
import com.peeragedigital.connectd.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ContactNumberListener so that a number typed into ContactNumberDialog comes back
 * through onNumberEntered.
 */
public class ProfileActivity extends android.support.v7.app.AppCompatActivity implements ContactNumberDialog.ContactNumberListener {
    private static final String TAG = ProfileActivity.class.getSimpleName();

    TextView connectedTimeView;
    TextView contactNameView;
    CircleImageView contactPhoto;

    private LinearLayout layout;
    private TextView profileNameView;
    private ImageButton convoButton;
    private CircleImageView setPhotoButton;
    private TextView disconnectBar;

    SharedPreferences preferences;

    private String uid;
    /**
     * The same SessionManager singleton uid is read from; its connection flag decides the layout
     * in updateConnectionViews.
     */
    SessionManager connectionManager;

    /**
     * Created at the end of onCreate and shown by connectContact. Each outcome of the connect
     * request hides it, and onDestroy dismisses it.
     */
    private AlertDialog progressDialog;

    // What onResume listens to, removed again in onPause.
    private com.google.firebase.database.DatabaseReference userRef, publicInfoRef, connectedTimestampRef;
    private com.google.firebase.database.n userListener, profileListener, connectedTimeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        uid = SessionManager.getInstance().getUid();
        connectionManager = SessionManager.getInstance();

        // The messaging token is uploaded only while SessionManager reports that the stored one is
        // not current.
        if (!connectionManager.isTokenUpdated()) {
            // update message token
            LocalFirebaseInstanceIdService.uploadMessageToken(this,
                    FirebaseInstanceId.a().b());
        }

        // Root layout, whose background updateConnectionViews swaps between the connected and
        // unconnected look.
        layout = findViewById(R.id.profile_layout);

        connectedTimeView = findViewById(R.id.profile_connected_time);

        contactNameView = findViewById(R.id.profile_contact_name);

        // display the photo of your contact
        contactPhoto = findViewById(R.id.profile_contact_photo);

        setPhotoButton = findViewById(R.id.set_profile_photo_btn);
        setPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsIntent = new Intent(ProfileActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);
            }
        });

        // set your profile photo if it exists
        File photoFile = ProfilePhotoUtils.getProfilePhotoFile(this);
        // With a null file the button keeps whatever image the layout gives it.
        if (photoFile != null) {
            ProfilePhotoUtils.loadProfilePhoto(this, setPhotoButton, photoFile);
        }

        // profile name
        profileNameView = findViewById(R.id.profile_name);

        convoButton = findViewById(R.id.profile_convo_btn);
        convoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(ProfileActivity.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK closes any activities above an existing MainActivity in
                // its task instead of stacking a new copy, and finish drops this screen from the
                // back stack.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            }
        });

        // click to invite a contact
        findViewById(R.id.invite_contact_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Asks for a single phone-number entry; the pick comes back in onActivityResult
                // under request code 1.
                intent.setType(CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, 1);
            }
        });

        disconnectBar = findViewById(R.id.disconnect_bar);
        disconnectBar.setOnDragListener(new View.OnDragListener() {
            // True while the drag is over the bar; DRAG_ENDED uses it to tell a drop on the bar
            // from a drop anywhere else.
            private boolean hovering;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The dragged view handed over as local state by the long-click listener, which is
                // contactPhoto.
                View view = (View) event.getLocalState();

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // A new drag starts away from the bar, whatever the last one ended on.
                        hovering = false;
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        hovering = true;
                        disconnectBar.setBackgroundColor(
                                getResources()
                                        .getColor(R.color.colorBlackOpacity));
                        break;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        hovering = false;
                        disconnectBar.setBackgroundColor(
                                getResources()
                                        .getColor(R.color.colorWhiteLightOpacity));
                        break;

                    // Reached only for a drop on the bar itself. The photo and name stay hidden
                    // while the dialog is open, and request code 3 brings its answer back.
                    case DragEvent.ACTION_DROP:
                        Intent disconnectIntent =
                                new Intent(ProfileActivity.this, DisconnectDialogActivity.class);
                        startActivityForResult(disconnectIntent, 3);
                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        // After a drop on the bar hovering is still true, so the views stay hidden
                        // here and onActivityResult or disconnectContact shows them again. A drop
                        // elsewhere restores them and the bar colour at once.
                        if (!hovering) {
                            view.setVisibility(View.VISIBLE);
                            contactNameView.setVisibility(View.VISIBLE);
                            disconnectBar.setBackgroundColor(
                                    getResources()
                                            .getColor(R.color.colorWhiteLightOpacity));
                        }

                    default:
                        break;
                }
                // Returning true for every event, DRAG_STARTED included, keeps the bar receiving
                // the rest of the drag events.
                return true;
            }
        });

        contactPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // The clip carries no data: the drop is recognised by where it lands, and the
                // dragged view travels as local state.
                ClipData data = ClipData.newPlainText("", "");

                view.startDrag(data, shadowBuilder, view, 0);
                // Hides the photo and name so only the drag shadow appears to move; DRAG_ENDED or
                // the dialog result shows them again.
                contactNameView.setVisibility(View.INVISIBLE);
                view.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        contactPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is written by profileListener in onResume; until it has stored one, a
                // click does nothing.
                String contactPhotoUrl = preferences
                        .getString("PREF_CONTACT_PHOTO_URL", null);
                if (contactPhotoUrl != null) {
                    Intent photoIntent = new Intent(ProfileActivity.this,
                            FullScreenImageActivity.class);
                    photoIntent.putExtra("image_path", contactPhotoUrl);
                    photoIntent.putExtra("title", getProfileName());
                    startActivity(photoIntent);
                }
            }
        });

        // Lays out the screen from the stored connection flag before onResume's database read
        // confirms or changes it.
        updateConnectionViews();

        progressDialog = new SpotsDialog(this, R.style.ConnectProgressDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss rather than hide, so the dialog window is not left attached to the finished
        // activity.
        progressDialog.dismiss();
    }

    /**
     * Waits for the task started below. Its result supplies the idToken that is sent with
     * contactNumber to the connect function, and the progress dialog stays up until one of the
     * outcomes hides it.
     */
    private void connectContact(final String contactNumber) {
        progressDialog.show();

        FirebaseAuth.getInstance().b
                .h()
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<j>() {
                    @Override
                    public final void onComplete(com.google.android.gms.tasks.Task<j> task) {
                        if (task.b()) {
                            String idToken = task.c().a;

                            // establish a connection with your contact
                            Map<String, String> params = new HashMap<>();
                            params.put("idToken", idToken);
                            params.put("contactNumber", contactNumber);

                            // Built from a map of strings, so both values travel as JSON strings.
                            JSONObject parameters = new JSONObject(params);

                            String url = AppEndpoints.getFunctionsUrl(ProfileActivity.this,
                                    "connect");

                            RequestQueue queue = Volley.newRequestQueue(ProfileActivity.this);
                            Request jsObjRequest =
                                    new JsonObjectRequest(url, parameters,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    // Hidden as soon as any response arrives; the
                                                    // branches below hide it again before their toasts.
                                                    progressDialog.hide();

                                                    try {
                                                        // Three response shapes are handled: a success
                                                        // object carrying conversationKey, an error object
                                                        // carrying a code, or anything else, which gets the
                                                        // same toast as a JSON parse failure.
                                                        if (response.has("success")) {
                                                            JSONObject success =
                                                                    response.getJSONObject(
                                                                            "success");
                                                            String conversationKey =
                                                                    success.getString(
                                                                            "conversationKey");

                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            editor.putString("PREF_CONVERSATION_KEY",
                                                                    conversationKey);
                                                            // commit writes synchronously, so the conversation
                                                            // key is stored before MainActivity starts.
                                                            editor.commit();

                                                            // Sets the flag that updateConnectionViews and
                                                            // MessageNotificationService read.
                                                            connectionManager.setConnectionActive();

                                                            Intent conversationIntent = new Intent(
                                                                    ProfileActivity.this,
                                                                    MainActivity.class);
                                                            startActivity(conversationIntent);
                                                            finish();
                                                        } else if (response.has("error")) {
                                                            JSONObject error =
                                                                    response.getJSONObject("error");
                                                            String errorCode = error.getString(
                                                                    "code");

                                                            // The invite dialog is built from the number just
                                                            // tried and this user's PREF_PHONE_NUMBER, which may
                                                            // be null. Code 4 and every other code end in a
                                                            // toast instead.
                                                            if ("5".equals(errorCode)) {
                                                                // contact was not found so invite

                                                                InviteContactDialog invite =
                                                                        InviteContactDialog
                                                                                .newInstance(
                                                                                        contactNumber,
                                                                                        preferences
                                                                                                .getString(
                                                                                                        "PREF_PHONE_NUMBER",
                                                                                                        null));
                                                                invite.a(d(), invite.TAG);
                                                            } else if ("4".equals(errorCode)) {
                                                                progressDialog.hide();
                                                                Toast.makeText(ProfileActivity.this,
                                                                        "Cannot connect to " +
                                                                                "yourself",
                                                                        Toast.LENGTH_LONG)
                                                                        .show();
                                                            } else {
                                                                progressDialog.hide();
                                                                Toast.makeText(ProfileActivity.this,
                                                                        "Unable to connect with " +
                                                                                "contact",
                                                                        Toast.LENGTH_LONG)
                                                                        .show();
                                                            }
                                                        } else {
                                                            progressDialog.hide();
                                                            Toast.makeText(ProfileActivity.this,
                                                                    "Unable to " +
                                                                            "connect with " +
                                                                            "contact",
                                                                    Toast.LENGTH_LONG).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        progressDialog.hide();
                                                        Toast.makeText(ProfileActivity.this,
                                                                "Unable to " +
                                                                        "connect with " +
                                                                        "contact",
                                                                Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // On a network or server failure nothing is stored
                                                    // and the connection state is unchanged, so the user
                                                    // can try again.
                                                    progressDialog.hide();
                                                    Toast.makeText(ProfileActivity.this,
                                                            "Unable to connect with contact. Please try again later",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            });

                            // The first argument is the initial timeout in milliseconds, here 0;
                            // the retry count and backoff multiplier keep Volley's defaults.
                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            queue.add(jsObjRequest);
                        } else {
                            // If the task fails, no request is sent at all.
                            progressDialog.hide();
                            Toast.makeText(ProfileActivity.this,
                                    "Unable to connect with contact. Please try again later",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Uses the same token step as connectContact, then posts blockContact to the disconnect
     * function; unlike connecting, it shows no progress dialog.
     */
    private void disconnectContact(final boolean blockContact) {
        FirebaseAuth.getInstance().b
                .h()
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<j>() {
                    @Override
                    public final void onComplete(com.google.android.gms.tasks.Task<j> task) {
                        if (task.b()) {
                            String idToken = task.c().a;

                            // disconnect from your contact
                            Map<String, String> params = new HashMap<>();
                            params.put("idToken", idToken);
                            // String.valueOf turns the flag into "true" or "false", because the
                            // map holds strings only.
                            params.put("blockContact", String.valueOf(blockContact));

                            JSONObject parameters = new JSONObject(params);

                            String url = AppEndpoints.getFunctionsUrl(ProfileActivity.this,
                                    "disconnect");

                            RequestQueue queue = Volley.newRequestQueue(ProfileActivity.this);
                            Request jsObjRequest =
                                    new JsonObjectRequest(url, parameters,
                                            new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    // Only a response with a success key clears the
                                                    // stored connection and switches the screen to the
                                                    // add-contact layout.
                                                    if (response.has("success")) {
                                                        connectionManager.clearConnection();
                                                        updateConnectionViews();
                                                    }
                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // Shows the contact hidden by the drop again.
                                                    updateConnectionViews();
                                                    Toast.makeText(ProfileActivity.this,
                                                            "Unable to disconnect. Please try again later",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            });

                            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            queue.add(jsObjRequest);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // check if we need to do a forced update
        AppUpdateChecker updater = new AppUpdateChecker(this);
        // Runs on every resume, not only on first start, so returning to this screen checks again.
        updater.checkForceUpdate();

        final com.google.firebase.database.DatabaseReference firebaseDatabase =
                com.google.firebase.database.FirebaseDatabase.getInstance().getReference();

        // Read from PREF_PROFILE_NAME on every resume, so a name saved while this screen was
        // paused appears.
        profileNameView.setText(getProfileName());

        // uid was read once in onCreate; the contact and conversation lookups below all start from
        // this user's record.
        userRef = firebaseDatabase.a("users")
                .a(uid);
        userListener = new com.google.firebase.database.n() {
            @Override
            public void c(com.google.firebase.database.b dataSnapshot) {
                // The contact's listeners are added anew below for the data now read.
                removeContactListeners();
                String conversationKey =
                        (String) dataSnapshot.a("conversation").a();
                String contactUid =
                        (String) dataSnapshot.a("connection").a();

                if (contactUid != null && conversationKey != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Both keys are stored in one commit, so PREF_CONVERSATION_KEY and
                    // PREF_CONTACT_UID are written together for the same connection.
                    editor.putString("PREF_CONVERSATION_KEY", conversationKey);
                    editor.putString("PREF_CONTACT_UID", contactUid);
                    editor.commit();

                    connectionManager.setConnectionActive();
                    updateConnectionViews();

                    // enable new message notifications
                    Intent intent = new Intent(getApplicationContext(),
                            MessageNotificationService.class);
                    // Calling startService on a running service only delivers another
                    // onStartCommand, so repeated reads do not run the service's onCreate, or
                    // register its listeners, a second time.
                    startService(intent);
                } else {
                    // Either value missing counts as disconnected. removeContactListeners has
                    // already run above, so this early return also covers listeners from an
                    // earlier read.
                    connectionManager.clearConnection();
                    updateConnectionViews();
                    return;
                }

                // load profile photo if it changed
                publicInfoRef =
                        firebaseDatabase.a("users")
                                .a(contactUid).a("public");

                profileListener = new com.google.firebase.database.n() {
                    @Override
                    public void a(com.google.firebase.database.c databaseError) {
                    }

                    @Override
                    public void c(com.google.firebase.database.b dataSnapshot) {
                        // Either value may be null. Storing null removes the key, so later reads
                        // such as the photo click fall back to their defaults.
                        String url = (String) dataSnapshot.a("profilePhotoUrl").a();
                        String name = (String) dataSnapshot.a("profileName").a();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("PREF_CONTACT_PHOTO_URL", url);
                        editor.putString("PREF_CONTACT_NAME", name);
                        // The stored name is what MessageNotificationService puts in its
                        // notification title the next time it is created.
                        editor.commit();

                        // load profile photo
                        Glide.b(getApplicationContext()).a(url).a()
                                .a(contactPhoto);
                        contactNameView.setText(name);
                    }
                };
                publicInfoRef.a(profileListener);

                // connection related stuff
                connectedTimestampRef = firebaseDatabase.a("conversations")
                        .a(conversationKey).a("connectedTimestamp");

                connectedTimeListener = new com.google.firebase.database.n() {
                    @Override
                    public void a(com.google.firebase.database.c databaseError) {
                    }

                    @Override
                    public void c(com.google.firebase.database.b dataSnapshot) {
                        // Unboxed as a long and compared with System.currentTimeMillis below, so
                        // it is taken as milliseconds.
                        long connectedTimestamp = (long) dataSnapshot.a();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("PREF_CONNECTED_TIMESTAMP", connectedTimestamp);
                        editor.commit();

                        long timeConnected = System.currentTimeMillis() - connectedTimestamp;
                        // A day is 86,400,000 ms and the division truncates. 36 hours gives 1 and
                        // the one-day text; 3.5 days gives 3 and the long text filled with "3". A
                        // timestamp ahead of this device's clock gives 0 or less, and the short
                        // text.
                        long daysConnected = timeConnected / (1000 * 60 * 60 * 24);

                        if (daysConnected < 1) {
                            connectedTimeView.setText(getResources()
                                    .getText(R.string.time_connected_short));
                        } else if (daysConnected == 1) {
                            connectedTimeView.setText(getResources()
                                    .getString(R.string.time_connected_one_day));
                        } else {
                            connectedTimeView.setText(getResources()
                                    .getString(
                                            R.string.time_connected_long,
                                            String.valueOf(daysConnected)));
                        }
                    }
                };

                connectedTimestampRef.a(connectedTimeListener);
            }

            @Override
            public void a(com.google.firebase.database.c databaseError) {
            }
        };

        // Only the user listener is added here; the contact's two listeners are added from inside
        // it once the record names a contact.
        userRef.a(userListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // userRef is assigned in onResume, which always runs before onPause.
        userRef.b(userListener);
        removeContactListeners();
    }

    private void removeContactListeners() {
        // publicInfoRef stays null until a record naming a contact has been read. The two refs and
        // two listeners are assigned in that same callback, so this one check covers all four.
        if (publicInfoRef != null) {
            publicInfoRef.b(profileListener);
            connectedTimestampRef.b(connectedTimeListener);
        }
    }

    /**
     * Turns SessionManager's connection flag into the layout. When active it shows the contact
     * view, connected time and conversation button on the gradient background; otherwise it shows
     * the add-contact view on the other background.
     */
    final void updateConnectionViews() {
        LinearLayout contactView = findViewById(R.id.profile_contact_view);
        LinearLayout addContactView = findViewById(R.id.profile_add_contact_view);

        if (connectionManager.isConnectionActive()) {
            contactView.setVisibility(View.VISIBLE);
            connectedTimeView.setVisibility(View.VISIBLE);

            layout.setBackgroundResource(R.drawable.bg_profile_gradient);

            addContactView.setVisibility(View.GONE);

            contactPhoto.setVisibility(View.VISIBLE);
            contactNameView.setVisibility(View.VISIBLE);
            convoButton.setVisibility(View.VISIBLE);
        } else {
            addContactView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the time view in the layout.
            connectedTimeView.setVisibility(View.INVISIBLE);
            layout.setBackgroundResource(R.drawable.bg_white_triangle);

            contactView.setVisibility(View.GONE);

            convoButton.setVisibility(View.INVISIBLE);
        }
    }

    private String getProfileName() {
        // Null while PREF_PROFILE_NAME is unset; ProfileNameActivity writes this key.
        return preferences.getString("PREF_PROFILE_NAME", null);
    }

    @Override
    public final void onNumberEntered(String contactNumber) {
        connectContact(contactNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match their callers: 1 comes from the invite button's contact pick, 3 from
        // the drop on the disconnect bar.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the URI and query the content provider for the phone number
                    Uri contactUri = data.getData();
                    Cursor cursor =
                            getContentResolver().query(contactUri, null, null, null, null);
                    // Only the first row is read, which holds the single picked entry.
                    cursor.moveToFirst();

                    // Retrieve the phone number from phone number type cursor
                    int column = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);
                    // Spaces are removed before the prefix checks, so a number typed as 07 and
                    // nine digits with a space in between counts as 11 characters.
                    String contactNumber = cursor.getString(column).replaceAll(" ", "");
                    cursor.close();

                    // A number starting with + is sent as it is. An 11-character number starting
                    // with 07 has its first 0 replaced by +44, making it 13 characters. Anything
                    // else goes to ContactNumberDialog for the user to correct, and the answer
                    // returns through onNumberEntered.
                    if (contactNumber.startsWith("+")) {
                        connectContact(contactNumber);
                    } else {
                        if (contactNumber.length() == 11 && contactNumber.startsWith("07")) {
                            connectContact(contactNumber.replaceFirst("0", "+44"));
                        } else {
                            ContactNumberDialog.newInstance(contactNumber).a(d(), "missiles");
                        }
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");

                    // "disconnect" and "block" both go through disconnectContact and differ only
                    // in the blockContact flag; any other value does nothing.
                    switch (result) {
                        case "disconnect":
                            disconnectContact(false);
                            break;
                        case "block":
                            disconnectContact(true);
                            break;
                        default:
                            break;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    contactPhoto.setVisibility(View.VISIBLE);
                    contactNameView.setVisibility(View.VISIBLE);
                    disconnectBar.setBackgroundColor(
                            getResources()
                                    .getColor(R.color.colorWhiteLightOpacity));
                }
                break;
            default:
                break;
        }
    }
}
