/*
 * Displays a single page: onCreate reads the static HTTP_URL once and loads it into a WebView that
 * becomes the whole content view, so a value set after creation reloads nothing.
 */
package com.calnolin.games;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows HTTP_URL, which GameActivity.openUrl sets before starting this activity, in a WebView
 * that fills the window.
 */
public class WebViewActivity extends Activity {

    public static String HTTP_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(HTTP_URL);
    }
}
