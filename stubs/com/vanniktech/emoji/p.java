// Stand-in for the emoji library's Utils.
package com.vanniktech.emoji;

import android.view.View;
import android.view.ViewTreeObserver;

public final class p {

    public static void a(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void a(Object reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
