// Stand-in for Account Kit's advanced UI manager: an app's own views for the screen (the plain
// stand-in screen draws none).
package com.facebook.accountkit.ui;

public interface AdvancedUIManager {
}
