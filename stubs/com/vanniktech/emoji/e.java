// Stand-in for the emoji library's EmojiPopup: a PopupWindow at the bottom of the root view that
// offers the installed provider's emoji for an EmojiEditText, with a backspace control.
package com.vanniktech.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class e {

    private final View root;
    public final Activity b;
    public final PopupWindow f_3;
    public final EmojiEditText g;
    // An open waits for the next global layout.
    public boolean h;
    // The soft keyboard is open.
    public boolean i;
    public com.vanniktech.emoji.c.e j;
    public com.vanniktech.emoji.c.f k;
    public com.vanniktech.emoji.c.g l_2;
    public com.vanniktech.emoji.c.a m;
    public com.vanniktech.emoji.c.b n;
    public com.vanniktech.emoji.c.d o;

    public final ViewTreeObserver.OnGlobalLayoutListener p_2 = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The keyboard counts as open while it hides more than a quarter of the window.
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            boolean open = height - visible.bottom > height / 4;
            if (open != i) {
                i = open;
                if (open && l_2 != null) {
                    l_2.a();
                } else if (!open && k != null) {
                    k.a();
                }
            }
            if (h) {
                h = false;
                b();
            }
        }
    };

    // columns and height come from the builder (fields h and i).
    public e(View root, EmojiEditText editText, int columns, int height) {
        this.root = root;
        b = (Activity) root.getContext();
        g = editText;
        Context context = root.getContext();

        // One grid of the provider's emoji; the library's popup pages them by category and keeps
        // recent emoji.
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(new ArrayAdapter<com.vanniktech.emoji.a.a>(context, 0, c_2.a().provider.emoji) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EmojiImageView cell = (EmojiImageView) convertView;
                if (cell == null) {
                    cell = new EmojiImageView(getContext(), null);
                    cell.setOnClickListener(v -> input((EmojiImageView) v));
                }
                cell.emoji = getItem(position);
                cell.invalidate();
                return cell;
            }
        });

        ImageButton backspace = new ImageButton(context);
        backspace.setImageResource(android.R.drawable.ic_input_delete);
        backspace.setOnClickListener(v -> {
            Editable text = selection();
            int start = Math.min(g.getSelectionStart(), g.getSelectionEnd());
            int end = Math.max(g.getSelectionStart(), g.getSelectionEnd());
            if (start < end) {
                text.delete(start, end);
            } else if (start > 0) {
                // Deletes one code point straight from the Editable; the library's backspace sends
                // a delete key event to the edit text instead.
                text.delete(Character.offsetByCodePoints(text, start, -1), start);
            }
            if (m != null) {
                m.a(v);
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout.LayoutParams backspaceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backspaceParams.gravity = Gravity.END;
        content.addView(backspace, backspaceParams);

        f_3 = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height);
        f_3.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        f_3.setOnDismissListener(() -> {
            if (o != null) {
                o.a();
            }
        });
    }

    public void a() {
        h = false;
        f_3.dismiss();
    }

    public void b() {
        f_3.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        if (j != null) {
            j.a();
        }
    }

    // Puts the cell's emoji in place of the selection, or at the cursor.
    private void input(EmojiImageView cell) {
        Editable text = selection();
        int start = Math.min(g.getSelectionStart(), g.getSelectionEnd());
        int end = Math.max(g.getSelectionStart(), g.getSelectionEnd());
        text.replace(start, end, cell.emoji.text);
        if (n != null) {
            n.a(cell, cell.emoji);
        }
    }

    // The edit text's text, with the cursor put at its end when it has none.
    private Editable selection() {
        if (g.getSelectionStart() < 0) {
            g.setSelection(g.length());
        }
        return g.getText();
    }

    public static final class a {

        public final View a;
        public com.vanniktech.emoji.c.e b;
        public com.vanniktech.emoji.c.f c;
        public com.vanniktech.emoji.c.g d;
        public com.vanniktech.emoji.c.a e;
        public com.vanniktech.emoji.c.b f;
        public com.vanniktech.emoji.c.d g;
        // Grid columns and popup height (pixels, or a ViewGroup.LayoutParams size).
        public int h = 8;
        public int i = ViewGroup.LayoutParams.WRAP_CONTENT;

        public a(View root) {
            a = root;
        }
    }
}
