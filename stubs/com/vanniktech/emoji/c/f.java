// Stand-in for an emoji popup listener of the emoji library: the soft keyboard closed.
package com.vanniktech.emoji.c;

public interface f {
    void a();
}
