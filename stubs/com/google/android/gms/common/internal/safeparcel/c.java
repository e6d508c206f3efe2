// Stand-in for Google Play services' SafeParcel writer. Every field, and the object around them,
// is a header int (the id in the low 16 bits), a length int, then the payload written by Parcel.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class c {
    /** Opens a field or object header and returns where its payload starts. */
    public static int a(Parcel out, int id) {
        // The length always goes in a separate int after the bare id, whereas the real writer sets
        // the header's high 16 bits to 0xFFFF for that form and packs a fixed-size field's length
        // into those bits.
        out.writeInt(id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Closes what a(Parcel, int) opened by filling in its length. */
    public static void b(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void b(Parcel out, int id, int value) {
        int start = a(out, id);
        out.writeInt(value);
        b(out, start);
    }

    public static void a(Parcel out, int id, long value) {
        int start = a(out, id);
        out.writeLong(value);
        b(out, start);
    }

    public static void a(Parcel out, int id, boolean value) {
        b(out, id, value ? 1 : 0);
    }

    public static void a(Parcel out, int id, double value) {
        int start = a(out, id);
        out.writeDouble(value);
        b(out, start);
    }

    // Null values and arrays are left out; the reader then keeps its default.
    public static void a(Parcel out, int id, String value) {
        if (value != null) {
            int start = a(out, id);
            out.writeString(value);
            b(out, start);
        }
    }

    public static void a(Parcel out, int id, byte[] value) {
        if (value != null) {
            int start = a(out, id);
            out.writeByteArray(value);
            b(out, start);
        }
    }

    public static void a(Parcel out, int id, String[] value) {
        if (value != null) {
            int start = a(out, id);
            out.writeStringArray(value);
            b(out, start);
        }
    }

    public static <T extends Parcelable> void a(Parcel out, int id, T[] value, int flags) {
        if (value != null) {
            int start = a(out, id);
            out.writeTypedArray(value, flags);
            b(out, start);
        }
    }
}
