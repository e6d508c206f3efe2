// Stand-in for Account Kit's UI manager: the look of the verification screen.
package com.facebook.accountkit.ui;

public abstract class UIManager {
    /** Theme resource id for the screen, -1 for its own. */
    int theme = -1;

    public void a(int theme) {
        this.theme = theme;
    }
}
