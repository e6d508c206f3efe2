/*
 * Fills the screen with a WebView and loads the URL that AppEndpoints builds from the page path.
 */
package com.pelnetia.angelfish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the site's help page; LegalActivity shows its legal page the same way.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AppEndpoints.getHostUrl(this, getPagePath()));
    }

    /**
     * Package-private hook: a subclass in this package picks another page by returning another
     * path, as LegalActivity does.
     */
    String getPagePath() {
        return "help";
    }
}
