// Stand-in for an emoji popup listener of the emoji library: the soft keyboard opened.
package com.vanniktech.emoji.c;

public interface g {
    void a();
}
