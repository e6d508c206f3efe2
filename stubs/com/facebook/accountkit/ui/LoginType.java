// Stand-in for Account Kit's login type: this stand-in signs in by phone number only.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
