/*
 * Holds a width and height pair and tells whether either was given.
 */
package unnamed;

/**
 * Requested ad size in dp; 0 means not set.
 */
public class AdRequestParams {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Empty only when both are 0: width 320 with height 0 counts as set. Negative values count as
     * set too.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }
}
