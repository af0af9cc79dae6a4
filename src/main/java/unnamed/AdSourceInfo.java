/*
 * Plain holder for one loaded native ad: display text, image and icon URLs, click and impression
 * tracker lists, bid and impression ids, and flags for refresh and availability. Nothing here
 * fills or checks the fields.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A loaded native ad. sourceName is the network ("Noxmobi", "AdMob", "Facebook"); sourceType is the
 * native style the app asked for (1 icon, 2 feed, 3 simple feed, 4 bottom install); adType is
 * the server's ad type.
 */
public class AdSourceInfo {

    private String placementId;
    private String title;
    /**
     * Tracker and image lists are stored by reference with no copy, so a caller that changes the
     * list it passed in or got back changes this ad too; each stays null until set.
     */
    private ArrayList<String> clickTrackers;
    private ArrayList<String> impTrackers;
    private String linkUrl;
    /**
     * Plain int, so 0 when unset; SDKNativeAdEntity's adType is a boxed Integer that may be null,
     * so copying it here needs a null check.
     */
    private int adType;
    private String impId;
    private ArrayList<String> imageUrls;
    /**
     * A single URL kept apart from imageUrls.
     */
    private String iconUrl;
    private String description;
    private String callToAction;
    /**
     * Kept as text, so it must be parsed before any numeric use.
     */
    private String rating;
    private String bidRequestId;
    /**
     * needRefresh and available both start false and change only through their setters.
     */
    private boolean needRefresh;
    private String sourceName;
    /**
     * Also 0 when unset, a value outside the 1 to 4 listed above.
     */
    private int sourceType;
    private boolean available;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getClickTrackers() {
        return clickTrackers;
    }

    public void setClickTrackers(ArrayList<String> clickTrackers) {
        this.clickTrackers = clickTrackers;
    }

    public ArrayList<String> getImpTrackers() {
        return impTrackers;
    }

    public void setImpTrackers(ArrayList<String> impTrackers) {
        this.impTrackers = impTrackers;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
