// Stand-in for Google Play services' object helper: null-safe equality.
package com.google.android.gms.common.internal;

public final class b {
    public static boolean a(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
}
