/*
 * Holds a video ad's data in plain getters and setters. Single strings cover the title, duration,
 * media file, click and impression addresses and the companion images, and one list of URLs is
 * kept per tracking event. Every field starts null, and nothing here fills it in or checks it. The
 * two creative-view getters at the end turn a single stored event string into a one-item list, so
 * it can be handled like the list events.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video creative of a loaded ad: media file, companions (end cards) and tracking URLs.
 */
public class VideoAdInfo {

    /**
     * Title and duration are kept as strings; nothing here parses the duration into a number.
     */
    private String adTitle;
    private String duration;
    /**
     * The media size is also stored as text, so any code that needs numbers must parse these
     * values itself.
     */
    private String mediaFileWidth;
    private String mediaFileHeight;
    /**
     * mediaFile and cachedMediaPath are independent fields; setting one never changes the other,
     * so the reader must choose which one to play.
     */
    private String mediaFile;
    /**
     * Click-through and click-tracking are single URLs, while clickTrackings holds a list; each
     * has its own setter and they are never merged.
     */
    private String clickThroughUrl;
    private String clickTrackingUrl;
    private String landingUrl;
    /**
     * impressionUrl is one URL and impTrackers is a list, so code that fires impressions has to
     * handle both.
     */
    private String impressionUrl;
    private ArrayList<String> impTrackers;
    private ArrayList<String> clickTrackings;
    /**
     * Stays null until setCachedMediaPath is called; no other method sets it.
     */
    private String cachedMediaPath;
    /**
     * The companions come in equal, wide and narrow forms; the wide and narrow ones each have
     * their own image, click URL and a single creative-view event string.
     */
    private String equalCompanionImg;
    private String wideCompanionImg;
    private String wideCompanionClickUrl;
    private String wideCreativeViewEvent;
    private String narrowCompanionImg;
    private String narrowCompanionClickUrl;
    private String narrowCreativeViewEvent;
    /**
     * Each list holds the URLs for one tracking event and is stored and returned as the same
     * object, so any change a caller makes shows through here.
     */
    private ArrayList<String> closeUrls;
    private ArrayList<String> acceptInvitationUrls;
    private ArrayList<String> collapseUrls;
    private ArrayList<String> expandUrls;
    private ArrayList<String> fullscreenUrls;
    private ArrayList<String> resumeUrls;
    private ArrayList<String> rewindUrls;
    private ArrayList<String> pauseUrls;
    private ArrayList<String> unmuteUrls;
    private ArrayList<String> muteUrls;
    /**
     * Progress events: start, first quartile, midpoint, third quartile and complete each have a
     * separate list.
     */
    private ArrayList<String> completeUrls;
    private ArrayList<String> thirdQuartileUrls;
    private ArrayList<String> firstQuartileUrls;
    private ArrayList<String> midpointUrls;
    private ArrayList<String> startUrls;
    private ArrayList<String> creativeViewUrls;
    private ArrayList<String> engagedViewUrls;
    private ArrayList<String> skipUrls;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMediaFileWidth(String mediaFileWidth) {
        this.mediaFileWidth = mediaFileWidth;
    }

    public void setMediaFileHeight(String mediaFileHeight) {
        this.mediaFileHeight = mediaFileHeight;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public void setClickTrackingUrl(String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so callers must check for
     * null before looping over it.
     */
    public ArrayList<String> getImpTrackers() {
        return impTrackers;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setImpTrackers(ArrayList<String> impTrackers) {
        this.impTrackers = impTrackers;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public String getCachedMediaPath() {
        return cachedMediaPath;
    }

    public void setCachedMediaPath(String cachedMediaPath) {
        this.cachedMediaPath = cachedMediaPath;
    }

    public void setEqualCompanionImg(String equalCompanionImg) {
        this.equalCompanionImg = equalCompanionImg;
    }

    public String getWideCompanionImg() {
        return wideCompanionImg;
    }

    public void setWideCompanionImg(String wideCompanionImg) {
        this.wideCompanionImg = wideCompanionImg;
    }

    public void setWideCompanionClickUrl(String wideCompanionClickUrl) {
        this.wideCompanionClickUrl = wideCompanionClickUrl;
    }

    public void setWideCreativeViewEvent(String wideCreativeViewEvent) {
        this.wideCreativeViewEvent = wideCreativeViewEvent;
    }

    public String getNarrowCompanionImg() {
        return narrowCompanionImg;
    }

    public void setNarrowCompanionImg(String narrowCompanionImg) {
        this.narrowCompanionImg = narrowCompanionImg;
    }

    public void setNarrowCompanionClickUrl(String narrowCompanionClickUrl) {
        this.narrowCompanionClickUrl = narrowCompanionClickUrl;
    }

    public void setNarrowCreativeViewEvent(String narrowCreativeViewEvent) {
        this.narrowCreativeViewEvent = narrowCreativeViewEvent;
    }

    public ArrayList<String> getCloseUrls() {
        return closeUrls;
    }

    public void setCloseUrls(ArrayList<String> closeUrls) {
        this.closeUrls = closeUrls;
    }

    public void setAcceptInvitationUrls(ArrayList<String> acceptInvitationUrls) {
        this.acceptInvitationUrls = acceptInvitationUrls;
    }

    public void setCollapseUrls(ArrayList<String> collapseUrls) {
        this.collapseUrls = collapseUrls;
    }

    public void setExpandUrls(ArrayList<String> expandUrls) {
        this.expandUrls = expandUrls;
    }

    public void setFullscreenUrls(ArrayList<String> fullscreenUrls) {
        this.fullscreenUrls = fullscreenUrls;
    }

    public void setResumeUrls(ArrayList<String> resumeUrls) {
        this.resumeUrls = resumeUrls;
    }

    public void setRewindUrls(ArrayList<String> rewindUrls) {
        this.rewindUrls = rewindUrls;
    }

    public void setPauseUrls(ArrayList<String> pauseUrls) {
        this.pauseUrls = pauseUrls;
    }

    public ArrayList<String> getUnmuteUrls() {
        return unmuteUrls;
    }

    public void setUnmuteUrls(ArrayList<String> unmuteUrls) {
        this.unmuteUrls = unmuteUrls;
    }

    public ArrayList<String> getMuteUrls() {
        return muteUrls;
    }

    public void setMuteUrls(ArrayList<String> muteUrls) {
        this.muteUrls = muteUrls;
    }

    public ArrayList<String> getCompleteUrls() {
        return completeUrls;
    }

    public void setCompleteUrls(ArrayList<String> completeUrls) {
        this.completeUrls = completeUrls;
    }

    public ArrayList<String> getThirdQuartileUrls() {
        return thirdQuartileUrls;
    }

    public void setThirdQuartileUrls(ArrayList<String> thirdQuartileUrls) {
        this.thirdQuartileUrls = thirdQuartileUrls;
    }

    public ArrayList<String> getFirstQuartileUrls() {
        return firstQuartileUrls;
    }

    public void setFirstQuartileUrls(ArrayList<String> firstQuartileUrls) {
        this.firstQuartileUrls = firstQuartileUrls;
    }

    public ArrayList<String> getMidpointUrls() {
        return midpointUrls;
    }

    public void setMidpointUrls(ArrayList<String> midpointUrls) {
        this.midpointUrls = midpointUrls;
    }

    public ArrayList<String> getStartUrls() {
        return startUrls;
    }

    public void setStartUrls(ArrayList<String> startUrls) {
        this.startUrls = startUrls;
    }

    public ArrayList<String> getCreativeViewUrls() {
        return creativeViewUrls;
    }

    public void setCreativeViewUrls(ArrayList<String> creativeViewUrls) {
        this.creativeViewUrls = creativeViewUrls;
    }

    public void setEngagedViewUrls(ArrayList<String> engagedViewUrls) {
        this.engagedViewUrls = engagedViewUrls;
    }

    public ArrayList<String> getSkipUrls() {
        return skipUrls;
    }

    public void setSkipUrls(ArrayList<String> skipUrls) {
        this.skipUrls = skipUrls;
    }

    /**
     * The end card's creative-view tracker as a list, like the other tracking events.
     */
    public List<String> getWideCreativeViewUrls() {
        // Null when no event was set; otherwise an immutable one-item list, so adding to it throws
        // UnsupportedOperationException.
        return wideCreativeViewEvent == null ? null : Collections.singletonList(wideCreativeViewEvent);
    }

    /**
     * Works like the wide version, but for the narrow companion's event.
     */
    public List<String> getNarrowCreativeViewUrls() {
        return narrowCreativeViewEvent == null ? null : Collections.singletonList(narrowCreativeViewEvent);
    }
}
