// Stand-in for Google Play services' availability helper (GoogleApiAvailability): tells which
// error codes the user can fix and shows the framework dialogs for them.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class c {
    private static final String PACKAGE = "com.google.android.gms";

    /** True for the codes the user can fix: 1 missing, 2 update required, 3 disabled. */
    public boolean a(int code) {
        return code == 1 || code == 2 || code == 3;
    }

    /**
     * Shows the error dialog for a code a(int) accepts. Its button opens the store page (1, 2) or
     * the app's settings (3) from the lifecycle fragment; cancelling it calls the listener.
     */
    public void a(Activity activity, Fragment lifecycle, int code, DialogInterface.OnCancelListener listener) {
        Intent fix = code == 3
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(code == 1 ? "This app needs Google Play services."
                        : code == 2 ? "This app needs a newer Google Play services."
                        : "This app needs Google Play services to be enabled.")
                .setPositiveButton(code == 3 ? "Enable" : code == 1 ? "Install" : "Update",
                        (dialog, which) -> lifecycle.startActivity(fix))
                .setOnCancelListener(listener)
                .show();
    }

    /** Shows the "updating" dialog; cancelling it calls the listener. */
    public static Dialog a(Context context, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage("Updating Google Play services\u2026");
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }
}
