// Stand-in for Account Kit's skin manager: a skin with the app's colour.
package com.facebook.accountkit.ui;

public class SkinManager extends UIManager {
    public enum Skin {
        CONTEMPORARY
    }

    /** Colour of the confirm button; every skin has the same plain layout. */
    final int colour;

    public SkinManager(Skin skin, int colour) {
        this.colour = colour;
    }
}
