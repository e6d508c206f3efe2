/*
 * Defines a message type with no fields of its own. a(ob) hands every tag to od.a, which stores it
 * in I. Equality and hashing look only at I, and shared empty arrays come from a().
 */
package com.google.android.gms.c;

public interface cw {
    /** A message with no known field: everything read is kept as unknown fields and written back. */
    final class a extends od<cw.a> {
        private static volatile cw.a[] a;

        public a() {
            this.I = null;
            this.J = -1;
        }

        /** Shared zero-length array, made on first use under the lock oh.c. */
        public static cw.a[] a() {
            // The second null check under the lock stops two threads that both saw null from each
            // making an array.
            if (a == null) {
                synchronized (oh.c) {
                    if (a == null) {
                        a = new cw.a[0];
                    }
                }
            }
            return a;
        }

        /**
         * Reads until tag 0, which is the end of the input or of the limit ob.a(oj) pushed, or
         * until od.a returns false at an end-group tag.
         */
        @Override
        public final oj a(ob input) {
            int tag;
            while ((tag = input.a()) != 0 && super.a(input, tag)) {
            }
            return this;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof cw.a)) {
                return false;
            }
            od.f other = ((cw.a) o).I;
            return this.I != null && !this.I.a() ? this.I.equals(other) : other == null || other.a();
        }

        @Override
        public final int hashCode() {
            return 31 * (getClass().getName().hashCode() + 527) + (this.I != null && !this.I.a() ? this.I.hashCode() : 0);
        }
    }
}
