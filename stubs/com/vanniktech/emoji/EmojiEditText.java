// Stand-in for the emoji library's EmojiEditText: an EditText (the framework draws emoji itself);
// the emoji popup types into it.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
