package unnamed;

/**
 * The install manager of Home; adapter is Home's launchpad.
 */
public class HomeInstallManager extends InstallManager {
    public LaunchpadAdapter adapter;

    /**
     * adapter is stored as given, with no null check.
     */
    public HomeInstallManager(LaunchpadAdapter adapter) {
        this.adapter = adapter;
    }
}
