/*
 * Moves a db through a Parcel. The writer puts each field under a numbered id between c.a(out,
 * 20293) and c.b(out, start). createFromParcel reads headers up to the end that b.a gives and
 * picks the field by id. Ids 2 to 9 must match on both sides. A field that never appears keeps
 * zero, false or null.
 */
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

/** Writes a flag (db) to a Parcel and reads it back, one id per field as da does for cz. */
public final class dc implements Parcelable.Creator<db> {
    static void a(db flag, Parcel out) {
        int start = c.a(out, 20293);
        c.a(out, 2, flag.a);
        c.a(out, 3, flag.b_3);
        c.a(out, 4, flag.c);
        c.a(out, 5, flag.d);
        c.a(out, 6, flag.e);
        c.a(out, 7, flag.f);
        c.b(out, 8, flag.g);
        c.b(out, 9, flag.h);
        // Takes the value c.a returned at the start, after all eight fields are written.
        c.b(out, start);
    }

    @Override
    public final db createFromParcel(Parcel in) {
        int end = b.a(in);
        String name = null;
        long longValue = 0;
        boolean boolValue = false;
        double doubleValue = 0;
        String stringValue = null;
        byte[] bytesValue = null;
        int type = 0;
        int priority = 0;

        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header are the field id; the readers b.m, b.e and the rest
            // are given the whole header.
            switch (65535 & header) {
                case 2:
                    name = b.m(in, header);
                    break;
                case 3:
                    longValue = b.e(in, header);
                    break;
                case 4:
                    boolValue = b.c(in, header);
                    break;
                case 5:
                    doubleValue = b.f(in, header);
                    break;
                case 6:
                    stringValue = b.m(in, header);
                    break;
                case 7:
                    bytesValue = b.n(in, header);
                    break;
                case 8:
                    type = b.d(in, header);
                    break;
                case 9:
                    priority = b.d(in, header);
                    break;
                default:
                    // Skips an id this reader does not know, so an unexpected id does not stop the
                    // read.
                    b.b(in, header);
            }
        }

        // A field that runs past end leaves the position beyond it; this check throws rather than
        // return a partly read flag.
        if (in.dataPosition() != end) {
            throw new b.a("Overread allowed size end=" + end, in);
        }
        return new db(name, longValue, boolValue, doubleValue, stringValue, bytesValue, type, priority);
    }

    @Override
    public final db[] newArray(int size) {
        return new db[size];
    }
}
