/*
 * Keeps the framework Fragment it was built with and reaches the Activity through it.
 */
package com.google.android.gms.c;

import android.app.Activity;
import android.app.Fragment;

/** A callback tied to a lifecycle object: a framework Fragment of the screen it serves. */
public abstract class n {
    protected final Fragment d_3;

    protected n(Fragment lifecycle) {
        this.d_3 = lifecycle;
    }

    /** The Activity of the lifecycle fragment. */
    public final Activity c() {
        // Null while the fragment is not attached to an Activity.
        return d_3.getActivity();
    }
}
