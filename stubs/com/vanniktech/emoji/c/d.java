// Stand-in for an emoji popup listener of the emoji library: the popup was dismissed.
package com.vanniktech.emoji.c;

public interface d {
    void a();
}
