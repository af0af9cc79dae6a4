/*
 * Holds the data of one loaded banner for a placement. BannerContext fills it from the ad server's
 * answer and passes it to its listener's onAdLoaded. BannerLoader then stores it with
 * PlacementManager under the placement id. Each field is a plain getter and setter pair with no
 * checks, so null lists and strings pass through as given.
 */
package unnamed;

import java.util.List;

/**
 * A loaded banner of a placement. The networks' banners carry nothing but the available flag; the
 * SDK's own banner also carries its ids, trackers and click link.
 */
public class BannerAdapter {

    /**
     * Defaults to false and changes only through setAvailable; the SDK's own load path in
     * BannerContext does not call that setter.
     */
    private boolean available;
    private String impid;
    private String bidRequestId;
    private List<String> impTrackers;
    private List<String> clickTrackings;
    /**
     * The ad's link URL as the server sent it (getLinkUrl), kept beside the tracker lists.
     */
    private String clickTrackLink;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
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

    public List<String> getImpTrackers() {
        return impTrackers;
    }

    public void setImpTrackers(List<String> impTrackers) {
        this.impTrackers = impTrackers;
    }

    public List<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(List<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public String getClickTrackLink() {
        return clickTrackLink;
    }

    public void setClickTrackLink(String clickTrackLink) {
        this.clickTrackLink = clickTrackLink;
    }
}
