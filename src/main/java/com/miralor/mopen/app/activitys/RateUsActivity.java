/*
 * Runs a three-stage rating prompt. Stage 1 is the first question. No moves to stage 2, which asks
 * for a suggestion, and Yes moves to stage 3, which asks for a Play rating. In stage 2 Yes opens
 * FeedbackActivity, and in stage 3 Yes opens the store listing. No closes the screen in either
 * stage. Every tap logs its own event.
 */
package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;

import unnamed.BlockModeStore;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;

public class RateUsActivity extends BaseActivity {

    /**
     * Takes values 1 to 3 and is shared by both click listeners to decide what a tap means.
     */
    private int stage = 1;
    private TextView messageText;
    private TextView noButton;
    private TextView yesButton;
    private RelativeLayout rateLayout;

    @Override
    protected void tintStatusBar() {
        // A translucent black status bar, with alpha 0x77 in the ARGB string, for the dialog-style
        // screen.
        StatusBarUtils.applyStatusBar(this, Color.parseColor("#77000000"));
    }

    @Override
    protected void onInitData() {
        setContentView(R.layout.activity_rateus);
        // Reset on each init so the prompt always starts at the first question.
        stage = 1;

        rateLayout = (RelativeLayout) findViewById(R.id.ll_rate);

        messageText = (TextView) findViewById(R.id.rate_message);
        noButton = (TextView) findViewById(R.id.rate_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: No in stage 1 sets stage 2, and a later Yes then opens feedback.
                switch (stage) {
                    case 1:
                        stage = 2;
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_NO_FIRST);
                        rateLayout.setBackgroundResource(R.drawable.rate_bg_third);
                        noButton.setText(R.string.rate_Not_thanks);
                        yesButton.setText(R.string.rate_Ok);
                        messageText.setText(R.string.rate_message_writedown_suggestion);
                        break;
                    case 2:
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_NO_SECOND);
                        finish();
                        break;
                    case 3:
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_NO_THIRD);
                        finish();
                        break;
                }
            }
        });
        yesButton = (TextView) findViewById(R.id.rate_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (stage) {
                    case 1:
                        stage = 3;
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_YES_FIRST);
                        rateLayout.setBackgroundResource(R.drawable.rate_bg_second);
                        noButton.setText(R.string.rate_Not_now);
                        yesButton.setText(R.string.rate_Ok);
                        messageText.setText(R.string.rate_message_rateus_gooleplay);
                        break;
                    case 2:
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_YES_SECOND);
                        startActivity(new Intent(RateUsActivity.this, FeedbackActivity.class));
                        finish();
                        break;
                    case 3:
                        BlockModeStore.getInstance().logEvent(BlockModeStore.RATE_YES_THIRD);
                        // Checks whether the Play Store package is on the device to choose which
                        // link to open.
                        boolean hasPlayStore = ScreenUtils.isPackageInstalled(RateUsActivity.this, "com.android.vending");
                        if (hasPlayStore) {
                            // With the store present, the market link is opened together with the
                            // store's package name. Otherwise the web listing is opened with null.
                            startViewIntent("market://details?id=com.miralor.mopen.app", "com.android.vending");
                        } else {
                            startViewIntent("https://play.google.com/store/apps/details?id=com.miralor.mopen.app", null);
                        }
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onInitViews() {

    }
}
