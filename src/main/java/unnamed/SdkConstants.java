package unnamed;

public class SdkConstants {
    /**
     * Mutable public statics. Callers read them as constants.
     */
    public static String responseConfigKey  = "response_config";
    public static String sdkTag             = "NoxmobiSDK";

    /**
     * The servers' base URLs. Set them before init to use other servers.
     */
    public static String adServer = "https://adserver.example";
    public static String sspServer = "https://ssp.example";
    public static String videoServer = "https://ssp.video-ads.example";
    public static String apiServer = "https://api.adserver.example";

}
