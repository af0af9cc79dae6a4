package unnamed;

/**
 * The app server's endpoints. Settings, not constants: runs and tests point them at another
 * server.
 */
public class ApiUrls {
    /**
     * Not final, so assigning it changes every later request.
     */
    public static String FEEDBACK_URL = "https://app.miralor.example/feedback";
    public static String UPDATE_URL = "https://app.miralor.example/update";
}
