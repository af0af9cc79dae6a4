package com.talvirio.sdk.ads.videoplay.web;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ControllerConfigManager;
import unnamed.ErrorMessages;
import unnamed.WebViewController;

/**
 * Hosts the web player: WebViewController's WebView with the cached controller page, which plays
 * the current ad. A bar with the ad's title stays at the bottom until the video is done; tapping it
 * opens the ad.
 */
public class AdContainerActivity extends Activity {

    public interface ActionListener {
        void onFailure(int code, String msg);

        void onSuccess();
    }

    private ActionListener actionListener;
    private FrameLayout root;
    private TextView banner;

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * May be called from the page's script thread, so the change is posted to the UI thread.
     */
    public void hideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final WebViewController controller = WebViewController.getInstance();
        controller.bindActivity(this);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        WebView webView = controller.getWebView();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        banner = new TextView(this);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0x99000000);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        if (controller.getCurrentAd() != null && controller.getCurrentAd().getVideoAdInfo() != null) {
            banner.setText(controller.getCurrentAd().getVideoAdInfo().getAdTitle());
        }
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onAdClick(null);
            }
        });
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        if (!controller.isCacheValid(ControllerConfigManager.getInstance().getControllerUrl())) {
            if (actionListener != null) {
                actionListener.onFailure(2006, ErrorMessages.getMessage(this, 2006));
            }
            finish();
            return;
        }
        controller.loadCachedPage();
        if (actionListener != null) {
            actionListener.onSuccess();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewController.getInstance().resumeTimers();
        WebViewController.getInstance().notifyVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebViewController.getInstance().notifyInvisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        root.removeAllViews();
        WebViewController.getInstance().destroyWebView();
        WebViewController.getInstance().release();
    }
}
