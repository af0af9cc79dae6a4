package unnamed;

import java.util.List;

/**
 * Given the native placement ids after each config. Nothing in the SDK tells what they are synced
 * with, so it does nothing with them.
 */
public class PlacementSync {

    /**
     * context is never read, and every call returns a new instance.
     */
    public static PlacementSync forContext(BaseContext context) {
        return new PlacementSync();
    }

    public void sync(List<String> placementIds) {
    }
}
