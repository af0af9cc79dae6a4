/*
 * Named key-value stores backed by private SharedPreferences files, one file per name, with lists
 * stored as JSON strings. getInstance keeps one instance per name in a static map. release clears
 * that store's data and drops the instance, so a later getInstance for the same name opens an
 * empty file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextCache {

    private static Map<String, ContextCache> instances = new ConcurrentHashMap<>();

    /**
     * The first call for a name fixes the backing file; the context passed on later calls for that
     * name is ignored.
     */
    public static ContextCache getInstance(BaseContext context, String name) {
        if (instances.containsKey(name)) {
            return instances.get(name);
        } else {
            synchronized (ContextCache.class) {
                ContextCache cache = new ContextCache(context, name);
                instances.put(name, cache);
            }
            return instances.get(name);
        }
    }

    public static void release(String name) {
        if (instances.containsKey(name)) {
            instances.get(name).clear();
            instances.remove(name);
        }
    }

    private SharedPreferences prefs;

    private ContextCache(BaseContext context, String name) {
        // The file is named ContextCache_ plus the name; for example, the name ads maps to
        // ContextCache_ads.
        prefs = context.getContext().getApplicationContext()
                .getSharedPreferences("ContextCache_" + name, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public <T> void putList(String key, List<T> list) {
        String text = JsonUtils.toJsonList(list);
        putString(key, text);
    }

    /**
     * Missing or empty text returns defaultValue; text that fails JSON parsing is reported to
     * ExceptionReporter and also returns defaultValue.
     */
    public <T> List<T> getList(String key, Class<T> tClass, List<T> defaultValue) {
        String text = getString(key, null);
        if (text != null && !text.equals("")) {
            try {
                return JsonUtils.fromJsonList(text, tClass);
            } catch (Exception e) {
                ExceptionReporter.report(e);
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

}
