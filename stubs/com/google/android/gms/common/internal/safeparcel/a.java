// Stand-in for Google Play services' SafeParcelable base class: a Parcelable whose subclasses
// write themselves with the safeparcel writer (c) and read back with the reader (b).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class a implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
