/*
 * Holds a callback and the context the receiver was registered on. onReceive runs the callback
 * only for broadcasts whose data names com.google.android.gms, then unregisters through a(). The
 * context must be handed in with a(Context) after registering, or a() has nothing to unregister
 * from.
 */
package com.google.android.gms.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Waits for Google Play services to be (re)installed, then calls back once and unregisters. */
public final class l extends BroadcastReceiver {
    private final l.a b;
    /**
     * Null before a(Context) is called and after a() has unregistered.
     */
    private Context c;

    public interface a {
        void a();
    }

    public l(l.a callback) {
        this.b = callback;
    }

    /** Keeps the context this receiver was registered on, for a(). */
    public final void a(Context context) {
        this.c = context;
    }

    /** Unregisters, once. */
    public final synchronized void a() {
        // Being synchronized and nulling c means a second call finds null and does not unregister
        // twice, which Android rejects with IllegalArgumentException.
        if (c != null) {
            c.unregisterReceiver(this);
            c = null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a package: URI the scheme-specific part is the package name. The callback runs
        // before the receiver is unregistered.
        if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            b.a();
            a();
        }
    }
}
