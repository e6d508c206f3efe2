/*
 * Gives messages a store of unknown fields. a(ob, int) puts each tag it is handed into I, which is
 * made on first use; a(oc) writes the store and b() counts its bytes for oj.c(). f uses
 * ExtendableMessageNano's unknown-field list for storage, writing and sizing. It adds an emptiness
 * test, plus equality and hashing in which a null list and an empty list match.
 */
package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** A message that keeps the fields it does not know in I and writes them back after its own. */
public abstract class od<M extends od<M>> extends oj {
    protected od.f I;

    /** Keeps the field of this tag. False at an end-group tag: the caller stops there. */
    protected boolean a(ob input, int tag) {
        if (I == null) {
            I = new od.f();
        }
        return ob.r(() -> I.a(input.g, tag));
    }

    @Override
    public void a(oc output) throws oc.a {
        if (I != null) {
            // Writes through the same buffer as output, at its current position.
            oc.w(() -> I.writeTo(output.g));
        }
    }

    @Override
    protected int b() {
        return I == null ? 0 : I.getSerializedSize();
    }

    /** Unknown fields, held by protobuf-javanano's own store of them. */
    public static final class f extends ExtendableMessageNano<f> {
        boolean a(CodedInputByteBufferNano input, int tag) throws IOException {
            return storeUnknownField(input, tag);
        }

        /** True when no field is kept. */
        public boolean a() {
            return unknownFieldData == null || unknownFieldData.isEmpty();
        }

        @Override
        public f mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0 && a(input, tag)) {
            }
            return this;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof f && (a() ? ((f) o).a() : unknownFieldData.equals(((f) o).unknownFieldData));
        }

        @Override
        public int hashCode() {
            return a() ? 0 : unknownFieldData.hashCode();
        }
    }
}
