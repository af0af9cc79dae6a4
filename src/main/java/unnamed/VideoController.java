/*
 * Drives one video ad show at a time as a process-wide singleton. showAd or showFullScreenAd store
 * the AdAdapter, the show mode and the orientation, then start AdShowActivity. bindActivity
 * attaches that activity and a playback callback that reports events to VideoShowListener.
 * onPlayComplete marks completion and, for ad type 3, arms the reward step that closeAdContainer
 * later performs with the server callback and the available-state reset. reportEvent maps event
 * names to the ad's tracking URL lists, and reset clears per-show state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.talvirio.sdk.ads.videoplay.media.AdShowActivity;
import com.talvirio.sdk.entity.PlacementEntity;

/**
 * 视频播放控制器
 * 
 * 管理视频广告的展示流程与事件上报
 */
public class VideoController {
    // ==================== 常量定义 ====================
    /** 全屏广告模式 */
    private static final int SHOW_MODE_FULLSCREEN = 1;
    // ==================== 播放状态 ====================
    /** 是否需在关闭时发放奖励 */
    private boolean isWaitingPlatformCallback = false;
    /** 是否视频播放完成 */
    private boolean isVideoComplete = false;
    // ==================== 视图模式 ====================
    /** 当前展示模式（0:showAd, 1:showFullScreenAd） */
    private int currentShowType = 0;
	// ==================== 核心组件 ====================
    /** 视频广告信息 */
    private AdAdapter currentAd;	
    // ==================== Activity 引用 ====================
    /** 视频展示Activity */
    private AdShowActivity adShowActivity;
    // ==================== 页面方向 ====================
    /** 当前页面方向 */
    private int orientation = 0;
    // ==================== 监听器 ====================
    /** 状态监听器 */
    private AvailableListener availableListener;
    /** 广告展示监听器 */
    private VideoShowListener videoShowListener;
    /**
     * Created on the first getInstance call. Every caller shares this instance, so the listeners
     * and the current ad belong to whichever show ran last.
     */
    private static VideoController instance;
    public static VideoController getInstance(){
    	if(instance==null){
    		instance = new VideoController();
    	}
    	return instance;
    }
    
    /**
     * Kept across reset, unlike videoShowListener.
     */
    public void setAvailableListener(AvailableListener listener){
    	availableListener = listener;
    }
    public void setShowListener(VideoShowListener listener){
        // RewardedContext sets this before each show; reset clears it.
        videoShowListener = listener;
    }
    /**
     * 绑定Activity并设置回调
     * 
     * @param activity AdShowActivity实例
     */
    public void bindActivity(AdShowActivity activity) {
        // Each bind replaces the activity and its callback. The callbacks read currentAd when an
        // event fires, so a show must have set it first.
        adShowActivity = activity;
        adShowActivity.setVideoPlayListener(new AdShowCallback() {
            @Override
            public void onPlayStart() {
                // The impression and 'start' are reported before the app's onVideoStart.
                ClickTracker.getInstance().trackImpression(getCurrentAd().getPlacementId());
                AdEventReporter.getInstance().reportVideoEvent(getCurrentAd().getPlacementId(), "start");
                if(videoShowListener != null){
                	videoShowListener.onVideoStart();
                }
            }

            @Override
            public void onSkip(){
            	// A skip sends only onVideoEnd. It sets neither the completion flag nor the reward
            	// flag, so a skipped ad grants nothing on close.
            	if(videoShowListener != null){
            		videoShowListener.onVideoEnd();
                }
            }
            
            @Override
            public void onPlayComplete() {
                // closeAdContainer reads this flag to decide whether to report 'ad_finish_close'.
                isVideoComplete = true;
                // Capping is updated, with the activity as context, before the listener hears
                // anything.
                PlacementManager.getInstance().updateCapping(adShowActivity, getCurrentAd().getPlacementId());
                PlacementEntity placement = PlacementManager.getInstance().getPlacement(getCurrentAd().getPlacementId());
                // Only ad type 3 arms the reward. The flag is cleared in closeAdContainer after
                // use, or by reset.
                if (placement != null && placement.getAdType() == 3) {
                    isWaitingPlatformCallback = true; // 激励广告关闭时发放奖励并回调服务器
                }
                if(videoShowListener != null){
                    videoShowListener.onVideoClosed();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                // Errors are passed straight through; the completion and reward flags keep their
                // values.
                if(videoShowListener != null){
                    videoShowListener.onShowFailed(errorCode, errorMessage);
                }
            }
        });
    }




    // ==================== 广告展示 ====================
    
    /**
     * 展示广告
     *
     * @param context Android上下文
     * @param ad 已加载的广告
     */
    public void showAd(Context context, AdAdapter ad) {
    	// currentAd is assigned even when null, so a failed show also drops the previous ad.
    	currentAd = ad;
        if (currentAd == null) {
            if (videoShowListener != null) {
                    // Reports 2002 with its ErrorMessages text; no activity is started.
                    videoShowListener.onShowFailed(2002, ErrorMessages.getMessage(context, 2002));
                }
            return;
        }
        // Mode 0 here, SHOW_MODE_FULLSCREEN in showFullScreenAd; getShowMode exposes the value.
        currentShowType = 0;
        // Captured at show time. It later chooses between the wide and narrow end-card URLs in
        // reportEvent.
        orientation = detectOrientation(context);
        Intent intent = new Intent(context, AdShowActivity.class);
        // NEW_TASK lets both show paths start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public void showFullScreenAd(Context context, AdAdapter ad) {
    	currentAd = ad;
        if (currentAd == null) {
            if (videoShowListener != null) {
                    videoShowListener.onShowFailed(2002, ErrorMessages.getMessage(context, 2002));
                }
            return;
        }

        currentShowType = SHOW_MODE_FULLSCREEN;
        orientation = detectOrientation(context);
        Intent intent = new Intent(context, AdShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * 检测当前屏幕方向
     *
     * @return 0=横屏, 1=竖屏
     */
    public int detectOrientation(Context context) {
        // Portrait gives 1. Landscape and every other configuration value fall through to 0.
        int screenOrientation = context.getResources().getConfiguration().orientation;
        if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1; // 竖屏
            }
        }
        return 0; // 横屏（默认）
    }
    
    /**
     * 获取当前视频广告信息
     */
    public AdAdapter getCurrentAd() {
        return currentAd;
    }
    
    // ==================== 反馈和关闭 ====================
    
    /**
     * 关闭广告容器
     */
    public void closeAdContainer() {
        // currentAd must be set, because every later step reads it. The order is: the activity
        // finishes and onRewarded fires, then the armed reward step notifies the listener and the
        // server, then the placement state goes to 0 and the available listener hears false.
        if (adShowActivity != null) {
            adShowActivity.finish();
        }
        if(videoShowListener != null){
            videoShowListener.onRewarded();
        }
        // 激励视频播放完成：发放奖励并通知服务器
        if (isWaitingPlatformCallback) {
            if(videoShowListener != null){
                // The reward amount comes from the placement entity and is passed as a string; for
                // example, 10 becomes "10".
                int rewardCount = PlacementManager.getInstance().getPlacement(getCurrentAd().getPlacementId()).getRewardAmount();
                videoShowListener.onShowFailedWithPlacement(String.valueOf(rewardCount), getCurrentAd().getPlacementId());
            }
             ((RewardedContext) ServiceLocator.get("aiad_rewarded_context")).invokeServerCallback(getCurrentAd().getPlacementId(), getCurrentAd());
            // Cleared here so that a second close of the same show cannot send the reward again.
            isWaitingPlatformCallback = false;
        }
        // Sets state 0 for ad types 3 and 1, undoing the 1 that the loader sets after caching.
        int adType = getCurrentAd().getAdType();
        if (adType == 3) {
            PlacementManager.getInstance().setInterstitialState(getCurrentAd().getPlacementId(), 0);
        }
        if (adType == 1) {
            PlacementManager.getInstance().setVideoState(getCurrentAd().getPlacementId(), 0);
        }
        // 通知广告位不可用
        if (availableListener != null) {
        	availableListener.onVideoPlacementAvailableListener(getCurrentAd().getPlacementId(), false);
        }
        LogUtils.logError("NoxVideoController", "closeAdContainer---available---placementId:" + getCurrentAd().getPlacementId() + "---available:" + false);
        // isVideoComplete is not cleared here, only by reset.
        if (isVideoComplete) {
            AdEventReporter.getInstance().reportVideoEvent(getCurrentAd().getPlacementId(), "ad_finish_close");
        }
    }
    
    /**
     * 处理广告点击
     */
    public void onAdClick() {
    	// Notifies the listener first, then tracks the click, then has RewardedContext open the ad
    	// link for the current ad.
    	if(videoShowListener!=null){
    		videoShowListener.onVideoClicked();
    	}
    	ClickTracker.getInstance().track(getCurrentAd().getPlacementId());
    	((RewardedContext) ServiceLocator.get("aiad_rewarded_context")).openAdLink(getCurrentAd());

    }
    
    /**
     * 处理Banner点击
     */
    public void onBannerClick() {
        // Same steps as onAdClick, plus a 'banner_click' event report.
        if(videoShowListener!=null){
    		videoShowListener.onVideoClicked();
    	}
        ClickTracker.getInstance().track(getCurrentAd().getPlacementId());
        AdEventReporter.getInstance().reportVideoEvent(getCurrentAd().getPlacementId(), "banner_click");
        ((RewardedContext) ServiceLocator.get("aiad_rewarded_context")).openAdLink(getCurrentAd());
        
    }

    
    // ==================== 状态管理 ====================
    
    /**
     * 获取当前视图模式
     */
    public int getShowMode() {
        return currentShowType;
    }
    
    /**
     * 获取当前页面方向
     */
    public int getOrientation() {
        return orientation;
    }
    
    
    /**
     * 重置控制器状态
     */
    public void reset() {
        // availableListener is kept; all other per-show fields return to their defaults.
        currentAd = null;
        adShowActivity = null;
        videoShowListener = null;
        isWaitingPlatformCallback = false;
        isVideoComplete = false;
        currentShowType = 0;
        orientation = 0;
    }
    
    /**
     * 上报视频事件对应的追踪地址
     */
    public void reportEvent(String eventType) {
        LogUtils.logError("NoxVideoController", "reportEvent---" + eventType + "===call time:" + System.currentTimeMillis());
        // With no current ad or no ad info, nothing is reported, so events arriving after reset
        // are dropped.
        if (getCurrentAd() == null || getCurrentAd().getVideoAdInfo() == null) {
            return;
        }
        VideoAdInfo info = getCurrentAd().getVideoAdInfo();
                
        // Event names that match no case report nothing.
        switch (eventType) {
            case "start": // 开始播放
                LogUtils.logError("NoxVideoController", "report point:" + info.getStartUrls());
                ActionLogReporter.getInstance().reportUrls(info.getStartUrls());
                break;
                
            case "complete": // 播放完成
                LogUtils.logError("NoxVideoController", "report point:" + info.getCompleteUrls());
                ActionLogReporter.getInstance().reportUrls(info.getCompleteUrls());
                break;
                
            case "close": // 关闭广告
                LogUtils.logError("NoxVideoController", "report point:" + info.getCloseUrls());
                ActionLogReporter.getInstance().reportUrls(info.getCloseUrls());
                break;
                
            case "skip": // 跳过广告
                LogUtils.logError("NoxVideoController", "report point:" + info.getSkipUrls());
                ActionLogReporter.getInstance().reportUrls(info.getSkipUrls());
                break;
                
            case "firstQuartile": // 25%进度
                LogUtils.logError("NoxVideoController", "report point:" + info.getFirstQuartileUrls());
                ActionLogReporter.getInstance().reportUrls(info.getFirstQuartileUrls());
                break;
                
            case "midpoint": // 50%进度
                LogUtils.logError("NoxVideoController", "report point:" + info.getMidpointUrls());
                ActionLogReporter.getInstance().reportUrls(info.getMidpointUrls());
                break;
                
            case "thirdQuartile": // 75%进度
                LogUtils.logError("NoxVideoController", "report point:" + info.getThirdQuartileUrls());
                ActionLogReporter.getInstance().reportUrls(info.getThirdQuartileUrls());
                break;
                
            case "creativeView": // 创意视图
                LogUtils.logError("NoxVideoController", "report point:" + info.getCreativeViewUrls());
                ActionLogReporter.getInstance().reportUrls(info.getCreativeViewUrls());
                break;
                
            case "mute": // 静音
                LogUtils.logError("NoxVideoController", "report point:" + info.getMuteUrls());
                ActionLogReporter.getInstance().reportUrls(info.getMuteUrls());
                break;
                
            case "unmute": // 取消静音
                LogUtils.logError("NoxVideoController", "report point:" + info.getUnmuteUrls());
                ActionLogReporter.getInstance().reportUrls(info.getUnmuteUrls());
                break;
                
            case "creativeEndCardView": // 结束卡片视图
                // End-card URLs follow the orientation captured at show time: 0 uses the wide list
                // and 1 the narrow list, matching the wide and narrow companions from the loader.
                if (orientation == 0) {
                    LogUtils.logError("NoxVideoController", "report point:" + info.getWideCreativeViewUrls());
                    ActionLogReporter.getInstance().reportUrls(info.getWideCreativeViewUrls());
                } else {
                    LogUtils.logError("NoxVideoController", "report point:" + info.getNarrowCreativeViewUrls());
                    ActionLogReporter.getInstance().reportUrls(info.getNarrowCreativeViewUrls());
                }
                break;
        }
    }

}
