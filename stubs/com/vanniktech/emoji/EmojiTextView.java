// Stand-in for the emoji library's EmojiTextView: a TextView (the framework draws emoji itself).
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
