// Stand-in for Account Kit's login result, returned by the verification screen under
// "account_kit_log_in_result": a() is the access token, null when the user did not verify.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class g implements Parcelable {
    private final String token;

    public g(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
    }

    public static final Creator<g> CREATOR = new Creator<g>() {
        @Override
        public g createFromParcel(Parcel in) {
            return new g(in.readString());
        }

        @Override
        public g[] newArray(int size) {
            return new g[size];
        }
    };
}
