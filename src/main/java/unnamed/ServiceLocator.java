package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's contexts by name ("aiad_init_context", "aiad_rewarded_context", ...). MainContext
 * registers them; callers look them up and cast.
 */
public class ServiceLocator {

    private static Map<String, BaseContext> contexts = new ConcurrentHashMap<>();

    /**
     * A second register under the same name replaces the earlier context, and get returns null for
     * a name never registered.
     */
    public static void register(String name, BaseContext context) {
        // ConcurrentHashMap rejects nulls, so a null name or context throws NullPointerException.
        contexts.put(name, context);
    }

    public static BaseContext get(String name) {
        return contexts.get(name);
    }
}
