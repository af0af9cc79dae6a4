/*
 * Wraps android.util.Log behind one switch, debugEnabled. It starts false and nothing in this
 * class changes it, so output appears only once it is turned on. logDebug and logError print
 * mainly at error level, and logInfo prints at info level.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
    private static boolean debugEnabled = false;

    public static void logDebug(String tag,String txt)
    {
        if(debugEnabled)
        {
             // Longer text is split into 2048-character chunks because logcat truncates long lines.
             if(txt.length() > 2048)
            {
                    while (txt.length() > 2048) {
                        String logContent = txt.substring(0, 2048) ;
                        txt = txt.replace(logContent, "");
                        Log.e(tag, logContent);
                    }
                // The leftover tail goes to tag "tag" at debug level, not to the given tag.
                Log.d("tag", txt);
            }else {
                Log.e(tag, txt);
            }


        }
    }


    public static void logError(String tag,String txt)
    {
        if(debugEnabled)
        {
            if(txt.length() > 2048)
            {
                // Each pass logs a 2048-character head and strips it, so a 5000-character text
                // prints 2048, then 2048, then the 904-character tail.
                while (txt.length() > 2048) {
                    String logContent = txt.substring(0, 2048) ;
                    txt = txt.replace(logContent, "");
                    Log.e(tag, logContent);
                }
                // Unlike the pieces above, the tail is logged under the literal tag "tag".
                Log.e("tag", txt);
            }else {
                Log.e(tag, txt);
            }
        }
    }

    public static void logInfo(String tag,String txt)
    {
        if(debugEnabled)
        {
            if(txt.length() > 2048)
            {
                while (txt.length() > 2048) {
                    String logContent = txt.substring(0, 2048) ;
                    txt = txt.replace(logContent, "");
                    Log.i(tag, logContent);
                }
                // The tail is again logged under the literal tag "tag", here at info level.
                Log.i("tag", txt);
            }else {
                Log.i(tag, txt);
            }
        }
    }
}
