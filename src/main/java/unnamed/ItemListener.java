package unnamed;

import com.miralor.mopen.app.models.CacheModel;

/**
 * Told when one launchpad entry changed and its cell should be drawn again.
 */
public interface ItemListener {
    /**
     * Gets the changed entry itself, not its position.
     */
    void onItemChanged(CacheModel model);
}
