// Stand-in for Account Kit's wrapper of an advanced UI manager with a theme; the stand-in screen
// draws no custom views, so only the theme is kept.
package com.facebook.accountkit.ui;

public class AdvancedUIManagerWrapper extends UIManager {
    public AdvancedUIManagerWrapper(AdvancedUIManager manager, int theme) {
        this.theme = theme;
    }
}
