// Stand-in for an emoji popup listener of the emoji library: the backspace control was clicked.
package com.vanniktech.emoji.c;

import android.view.View;

public interface a {
    void a(View v);
}
