// Stand-in for the emoji library's Emoji: one emoji, held as its text.
package com.vanniktech.emoji.a;

public final class a {

    public final String text;

    public a(int codePoint) {
        text = new String(Character.toChars(codePoint));
    }
}
