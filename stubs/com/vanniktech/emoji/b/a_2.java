// Stand-in for the emoji library's iOS emoji provider: the emoji the popup offers.
package com.vanniktech.emoji.b;

import com.vanniktech.emoji.a.a;

public final class a_2 {

    /**
     * Only fourteen emoji; the real provider offers full categories.
     */
    public final a[] emoji = {
            new a(0x1F600), new a(0x1F602), new a(0x1F60A), new a(0x1F609), new a(0x1F60D),
            new a(0x1F618), new a(0x1F622), new a(0x1F62E), new a(0x1F44D), new a(0x1F44B),
            new a(0x1F64F), new a(0x1F499), new a(0x1F525), new a(0x1F389)
    };
}
