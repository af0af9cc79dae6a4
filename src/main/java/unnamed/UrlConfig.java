package unnamed;

/**
 * The FAQ page's address. A setting, not a constant: runs and tests point it at another server.
 */
public class UrlConfig {
    /**
     * Public and mutable, so read it when needed instead of caching it.
     */
    public static String FAQ_URL = "https://app.miralor.example/faq";
}
