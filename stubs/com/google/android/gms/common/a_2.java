// Stand-in for Google Play services' ConnectionResult: an error code and the PendingIntent, if
// any, that resolves it.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class a_2 {
    public final int c;
    public final PendingIntent d;

    public a_2(int code, PendingIntent resolution) {
        this.c = code;
        this.d = resolution;
    }

    /** True when there is an error and a PendingIntent to resolve it. */
    public final boolean a() {
        return c != 0 && d != null;
    }
}
