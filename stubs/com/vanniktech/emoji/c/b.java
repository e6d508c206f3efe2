// Stand-in for an emoji popup listener of the emoji library: an emoji was clicked.
package com.vanniktech.emoji.c;

import com.vanniktech.emoji.EmojiImageView;

public interface b {
    void a(EmojiImageView emoji, com.vanniktech.emoji.a.a i);
}
