package unnamed;

/**
 * Started by ConcreteSdk at init. Nothing in the SDK tells what it should collect, so it collects
 * nothing.
 */
public class Collector {

    public static Collector create(MainContext sdkCore) {
        return new Collector();
    }

    /**
     * Does nothing, and create does not keep the sdkCore it is given.
     */
    public void start() {
    }
}
