package com.miralor.mopen.app.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that keeps the pages it opens inside itself.
 */
public class ComWebView extends WebView {

    public ComWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads in this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient());
    }
}
