// Stand-in for the emoji library's EmojiManager: holds the installed emoji provider.
package com.vanniktech.emoji;

import com.vanniktech.emoji.b.a_2;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    a_2 provider;

    public static void a(a_2 provider) {
        INSTANCE.provider = provider;
    }

    public static c_2 a() {
        return INSTANCE;
    }

    public void c() {
        if (provider == null) {
            throw new IllegalStateException("Please install an EmojiProvider through the EmojiManager.install() method first.");
        }
    }
}
