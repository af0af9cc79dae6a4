/*
 * Plays one video from a URL through a MediaPlayer drawn onto this TextureView, scales the picture
 * to fit the view and reports playback events. setupVideoView stores the URL and registers the
 * view as its own surface listener. When the surface texture appears, the player is created or
 * reset and prepared asynchronously, and its prepared callback starts playback unless a pause is
 * pending. The first real start fires the listener's onPlayStart, a "start" event and a one-second
 * progress poll that reports each quartile once. pauseVideo and resumeVideo share the paused flag,
 * the saved position and the screen state, and completion stops both resume and re-preparing.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import unnamed.AdEventReporter;
import unnamed.AdShowCallback;
import unnamed.ExceptionReporter;
import unnamed.LogUtils;
import unnamed.VideoController;

public class VideoPlayView extends TextureView
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "NoxVideoView";

    /**
     * Wraps the SurfaceTexture handed to onSurfaceTextureAvailable; while it is still null,
     * resumeVideo does nothing beyond restarting an existing player.
     */
    private Surface surface;

    /**
     * Created lazily by the surface callback or resumeVideo and set back to null by releasePlayer,
     * so the public controls check it for null before use.
     */
    private MediaPlayer mp;

    private String sourceUrl;

    /**
     * Native video size in pixels, read from the player and used as a divisor and scale factor in
     * updateVideoTransform.
     */
    private int videoWidth;

    private int videoHeight;

    private AdShowCallback playListener;

    /**
     * Makes onInfo call onSkip at most once; it is set only when a listener was there to call.
     */
    private boolean isNotified = false;

    // true until playback first starts and the start events are sent
    private boolean isPreparing = true;

    /**
     * Each quartile flag is set when its events are sent, so the one-second poll reports each
     * quartile once per view.
     */
    private boolean quarterSent = false;

    private boolean midpointSent = false;

    private boolean thirdSent = false;

    /**
     * Set by pauseVideo and cleared by resumeVideo; a prepare that finishes while it is set leaves
     * the player unstarted.
     */
    private boolean isPaused = false;

    /**
     * Set by onCompletion; after that, resumeVideo and a new surface texture return early, so a
     * finished video is not prepared again.
     */
    private boolean completed = false;

    /**
     * Position in ms saved by pauseVideo when the player was playing; each prepared callback seeks
     * back to it when it is above zero.
     */
    private int currentPosition = 0;

    /**
     * Set only when a prepared callback starts the player, and cleared when the surface callback
     * resets the player; the poll reads progress and resumeVideo restarts the player only while it
     * is true.
     */
    private boolean isPlaying = false;

    // polls playback progress every second to report quartile events
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 111 is the poll tick. Example: at 30 s of a 100 s video, progress is 0.3,
            // which is above 0.25, so the first-quartile events go out once; the tests are strict,
            // so a progress of exactly 0.25 waits for a later tick.
            if (msg.what == 111) {
                try {
                    if (mp != null && isPlaying) {
                        float current = mp.getCurrentPosition();
                        float duration = mp.getDuration();
                        float progress = current / duration;
                        LogUtils.logError(TAG, "handler----current:" + current + "---duration:" + duration + "---xxxx:" +
                                progress);
                        if (progress > 0.25 && !quarterSent) {

                            VideoController.getInstance().reportEvent("firstQuartile");
                            AdEventReporter.getInstance().reportVideoEvent(VideoController.getInstance().getCurrentAd().getPlacementId(), "first_quartile");
                            quarterSent = true;
                        }
                        if (progress > 0.5 && !midpointSent) {

                            VideoController.getInstance().reportEvent("midpoint");
                            AdEventReporter.getInstance().reportVideoEvent(VideoController.getInstance().getCurrentAd().getPlacementId(), "mid");
                            midpointSent = true;
                        }
                        if (progress > 0.75 && !thirdSent) {

                            VideoController.getInstance().reportEvent("thirdQuartile");
                            AdEventReporter.getInstance().reportVideoEvent(VideoController.getInstance().getCurrentAd().getPlacementId(), "third_quartile");
                            thirdSent = true;
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // Rescheduling in finally keeps the poll running after an exception or while
                    // playback is stopped; only releasePlayer and onError remove the pending tick.
                    handler.sendEmptyMessageDelayed(111, 1000);
                }
            }
        }
    };

    /**
     * Screen state recorded at pause; false makes resumeVideo prepare the player again rather than
     * rely on the restart alone.
     */
    private boolean screenOn = true;


    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void mute() {
        if (mp != null)
            mp.setVolume(0, 0);
    }

    public void unmute() {
        if (mp != null)
            mp.setVolume(1, 1);
    }

    /**
     * The position is saved only when the player is actually playing, so a pause during
     * preparation keeps the earlier saved position.
     */
    public void pauseVideo() {
        isPaused = true;
        if (mp != null && mp.isPlaying()) {
            currentPosition = mp.getCurrentPosition();
            LogUtils.logError(TAG, "pauseVideo");
            mp.pause();
        }

        // The screen state is read on every pause, even with no player, and decides which path
        // resumeVideo takes.
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        screenOn = powerManager.isScreenOn();
        LogUtils.logError(TAG, "screen----" + powerManager.isScreenOn());
    }

    /**
     * Does nothing after completion. Otherwise it starts the existing player if it has played. If
     * the screen was off at pause, or the player has not started yet (the pause came while it was
     * preparing), it resets and prepares the player again from sourceUrl, seeking to the saved
     * position.
     */
    public void resumeVideo() {
        LogUtils.logError(TAG, "resumeVideo" + screenOn);
        if (completed) {
            return;
        }
        isPaused = false;
        // Restarts the existing player at once; if the screen was off at pause, the re-prepare
        // below still follows and resets it.
        if (mp != null && isPlaying) {
            LogUtils.logError(TAG, "resumeVideo");
            mp.start();
        }
        if (surface == null || screenOn && isPlaying) {
            return;
        }
        // screen was turned off while paused, or playback never started: prepare the player again
        try {
            if (mp == null) {
                mp = new MediaPlayer();
            }
            // reset clears any earlier data source so setDataSource can be called on a reused
            // player.
            mp.reset();
            mp.setDataSource(sourceUrl);
            LogUtils.logError(TAG, "sourceUrl----" + sourceUrl);
            mp.setSurface(surface);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // A pause that came while preparing holds playback until resumeVideo.
                    if (!isPaused) {
                        mp.start();
                        isPlaying = true;
                    }

                    LogUtils.logError(TAG, "currentPosition:" + currentPosition);
                    if (currentPosition > 0) {
                        // The seek runs even when playback is held by a pause, so a later start
                        // continues from the saved position.
                        mp.seekTo(currentPosition);
                    }

                    // Start callbacks, the "start" event and the progress poll fire once, when
                    // playback first starts.
                    if (!isPaused && isPreparing) {
                        isPreparing = false;
                        handler.sendEmptyMessage(111);

                        if (playListener != null) {
                            playListener.onPlayStart();
                        }

                        VideoController.getInstance().reportEvent("start");
                    }
                }
            });

            mp.setOnVideoSizeChangedListener(this);

            mp.setOnCompletionListener(this);

            mp.setOnInfoListener(this);

            mp.setOnErrorListener(this);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        }
    }

    public void setOnVideoPlayListener(AdShowCallback listener) {
        this.playListener = listener;
    }

    /**
     * Nothing plays yet; preparation waits for the surface texture to become available and call
     * back into this view.
     */
    public void setupVideoView(String videoUrl) {
        sourceUrl = videoUrl;

        this.setSurfaceTextureListener(this);
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {

        LogUtils.logError(TAG, "onVideoSizeChanged----width:" + width + "---height:" + height);

        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        updateVideoTransform();
    }


    /**
     * TextureView stretches the frame to fill the view; preScale undoes that so the frame is at
     * its native pixel size, preTranslate centres it, and postScale about the view centre applies
     * the smaller of the two axis factors. Example: a 1920x1080 video in a 1080x1920 view gives sx
     * 0.5625 and sy about 1.78, so the frame is scaled by 0.5625 to 1080x607.5 and shown with
     * bands above and below.
     */
    private void updateVideoTransform() {
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;

        //calc size
        Matrix matrix = new Matrix();
        //first: set center
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        //scale to video size
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        LogUtils.logError(TAG, "update center---sx:" + sx + "---sy:" + sy);
        //fit inside the view, keeping the aspect ratio
        if (sx >= sy)
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        else
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);

        setTransform(matrix);
        postInvalidate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        LogUtils.logError(TAG, "onCompletion");
        if (playListener != null) {
            playListener.onPlayComplete();
        }

        completed = true;

        VideoController.getInstance().reportEvent("complete");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.logError(TAG, "onInfo-----what:" + what + "---extra:" + extra);
        if (!isNotified) {
            if (playListener != null) {
                playListener.onSkip();
                isNotified = true;
            }
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (playListener != null) {
            playListener.onError(-1, "player error");
        }

        // The pending poll message is removed; the handler stays for a later prepare.
        releasePlayer();
        if (handler != null && handler.hasMessages(111)) {
            handler.removeMessages(111);
        }
        return false;
    }

    /**
     * Stops and frees the player and removes the pending poll tick; the flags keep their values,
     * so a later surface callback prepares a new player unless playback had completed.
     */
    public void releasePlayer() {

        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // stop() is not allowed in the Error state that onError releases from.
            }
            mp.release();
            mp = null;
        }

        if (handler != null && handler.hasMessages(111)) {
            handler.removeMessages(111);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.logError(TAG, "onSurfaceTextureAvailable----width:" + width + "---height:" + height);

        if (completed) {
            return;
        }
        this.surface = new Surface(surface);


        try {
            // An existing player already holds a data source, so it must be reset before
            // setDataSource.
            if (mp == null) {
                mp = new MediaPlayer();
            } else {
                // Clearing isPlaying keeps the poll from reading the player while it is reset and
                // prepared again.
                isPlaying = false;
                LogUtils.logError(TAG, "reset------");
                mp.reset();
            }
            mp.setDataSource(sourceUrl);
            LogUtils.logError(TAG, "sourceUrl----" + sourceUrl);
            mp.setSurface(this.surface);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepareAsync();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Same prepared logic as in resumeVideo: start unless paused, seek to the
                    // saved position, and fire the start events once.
                    if (!isPaused) {
                        mp.start();
                        isPlaying = true;
                    }
                    LogUtils.logError(TAG, "currentPosition:" + currentPosition);
                    if (currentPosition > 0) {
                        mp.seekTo(currentPosition);
                    }

                    if (!isPaused && isPreparing) {
                        isPreparing = false;
                        handler.sendEmptyMessage(111);

                        if (playListener != null) {
                            playListener.onPlayStart();
                        }
                        VideoController.getInstance().reportEvent("start");
                    }

                }
            });

            mp.setOnVideoSizeChangedListener(this);

            mp.setOnCompletionListener(this);

            mp.setOnInfoListener(this);

            mp.setOnErrorListener(this);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.logError(TAG, "onSurfaceTextureSizeChanged---width:" + width + "--height:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.logError(TAG, "onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        LogUtils.logError(TAG, "onSurfaceTextureUpdated");
    }

}
