// Stand-in for Account Kit's phone number: the number with its country code, e.g. "+447700900123".
package com.facebook.accountkit;

public class p {
    private final String number;

    public p(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number;
    }
}
