/*
 * Wraps a CodedOutputByteBufferNano over a fixed byte array and turns its IOException into the
 * checked oc.a through w. The static methods count bytes for oj.b(). b(int, oj) also calls c() on
 * the nested message, which caches its size in J so that a(int, oj) can write the length prefix
 * without counting again. A message must therefore be counted before it is written, as oj.a(oj)
 * does.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/** Writes a message into a byte array through protobuf-javanano, and counts field sizes. */
public final class oc {
    final CodedOutputByteBufferNano g;

    public oc(byte[] bytes) {
        g = CodedOutputByteBufferNano.newInstance(bytes);
    }

    /** The buffer is too small for what is written. */
    public static final class a extends IOException {
        a(Throwable cause) {
            super(cause);
        }
    }

    interface w {
        void run() throws IOException;
    }

    static void w(w write) throws a {
        try {
            write.run();
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public void a(int n, String value) throws a {
        w(() -> g.writeString(n, value));
    }

    public void a(int n, int value) throws a {
        w(() -> g.writeInt32(n, value));
    }

    public void a(int n, boolean value) throws a {
        w(() -> g.writeBool(n, value));
    }

    public void b(int n, long value) throws a {
        w(() -> g.writeInt64(n, value));
    }

    /**
     * The message must not change between its count and this write, or the prefix and the bytes
     * written after it disagree.
     */
    public void a(int n, oj message) throws a {
        // 2 is the length-delimited wire type. The length is the size cached by the last c().
        w(() -> {
            g.writeTag(n, 2);
            g.writeRawVarint32(message.J < 0 ? message.c() : message.J);
        });
        // The body follows the prefix directly and is written by the message's own a(oc).
        message.a(this);
    }

    public static int a(int n) {
        return CodedOutputByteBufferNano.computeTagSize(n);
    }

    public static int b(int n, String value) {
        return CodedOutputByteBufferNano.computeStringSize(n, value);
    }

    public static int b(int n, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(n, value);
    }

    public static int d(int n, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(n, value);
    }

    /**
     * The total is the tag, then the length as a varint, then the body. For example, a 200-byte
     * message in field 6 takes 1 + 2 + 200 = 203 bytes, since 200 needs two varint bytes.
     */
    public static int b(int n, oj message) {
        int size = message.c();
        return a(n) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}
