package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Where the SDK keeps its downloads: the controller page's files (under their own names) and the
 * ads' media files (video, end cards; under the MD5 of their URL).
 */
public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public boolean isCacheValid(Context context, String url) {
        // Checks only the controller file; media files are checked by resolveCachePath.
        return !TextUtils.isEmpty(url) && getControllerFile(context, url).exists();
    }

    /**
     * The cached controller page, as a URL the WebView can load.
     */
    public String getCachePath(Context context) {
        return Uri.fromFile(getControllerFile(context, ControllerConfigManager.getInstance().getControllerUrl())).toString();
    }

    /**
     * The local path of a media URL when it has been downloaded, otherwise null.
     */
    public String resolveCachePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = getMediaFile(context, url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public File getControllerFile(Context context, String url) {
        // Named by the URL's last path segment, so two URLs that end in the same name share one
        // file. A URL with no path gives the file name "null".
        return new File(new File(context.getFilesDir(), "noxmobi_controller"), String.valueOf(Uri.parse(url).getLastPathSegment()));
    }

    public File getMediaFile(Context context, String url) {
        // Media files live in the cache dir, which Android may clear. resolveCachePath then
        // reports them as missing.
        return new File(new File(context.getCacheDir(), "noxmobi_media"), md5Name(url));
    }

    /** A file name for any text: its MD5 in hex (its hashCode where MD5 is not to be had). */
    public static String md5Name(String text) {
        try {
            // BigInteger drops leading zeros, so a name can be shorter than 32 hex digits.
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
