// Stand-in for Account Kit's account callback: a(Object) gets the account (a b), a() is called
// when there is none.
package com.facebook.accountkit;

public interface d {
    void a();

    void a(Object result);
}
