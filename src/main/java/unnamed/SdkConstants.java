package unnamed;

public class SdkConstants {
    /**
     * Mutable public statics. Callers read them as constants.
     */
    public static String responseConfigKey  = "response_config";
    public static String sdkTag             = "NoxmobiSDK";

}
