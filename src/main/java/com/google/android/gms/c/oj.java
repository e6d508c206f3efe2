/*
 * Gives every message a cached size J and two static entry points. a(oj) counts with c() and
 * writes into an array of exactly that size, and a(T, byte[]) reads bytes into a given message.
 * Writing depends on counting first, because nested messages take their length prefix from the J
 * that c() left.
 */
package com.google.android.gms.c;

/**
 * A protocol-buffer message: a(ob) reads its fields, a(oc) writes them, b() counts their bytes.
 * The wire format itself is protobuf-javanano's (see ob and oc).
 */
public abstract class oj {
    // Size from the last c(), or -1 before any.
    protected volatile int J = -1;

    public abstract oj a(ob input);

    public abstract void a(oc output) throws oc.a;

    protected abstract int b();

    /** Counts the bytes of this message and keeps the count in J. */
    public final int c() {
        J = b();
        return J;
    }

    /** Writes a message to a new byte array of its exact size. */
    public static byte[] a(oj message) {
        byte[] bytes = new byte[message.c()];
        try {
            message.a(new oc(bytes));
        } catch (oc.a e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /** Reads the bytes into the message and returns it. Bad bytes throw IllegalArgumentException. */
    public static <T extends oj> T a(T message, byte[] bytes) {
        ob input = new ob(bytes);
        message.a(input);
        // Checks that the read stopped at the real end and not at a stray end-group tag; truncated
        // bytes fail earlier, inside the read.
        input.d(0);
        return message;
    }
}
