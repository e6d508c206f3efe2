/*
 * Reuses HelpActivity's WebView screen with the path legal.
 */
package com.pelnetia.angelfish;

/**
 * Shows the site's legal page (terms of use).
 */
public class LegalActivity extends HelpActivity {

    @Override
    String getPagePath() {
        return "legal";
    }
}
