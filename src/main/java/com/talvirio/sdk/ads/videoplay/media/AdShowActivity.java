package com.talvirio.sdk.ads.videoplay.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvirio.sdk.R;

import java.io.File;

import unnamed.AdShowCallback;
import unnamed.CacheManager;
import unnamed.ExceptionReporter;
import unnamed.TimeUtils;
import unnamed.VideoAdInfo;
import unnamed.VideoController;

/**
 * Plays the current ad of VideoController: the cached (or remote) video with a countdown that
 * turns into "skip", a mute toggle, and the end card once the video is done. Taps on the video or
 * the end card open the ad; closing goes through VideoController.closeAdContainer.
 */
public class AdShowActivity extends Activity {

    private AdShowCallback playListener;
    private VideoPlayView videoView;
    private VideoTimeCountdownView countdownView;
    private ImageView muteButton;
    private ImageView endCardView;
    private boolean muted = false;
    private boolean completed = false;

    public void setVideoPlayListener(AdShowCallback listener) {
        this.playListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final VideoController controller = VideoController.getInstance();
        if (controller.getCurrentAd() == null || controller.getCurrentAd().getVideoAdInfo() == null) {
            finish();
            return;
        }
        setRequestedOrientation(controller.getOrientation() == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controller.bindActivity(this);
        final VideoAdInfo info = controller.getCurrentAd().getVideoAdInfo();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoPlayView(this);
        videoView.setId(R.id.ad_video);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onAdClick();
            }
        });

        endCardView = new ImageView(this);
        endCardView.setId(R.id.ad_end_card);
        endCardView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endCardView.setBackgroundColor(Color.BLACK);
        endCardView.setVisibility(View.GONE);
        endCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onBannerClick();
            }
        });
        root.addView(endCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        countdownView = new VideoTimeCountdownView(this);
        countdownView.setId(R.id.ad_countdown);
        countdownView.setCountdownMode(1);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        countdownParams.setMargins(margin, margin, margin, margin);
        root.addView(countdownView, countdownParams);

        muteButton = new ImageView(this);
        muteButton.setId(R.id.ad_mute);
        muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                if (muted) {
                    videoView.mute();
                    muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode);
                    controller.reportEvent("mute");
                } else {
                    videoView.unmute();
                    muteButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
                    controller.reportEvent("unmute");
                }
            }
        });
        FrameLayout.LayoutParams muteParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        muteParams.setMargins(margin, margin, margin, margin);
        root.addView(muteButton, muteParams);

        setContentView(root);

        videoView.setOnVideoPlayListener(new AdShowCallback() {
            @Override
            public void onPlayStart() {
                long seconds = 0;
                try {
                    seconds = TimeUtils.parseTimeToSeconds(info.getDuration());
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
                countdownView.startCountdown(seconds);
                controller.reportEvent("creativeView");
                if (playListener != null) {
                    playListener.onPlayStart();
                }
            }

            @Override
            public void onPlayComplete() {
                completed = true;
                showEndCard(info);
                if (playListener != null) {
                    playListener.onPlayComplete();
                }
            }

            @Override
            public void onError(int code, String description) {
                if (playListener != null) {
                    playListener.onError(code, description);
                }
                controller.closeAdContainer();
            }

            @Override
            public void onSkip() {
                if (playListener != null) {
                    playListener.onSkip();
                }
            }
        });
        String videoPath = info.getCachedMediaPath();
        if (videoPath == null) {
            videoPath = CacheManager.getInstance().resolveCachePath(this, info.getMediaFile());
        }
        videoView.setupVideoView(videoPath != null ? videoPath : info.getMediaFile());
    }

    private void showEndCard(VideoAdInfo info) {
        String imageUrl = VideoController.getInstance().getOrientation() == 0 ? info.getWideCompanionImg() : info.getNarrowCompanionImg();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String localPath = CacheManager.getInstance().resolveCachePath(this, imageUrl);
        if (localPath != null) {
            Picasso.with(this).load(new File(localPath)).into(endCardView);
        } else {
            Picasso.with(this).load(imageUrl).into(endCardView);
        }
        endCardView.setVisibility(View.VISIBLE);
        VideoController.getInstance().reportEvent("creativeEndCardView");
    }

    private void closeAd() {
        if (!countdownView.isSkippable()) {
            return;
        }
        VideoController.getInstance().reportEvent(completed ? "close" : "skip");
        VideoController.getInstance().closeAdContainer();
    }

    @Override
    public void onBackPressed() {
        closeAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resumeVideo();
            countdownView.resumeCountdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pauseVideo();
            countdownView.pauseCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.releasePlayer();
            VideoController.getInstance().reset();
        }
    }
}
