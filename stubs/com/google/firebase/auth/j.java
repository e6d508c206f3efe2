// Stand-in for Firebase Auth's token result: holds an ID token.
package com.google.firebase.auth;

public class j {
    public final String a;

    j(String token) {
        a = token;
    }
}
