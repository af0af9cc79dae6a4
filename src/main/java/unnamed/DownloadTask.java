/*
 * Fetches a named resource through CacheDownloader on a background thread and passes the result,
 * as a string, to a callback on the main thread. With a non-empty config URL it downloads from
 * that URL's scheme and authority plus a fixed path and the name; otherwise it downloads by name
 * alone.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

public class DownloadTask extends AsyncTask {
    private boolean hasBaseUrl;
    private String baseUrl;
    private DownloadCallback listener;

    public DownloadTask(String configUrl) {
        this.hasBaseUrl = false;
        this.baseUrl = null;
        if(TextUtils.isEmpty(configUrl)) {
            this.hasBaseUrl = false;
        } else {
            Uri uri = Uri.parse(configUrl);
            this.baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
            this.hasBaseUrl = true;
        }

    }

    public DownloadTask() {
        this(null);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given exactly these three params in this order: Context, name, callback.
        Context context = (Context) params[0];
        String name = (String) params[1];
        this.listener = (DownloadCallback) params[2];
        if (this.hasBaseUrl) {
            String url = this.baseUrl + "ssp/Noxmobi/" + name;
            LogUtils.logError("CacheDownloadTask", "Controller download--->url:" + url);
            return CacheDownloader.getInstance().downloadFromUrl(context, url);
        } else {
            return CacheDownloader.getInstance().downloadByName(context, name);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            // String.valueOf turns a null result into the text "null".
            this.listener.onResult(String.valueOf(result));
        }
    }
}
