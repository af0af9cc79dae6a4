/*
 * Beyond setup, it checks the app lock on resume, opens view intents while swallowing a missing
 * handler, fills a recommendation grid from a ViewStub, and resolves links to the market app or
 * the browser. openMarketOrUrl sends a direct market link straight to the market app. Any other
 * link is loaded in one hidden WebView kept in a field and reused by later calls, each of which
 * installs a fresh client. That client's done flag lets only the first outcome act: a market
 * redirect, a finished page or a load error. Each of these also removes the timeout task that was
 * posted after loading began.
 */
package com.miralor.mopen.app.common.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.activitys.UnLockActivity;

import java.util.List;

import unnamed.BlockMode;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.ViewHolder;
import unnamed.ViewHolderAdapter;

/**
 * Base of the app's screens. onCreate runs onInitData (sets the layout), binds the title bar and
 * hint view of that layout, then tintStatusBar and onInitViews. Each visit checks the app lock.
 */
public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    /**
     * In milliseconds for postDelayed, so the link resolver gets 10 seconds.
     */
    private static final long MARKET_TIMEOUT = 10000;

    /**
     * Null when the screen's layout lacks these ids; onCreate and showHintView check titleIcon and
     * hintView before use.
     */
    protected ImageView titleIcon;
    protected TextView titleView;
    protected ProgressBar progressBar;
    protected View hintView;
    /**
     * Made on the first openMarketOrUrl call that needs it and kept for later calls.
     */
    protected WebView webView;

    public interface RecomItemListener<T> {
        void bindItem(ViewHolder<T> holder, T data);

        void onItemClick(ViewHolder<T> holder);
    }

    /**
     * finishLoading runs once a link has been handed off, onLoadFailed on a load error, and
     * getTimeoutTask supplies the runnable posted for the time limit, read once per call.
     */
    public interface MarketOpenCallback {
        void finishLoading();

        void onLoadFailed();

        Runnable getTimeoutTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the findViewById calls, because they search the layout this hook sets.
        onInitData();
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleView = (TextView) findViewById(R.id.title_text);
        progressBar = (ProgressBar) findViewById(R.id.title_progress);
        hintView = findViewById(R.id.hint_view);
        if (titleIcon != null) {
            titleIcon.setOnClickListener(v -> finish());
        }
        tintStatusBar();
        onInitViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock opens only with a stored pattern, as UnLockActivity cannot be left without one.
        if (shouldCheckLock() && NoxApp.screenOffFlag && !TextUtils.isEmpty(BlockMode.getString("psw", ""))) {
            // Started again on every resume while all three conditions hold.
            startActivity(new Intent(this, UnLockActivity.class));
        }
    }

    protected void onInitData() {
    }

    protected void onInitViews() {
    }

    protected void tintStatusBar() {
    }

    /**
     * Subclasses override this to return false and skip the lock check in onResume.
     */
    protected boolean shouldCheckLock() {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    public void showHintView() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null pkg lets the system pick any app that handles the URL.
     */
    public void startViewIntent(String url, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (pkg != null) {
            intent.setPackage(pkg);
        }
        // Needed when the context is not an activity task; here it also puts the target in its own
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A URL no app can handle is only logged; the caller is not told.
            Logger.log(TAG, e);
        }
    }

    /**
     * Fills the stub with a title and a grid of the items, each bound and clicked through the
     * listener.
     */
    public <T> void setupRecomView(Context context, ViewStub stub, String title, List<T> list, int itemLayout,
                                   final RecomItemListener<T> listener) {
        // A ViewStub can be inflated only once, so this method can be used once per stub.
        View view = stub.inflate();
        ((TextView) view.findViewById(R.id.recom_title)).setText(title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recom_list);
        // Items are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new ViewHolderAdapter<T>(context, list, itemLayout) {
            @Override
            public void bindItem(final ViewHolder holder, T data) {
                listener.bindItem(holder, data);
                // The click hands over the holder so the listener can read the clicked item from
                // it.
                holder.itemView.setOnClickListener(v -> listener.onItemClick(holder));
            }
        });
    }

    /**
     * Follows a link in a hidden web view: a market link found on the way is opened in the market
     * app, otherwise the page the link ends on is opened in the browser. A load error, or no end
     * within the timeout (the callback's task), fails.
     */
    public void openMarketOrUrl(Activity activity, String url, final MarketOpenCallback callback) {
        // Read before branching so the same runnable is later both posted and removed.
        final Runnable timeoutTask = callback.getTimeoutTask();
        // Direct market links skip the web view and the timeout entirely.
        if (isMarketUrl(url)) {
            openMarket(url);
            callback.finishLoading();
            return;
        }
        // Later calls reuse this view and replace its client, so an earlier load's client stops
        // getting events.
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Per call; set by whichever outcome comes first, after which the other callbacks do
            // nothing.
            private boolean done;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!done && isMarketUrl(link)) {
                    done = true;
                    ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
                    // Stops the web view from going on with the redirect it was handed.
                    view.stopLoading();
                    openMarket(link);
                    callback.finishLoading();
                    // True tells the WebView the link was handled here, so it does not load it.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                // shouldOverrideUrlLoading is not called for the URL given to loadUrl, so page
                // starts are checked as well; done keeps a link from being handled twice.
                shouldOverrideUrlLoading(view, link);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                if (!done) {
                    done = true;
                    ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
                    // The page the redirects ended on opens in whatever app handles it.
                    startViewIntent(link, null);
                    callback.finishLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!done) {
                    done = true;
                    ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
                    callback.onLoadFailed();
                }
            }
        });
        webView.loadUrl(url);
        // Posted after loading starts; if no outcome removes it within 10 seconds, the callback's
        // own task runs.
        ThreadUtils.getMainHandler().postDelayed(timeoutTask, MARKET_TIMEOUT);
    }

    private static boolean isMarketUrl(String url) {
        // Accepts the market scheme as a prefix, or a Play details link anywhere in the URL.
        return url != null && (url.startsWith("market://") || url.contains("play.google.com/store/apps/details"));
    }

    // A Play web link is opened as the market link of the same app.
    private void openMarket(String url) {
        if (!url.startsWith("market://")) {
            url = "market://details?" + Uri.parse(url).getEncodedQuery();
        }
        startViewIntent(url, null);
    }
}
