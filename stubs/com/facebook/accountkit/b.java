// Stand-in for Account Kit's account: the verified phone number.
package com.facebook.accountkit;

public class b {
    public final p a;

    public b(p phoneNumber) {
        a = phoneNumber;
    }
}
