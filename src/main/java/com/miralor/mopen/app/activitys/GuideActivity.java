/*
 * Runs the first-launch guide: an endless image carousel pages by itself while GMS initialization
 * runs, and a progress bar later gives way to a start button that opens HomeActivity. A static
 * WeakHandler drives everything through message codes. Code 3 advances the pager every 2 s, 1
 * ticks the bar every 50 ms, 0 marks initialization done, 2 swaps the bar for the button, and 4
 * grows the button's height. The bar holds at 70 until the initializer reports completion, so the
 * button appears only after initialization has finished. onResume restarts the tick chain and
 * onDestroy clears pending messages.
 */
package com.miralor.mopen.app.activitys;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.common.base.BaseActivity;
import com.miralor.mopen.app.home.HomeActivity;

import java.util.ArrayList;

import unnamed.BlockMode;
import unnamed.GmsInitializer;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.WeakHandler;
import unnamed.StatusBarUtils;

public class GuideActivity extends BaseActivity implements WeakHandler.MessageListener {
    /**
     * Being static, the handler outlives each activity instance, so onInitData points its listener
     * at the current one and onDestroy clears its queue.
     */
    private static WeakHandler handler = new WeakHandler();
    private boolean gmsInitialized = false;
    private int[] imageIds = {R.drawable.pic_one, R.drawable.pic_two, R.drawable.pic_three};
    private ViewPager viewPager;
    private Button startButton;
    private ProgressBar gmsProgressBar;
    private int progress = 0;
    /**
     * The callback only posts message 0 when cur reaches max, so the ready flag is changed through
     * the handler rather than from the initializer's call.
     */
    private GmsInitializer.Callback initCallback = new GmsInitializer.Callback() {
        @Override
        public void onProgress(int cur, int max) {
            Logger.log("gmsinit", "cur=" + cur + ",max=" + max);
            if (cur == max) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    // 0: gms ready, 1: progress tick, 2: progress done, 3: next page, 4: grow start button
    @Override
    public void onMessage(Message msg) {
        if (msg.what == 0) {
            gmsInitialized = true;
            BlockMode.putBoolean("gms_init", true);
        } else if (msg.what == 1) {
            // Example: while initialization is pending, progress climbs 0, 2, ... 70 and holds
            // there. Once gmsInitialized is true, it goes on by 2 per tick to 100, which takes 15
            // more ticks at 50 ms.
            if (progress < 70 || gmsInitialized) {
                progress += 2;
            }
            gmsProgressBar.setProgress(progress);
            // At 100 the tick chain ends and message 2 follows 500 ms later; below 100, each tick
            // schedules the next one.
            if (gmsProgressBar.getProgress() >= 100) {
                handler.sendEmptyMessageDelayed(2, 500);
            } else {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        } else if (msg.what == 2) {
            gmsProgressBar.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);

            handler.sendEmptyMessageDelayed(4, 50);
        } else if (msg.what == 3) {
            // The adapter reports Integer.MAX_VALUE pages, so the increment never runs off the
            // end, and message 3 reschedules itself every 2 s until the handler is cleared.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(3, 2000);
        } else if (msg.what == 4) {
            // The button grows from its current layout height to the len_72 dimension in pixels.
            final int h = startButton.getLayoutParams().height;
            int endH = getResources().getDimensionPixelOffset(R.dimen.len_72);
            animateHeight(startButton, h, endH);
        }
    }

    private void animateHeight(final View view, final int startHeight, final int endHeight) {
        // The 1..100 values themselves are never read: only the animated fraction is used, and
        // IntEvaluator maps it onto startHeight..endHeight. Example: from 0 to 144 px, fraction
        // 0.5 gives 72.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                int newValue = evaluator.evaluate(fraction, startHeight, endHeight);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = newValue;
                // Changing layoutParams alone does not trigger a new measure, so requestLayout is
                // needed for each frame's height to take effect.
                view.requestLayout();
            }
        });
        animator.setDuration(1000).start();
    }

    @Override
    protected void tintStatusBar() {
        StatusBarUtils.tint(this);
    }

    @Override
    protected void onInitData() {
        // The listener must be attached before any message is sent, including the pager message
        // queued at the end of this method.
        handler.setListener(this);

        setContentView(R.layout.activity_guide);

        startButton = (Button) findViewById(R.id.guide_bt);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                intent.putExtra("isfirst", true);
                startActivity(intent);
                finish();
            }
        });

        gmsProgressBar = (ProgressBar) findViewById(R.id.guide_pb);
        gmsProgressBar.setMax(100);

        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        viewPager.setAdapter(new PagerAdapter() {
            // Holds views released by destroyItem for reuse in instantiateItem, so the unbounded
            // page positions never need more than a few ImageViews.
            private ArrayList<ImageView> recycledViews = new ArrayList<>(3);

            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                recycledViews.add((ImageView) object);
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = null;
                if (recycledViews.size() == 0) {
                    imageView = new ImageView(GuideActivity.this);
                } else {
                    imageView = recycledViews.remove(0);
                }
                // Positions wrap onto the three images; for example, position 4 maps to index 1
                // and shows pic_two.
                position = position % imageIds.length;
                imageView.setImageResource(imageIds[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // This starts the auto-advance chain; the progress ticks are started from onResume
        // instead.
        handler.sendEmptyMessageDelayed(3, 2000);

        // Initialization is posted to the shared helper rather than run inline, and its progress
        // comes back through initCallback.
        ThreadUtils.getSharedHelper().post(() -> GmsInitializer.init(0, initCallback));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume restarts the one chain of progress ticks, unless the bar is already full.
        handler.removeMessages(1);
        if (gmsProgressBar.getProgress() < 100) handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue ends the self-rescheduling pager and tick chains.
        handler.removeCallbacksAndMessages(null);
    }
}
