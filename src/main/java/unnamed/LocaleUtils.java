/*
 * Returns the language code of the locale in the app's current resource configuration.
 */
package unnamed;

import com.miralor.mopen.app.NoxApp;

public class LocaleUtils {
    public static String getLanguageCode() {
        return NoxApp.getInstance().getResources().getConfiguration().locale.getLanguage();
    }
}
