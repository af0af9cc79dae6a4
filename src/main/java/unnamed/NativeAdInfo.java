/*
 * A plain holder for one native ad's placement id, text, image addresses, rating and link, each
 * read and written through its own getter and setter with no checks.
 */
package unnamed;

/**
 * A native ad as the app receives it.
 */
public class NativeAdInfo {

    /**
     * The string fields start null and stay null until their setters are called.
     */
    private String placementId;
    private String title;
    private String imageUrl;
    private String iconUrl;
    private String desc;
    /**
     * The rating is a float and reads 0 when it was never set.
     */
    private float rating;
    /**
     * The link is stored exactly as given; nothing here checks that it is a valid URL.
     */
    private String linkUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
