/*
 * Reads and writes simple values in one private SharedPreferences file named "appConfig". The
 * first call of any method opens the file with that call's context and caches it in prefs. Every
 * later call reuses it, whatever context it passes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static String prefsName = "appConfig";
    private static SharedPreferences prefs;

    public static void putString(Context context, String key, String value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        // commit writes synchronously, so the call blocks its thread until the value is stored.
        // Its boolean result is discarded, so a failed write goes unnoticed.
        prefs.edit().putString(key, value).commit();
   
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; a value stored under another type throws
        // ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
  
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    
    }


    public static boolean getBoolean(Context context, String key,boolean defaultValue){
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
 
    }
}
