// Stand-in for Google Play services' GoogleApiActivity: a plain screen that runs a connection
// failure's resolution PendingIntent and finishes with its result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public class GoogleApiActivity extends Activity {
    public static void a(Context context, PendingIntent resolution, int clientId, boolean notify) {
        Intent intent = new Intent(context, GoogleApiActivity.class)
                .putExtra("pending_intent", resolution)
                .putExtra("failing_client_id", clientId)
                .putExtra("notify_manager", notify);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (state == null) {
            PendingIntent resolution = getIntent().getParcelableExtra("pending_intent");
            try {
                startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The failing client id and notify flag put in the Intent are never read here, while Play
        // services' own screen uses them to report the outcome.
        setResult(resultCode, data);
        finish();
    }
}
