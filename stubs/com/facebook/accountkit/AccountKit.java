// Stand-in for Account Kit's entry point (phone sign-in): the verified account is kept in memory
// for the process; there is no server and no SMS.
package com.facebook.accountkit;

import android.content.Context;

public final class AccountKit {
    private static b account;

    public static void a(Context context) {
        // Nothing to set up: the account lives in memory.
    }

    /**
     * Hands the current account to callback.a(Object), or calls callback.a() when there is none.
     */
    public static void a(d callback) {
        // The answer comes within this call, on the caller's thread, while Account Kit answers
        // later, after a server request.
        if (account != null) {
            callback.a(account);
        } else {
            callback.a();
        }
    }

    /**
     * Logs out: forgets the current account.
     */
    public static void c() {
        account = null;
    }

    /**
     * Called by the verification screen once the user confirms a number.
     */
    public static void logIn(p phoneNumber) {
        account = new b(phoneNumber);
    }
}
