package unnamed;

/**
 * 广告播放进度上报接口
 *
 * 用于通知调用方播放生命周期事件（开始、完成、跳过），以及播放错误情况。
 */
public interface AdShowCallback {
    /** 播放开始回调 */
    void onPlayStart();

    /** 播放完成回调 */
    void onPlayComplete();

    /**
     * 播放错误回调
     *
     * @param code 错误码
     * @param description 错误描述
     */
    void onError(int code, String description);

    /** 用户跳过广告回调 */
    void onSkip();

}
