package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.List;

/**
 * Downloads an ad's media URLs into the media cache. params must be {Context, List of URLs,
 * DownloadCallback}, in that order; the callback gets "-1" if any URL failed, otherwise "0".
 */
public class ResourcePrefetcher extends AsyncTask {
    private DownloadCallback listener;

    @Override
    protected Object doInBackground(Object[] params) {
        Context context = (Context) params[0];
        List<String> urls = (List<String>) params[1];
        // Kept so that onPostExecute, on the main thread, can call it.
        this.listener = (DownloadCallback) params[2];
        for (String url : urls) {
            // A null URL ends the loop at once; later URLs are not fetched.
            if (url == null) {
                return "-1";
            }
            File file = CacheManager.getInstance().getMediaFile(context, url);
            // A file already in the cache is not fetched again.
            if (!file.exists() && "-1".equals(CacheDownloader.getInstance().download(url, file))) {
                return "-1";
            }
        }
        return "0";
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onResult(String.valueOf(result));
        }
    }
}
