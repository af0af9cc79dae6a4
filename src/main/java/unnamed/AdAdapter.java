/*
 * Data holder for a loaded video ad: placement, server bid ids, ad type, VideoAdInfo, transaction
 * id and source name. getAdEntity turns it into a KSAdEntity that carries only the click link.
 */
package unnamed;

import com.talvirio.sdk.entity.KSAdEntity;

/**
 * A loaded full-screen or rewarded video ad: the bid ids from the server and the video detail.
 */
public class AdAdapter {

    private String placementId;
    private String bidid;
    private String impid;
    private String bidRequestId;
    /**
     * Boxed, so null when the server gave no type.
     */
    private Integer adType;
    private VideoAdInfo videoAdInfo;
    private String transId;
    private String sourceName;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getBidid() {
        return bidid;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public VideoAdInfo getVideoAdInfo() {
        return videoAdInfo;
    }

    public void setVideoAdInfo(VideoAdInfo videoAdInfo) {
        this.videoAdInfo = videoAdInfo;
    }

    /**
     * Same field as getVideoAdInfo; both names return one object, and only setVideoAdInfo changes
     * it.
     */
    public VideoAdInfo getDetail() {
        return videoAdInfo;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * The click link of the ad is the video's click-through URL.
     */
    public KSAdEntity getAdEntity() {
        // No video info means no click link, so callers get null rather than an empty entity and
        // must check for it.
        if (videoAdInfo == null) {
            return null;
        }
        // A new entity is built on each call, so changes to one do not reach the next; only the
        // click track link is set, the rest keep KSAdEntity's defaults.
        KSAdEntity adEntity = new KSAdEntity();
        adEntity.setClickTrackLink(videoAdInfo.getClickThroughUrl());
        return adEntity;
    }
}
