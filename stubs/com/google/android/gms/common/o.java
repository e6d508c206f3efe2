// Stand-in for Google Play services' package helper: asks the framework's PackageInstaller
// whether a package is being installed or updated.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInstaller;

public final class o {
    public static boolean a(Context context, String packageName) {
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (packageName.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
