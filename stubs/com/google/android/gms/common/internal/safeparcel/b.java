// Stand-in for Google Play services' SafeParcel reader, the counterpart of the writer c: after
// the caller has read a field's header int, each method reads its length int and then its payload.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class b {
    /** The parcel does not hold what the reader expects. */
    public static class a extends RuntimeException {
        public a(String message, Parcel in) {
            super(message + " Parcel: pos=" + in.dataPosition() + " size=" + in.dataSize());
        }
    }

    /** Reads the object header and returns where the object ends. */
    public static int a(Parcel in) {
        // The length is always read as a separate int and never checked, whereas the real reader
        // takes it from the header's high 16 bits unless they are 0xFFFF, and rejects an object
        // whose end lies past dataSize.
        int header = in.readInt();
        if ((65535 & header) != 20293) {
            throw new a("Expected object header. Got 0x" + Integer.toHexString(header), in);
        }
        int length = in.readInt();
        return in.dataPosition() + length;
    }

    /** Skips a field. */
    public static void b(Parcel in, int header) {
        int length = in.readInt();
        in.setDataPosition(in.dataPosition() + length);
    }

    public static int d(Parcel in, int header) {
        in.readInt();
        return in.readInt();
    }

    public static boolean c(Parcel in, int header) {
        return d(in, header) != 0;
    }

    public static long e(Parcel in, int header) {
        in.readInt();
        return in.readLong();
    }

    public static double f(Parcel in, int header) {
        in.readInt();
        return in.readDouble();
    }

    public static String m(Parcel in, int header) {
        in.readInt();
        return in.readString();
    }

    public static byte[] n(Parcel in, int header) {
        in.readInt();
        return in.createByteArray();
    }

    public static String[] l(Parcel in, int header) {
        in.readInt();
        return in.createStringArray();
    }

    public static <T> T[] b(Parcel in, int header, Parcelable.Creator<T> creator) {
        in.readInt();
        return in.createTypedArray(creator);
    }
}
