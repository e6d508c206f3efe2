/*
 * Starts MessageNotificationService for any broadcast it receives when the session reports an
 * active connection; App.onCreate has already initialized SessionManager by then.
 */
package com.pelnetia.angelfish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(SessionManager.getInstance().isConnectionActive()) {
            context.startService(new Intent(context.getApplicationContext(), MessageNotificationService.class));
        }
    }
}
