/*
 * Callback for a WebView's URL-loading decisions and its load errors.
 */
package unnamed;

import android.webkit.WebView;

public interface WebViewListener {
    boolean shouldOverrideUrl(WebView view, String url);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
