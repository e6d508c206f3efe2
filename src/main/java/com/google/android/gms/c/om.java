/*
 * Counts the entries of a repeated field before they are read, so the caller can size its array at
 * once.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;

/** Wire-format helper for repeated fields. */
public final class om {
    /** How many entries of this tag follow in a row, counting the one whose tag was just read. */
    public static int a(ob input, int tag) {
        // The library reads ahead over the run and then returns to where it began, so the caller
        // reads the entries themselves afterwards.
        return ob.r(() -> WireFormatNano.getRepeatedFieldArrayLength(input.g, tag));
    }
}
