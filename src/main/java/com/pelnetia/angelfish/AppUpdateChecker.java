/*
 * Shows a blocking update dialog when a remotely stored version string differs from the installed
 * version code. checkForceUpdate reads a flag, a version and a store URL by key, all in the
 * "configns:firebase" namespace, from the object returned by com.google.firebase.b.a.a(). It
 * compares the version with getVersionCode, and on a mismatch builds a dialog whose buttons either
 * open the store URL or finish the held activity.
 */
package com.pelnetia.angelfish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUpdateChecker {

    private static final String TAG = AppUpdateChecker.class.getSimpleName();
    /**
     * The activity supplies the context for the version lookup and the dialog, and is the one that
     * starts the store intent or is finished.
     */
    Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when the package manager cannot find this package, which then counts as a mismatch
     * against any stored version except "0".
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
        return versionCode;
    }

    public final void checkForceUpdate() {

        com.google.firebase.b.a remoteConfig = com.google.firebase.b.a.a();

        if(remoteConfig.b("force_update_required", "configns:firebase"))
        {
            final String currentVersion = remoteConfig.a("force_update_current_version", "configns:firebase");
            int versionCode = getVersionCode(activity);
            final String storeUrl = remoteConfig.a("force_update_store_url", "configns:firebase");

            // Any difference shows the dialog, older or newer: with a stored "15", version codes
            // 14 and 16 both show it and 15 shows nothing. The stored string must parse as an int,
            // or parseInt throws NumberFormatException.
            if(!(Integer.parseInt(currentVersion) == versionCode)){
                android.support.v7.app.b.a builder = new android.support.v7.app.b.a(activity);
                // Not cancelable; message and buttons are written straight into the dialog parameters.
                builder.a.o = false;
                builder = builder.a("New version available");
                builder.a.h = "Please update app in order to continue.";
                builder.a.i = "Update";
                builder.a.j = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {


                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);

                            }
                        };
                builder.a.k = "No, thanks";
                builder.a.l = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Declining closes the activity, so the user cannot go on in it
                                // without updating.
                                activity.finish();
                            }
                        };
                builder.a().show();
            }
        }


    }


}
