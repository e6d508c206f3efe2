/*
 * Delegates array equality, hashing and the lazy-init lock to protobuf-javanano's InternalNano.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.InternalNano;

/** Array equality and hashing for repeated message fields; null and empty count as the same. */
public final class oh {
    /** Lock for the lazily made shared empty arrays. */
    public static final Object c = InternalNano.LAZY_INIT_LOCK;

    /**
     * InternalNano skips null entries, so an array {x, null} equals {x}.
     */
    public static boolean a(Object[] lhs, Object[] rhs) {
        return InternalNano.equals(lhs, rhs);
    }

    public static int a(Object[] array) {
        return InternalNano.hashCode(array);
    }
}
