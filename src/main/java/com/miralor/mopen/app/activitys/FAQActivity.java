/*
 * Shows the FAQ page in a web view. onInitData inflates the layout and finds the view, onInitViews
 * sets the title and loads UrlConfig.FAQ_URL, and the back key steps back through the page history
 * before it closes the screen.
 */
package com.miralor.mopen.app.activitys;

import android.view.KeyEvent;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.common.widgets.ComWebView;

import unnamed.UrlConfig;

public class FAQActivity extends BaseActivity {
    private ComWebView faqWebView;

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_faq);
        faqWebView = (ComWebView) findViewById(R.id.faq_wv);
    }

    @Override
    protected void onInitViews() {
        titleView.setText(R.string.drawer_FAQ);
        faqWebView.loadUrl(UrlConfig.FAQ_URL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Back consumes the key while history remains, so only the first page's back press
            // closes the activity.
            if (faqWebView.canGoBack()) {
                faqWebView.goBack();  
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
