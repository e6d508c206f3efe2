// Stand-in for Account Kit's theme UI manager: the screen drawn with a theme resource.
package com.facebook.accountkit.ui;

public class ThemeUIManager extends UIManager {
    public ThemeUIManager(int theme) {
        this.theme = theme;
    }
}
