// Stand-in for Glide 3's entry point and request manager: starts image loads for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private final Context context;

    private Glide(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Glide b(Context context) {
        // Each call makes a new object tied to no lifecycle, so loads are not paused or cancelled
        // when an Activity stops, as Glide's would be.
        return new Glide(context);
    }

    // The model type (Uri or File) needs no set-up: b(model) takes either.
    public Glide a(Class<?> modelClass) {
        return this;
    }

    public d_2 b(Object model) {
        return new d_2(context, model);
    }

    // A URL or a file path.
    public d_2 a(String model) {
        return new d_2(context, model);
    }
}
