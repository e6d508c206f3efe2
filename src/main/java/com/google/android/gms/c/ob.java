/*
 * Wraps a CodedInputByteBufferNano over a byte array. Every read goes through r, so failures
 * surface as IllegalArgumentException. Nested messages are read by a(oj), which bounds the inner
 * read with a pushed limit. oj.a(T, byte[]) calls d(0) at the end of the top level.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * Reads a message from bytes through protobuf-javanano. Bad input throws
 * IllegalArgumentException, since the message readers declare no checked exception.
 */
public final class ob {
    final CodedInputByteBufferNano g;

    public ob(byte[] bytes) {
        g = CodedInputByteBufferNano.newInstance(bytes);
    }

    interface r<T> {
        T get() throws IOException;
    }

    /**
     * Also used by od and om, so every read from the buffer fails the same way.
     */
    static <T> T r(r<T> read) {
        try {
            return read.get();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The next tag, or 0 at the end of the input or of the current message. */
    public int a() {
        return r(g::readTag);
    }

    public boolean b() {
        return r(g::readBool);
    }

    public String c() {
        return r(g::readString);
    }

    public int e() {
        return r(g::readInt32);
    }

    public long f() {
        return r(g::readInt64);
    }

    /** Refuses input whose last tag read was not the given one (0 when it ran to its end). */
    void d(int tag) {
        r(() -> {
            g.checkLastTagWas(tag);
            return null;
        });
    }

    /** Reads a length-prefixed message into the given one. */
    public void a(oj message) {
        // The length prefix becomes a limit, so the inner message's tag loop sees 0 at the end of
        // its bytes. d(0) then checks that it stopped there and not at an end-group tag. popLimit
        // restores the outer limit, which the reads after this call depend on.
        int limit = r(() -> g.pushLimit(g.readRawVarint32()));
        message.a(this);
        d(0);
        g.popLimit(limit);
    }
}
