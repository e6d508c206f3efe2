// Stand-in for Account Kit's login configuration, handed to the verification screen in its
// Intent under AccountKitActivity.n.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitConfiguration implements Parcelable {
    /** Theme resource id, -1 for the screen's own. */
    final int theme;
    /** Confirm button colour from a skin, null without one. */
    final Integer colour;

    /**
     * Only the look is kept. The screen always takes a phone number and answers with a token, and
     * it sends no SMS, so the other settings change nothing. The trailing byte carries nothing.
     */
    public AccountKitConfiguration(UIManager a, LoginType b, AccountKitActivity.ResponseType c,
            String d, String e, String f, String g, String[] h, String[] i,
            boolean j, boolean k, boolean l, byte unused) {
        this(a.theme, a instanceof SkinManager ? ((SkinManager) a).colour : null);
    }

    private AccountKitConfiguration(int theme, Integer colour) {
        this.theme = theme;
        this.colour = colour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(theme);
        out.writeValue(colour);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(in.readInt(), (Integer) in.readValue(null));
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    /**
     * Login settings, filled in by the caller; field order is the constructor's argument order.
     */
    public static class AccountKitConfigurationBuilder {
        public UIManager a;
        public LoginType b;
        public AccountKitActivity.ResponseType c;
        /** Initial phone number, default country, initial e-mail and state to hand back. */
        public String d;
        public String e;
        public String f;
        public String g;
        /** Countries allowed and refused for SMS. */
        public String[] h;
        public String[] i;
        /** Facebook notifications, reading the phone's state, reading the SMS. */
        public boolean j;
        public boolean k;
        public boolean l;
        /** Theme resource id, -1 for none. */
        public int m = -1;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            b = loginType;
            c = responseType;
        }
    }
}
