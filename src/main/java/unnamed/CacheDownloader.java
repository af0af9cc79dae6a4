/*
 * Downloads a URL to a file on the calling thread and returns the local path as a string, or "-1"
 * on failure. downloadFromUrl and downloadByName take their target from CacheManager's controller
 * file, named after the URL's last path segment, and delegate to download. download writes to a
 * .tmp sibling and renames it onto the target only after the whole body has arrived.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking downloads into the SDK's cache; each returns the local path, or "-1" on failure.
 */
public class CacheDownloader {

    /**
     * Created lazily without synchronization; the class holds no other state.
     */
    private static CacheDownloader instance;

    public static CacheDownloader getInstance() {
        if (instance == null) {
            instance = new CacheDownloader();
        }
        return instance;
    }

    /**
     * A controller file, saved under its own name.
     */
    public String downloadFromUrl(Context context, String url) {
        return download(url, CacheManager.getInstance().getControllerFile(context, url));
    }

    /**
     * A controller file given by its full link instead of a name under the controller's host.
     */
    public String downloadByName(Context context, String name) {
        return downloadFromUrl(context, name);
    }

    public String download(String url, File target) {
        HttpURLConnection connection = null;
        // The temp name keeps a half-written file from ever appearing under the target name.
        File temp = new File(target.getPath() + ".tmp");
        try {
            // Creates the cache directory on first use; an already existing directory is fine.
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200, redirects included, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.logError("CacheDownloader", "download failed---url:" + url + "---code:" + connection.getResponseCode());
                return "-1";
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
            // A failed rename returns "-1" and leaves the temp file where it is.
            if (!temp.renameTo(target)) {
                return "-1";
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            ExceptionReporter.report(e);
            // Only the temp file is deleted on error; an earlier complete target stays untouched.
            temp.delete();
            return "-1";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
