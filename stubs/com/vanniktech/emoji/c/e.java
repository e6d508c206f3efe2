// Stand-in for an emoji popup listener of the emoji library: the popup was shown.
package com.vanniktech.emoji.c;

public interface e {
    void a();
}
