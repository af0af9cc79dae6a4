/*
 * Sends user feedback as a JSON POST through one shared Volley queue that runs on an OkHttp
 * client, and offers an image loader built on that same queue. The static initializer creates the
 * singleton first and then the image loader, whose construction builds the queue at class load;
 * later calls reuse it. Every request the queue sends passes through the interceptor, which
 * appends device query parameters to the URL and serves cached responses when offline. Feedback
 * results reach the caller through the ResultListener given to sendFeedback.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.models.BaseModel;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class FeedbackClient {
    private static String TAG = "acy";

    private static RequestQueue requestQueue;
    /**
     * Runs on every OkHttp call made through the queue: it rewrites the request before sending it
     * and rewrites the response's caching headers afterwards.
     */
    private static Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();

            // 无网络时，强制从缓存获取
            if (!AppUtils.isNetworkAvailable(NoxApp.getInstance())) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            String paramUrl = ScreenUtils.buildQuery(NoxApp.getInstance());
            // The query string is concatenated as is onto the full URL, including any query
            // already present.
            String nextUrl = request.url().toString() + paramUrl;
            request = request.newBuilder().url(nextUrl).build();

            Logger.log("Interceptor", request.url().toString());

            Response originalResponse = chain.proceed(request);

            // Connectivity is checked again after the call returns, so the response headers follow
            // the state at that moment.
            if (AppUtils.isNetworkAvailable(NoxApp.getInstance())) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder().header("Cache-Control", cacheControl)
                        .removeHeader("Pragma").build();
            } else {
                // 24 * 3600 * 7 = 604800 seconds, so an offline cached response may be up to one
                // week stale.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 24 * 3600 * 7)
                        .removeHeader("Pragma").build();
            }
        }
    };

    private static FeedbackClient instance;
    public static FeedbackClient getInstance() {
        return instance;
    }

    private static ImageLoader imageLoader;
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    static {
        instance = new FeedbackClient();

        // Passing false turns off both cache levels, so this loader's lookups always miss and
        // nothing is stored.
        imageLoader = new ImageLoader(getRequestQueue(), new ImageCache(NoxApp.getInstance(), false));
    }

    private FeedbackClient() {
    }

    /**
     * Packs version code and name, device model, language, email and content into a map and
     * serializes it as the POST body for FEEDBACK_URL. The reply is parsed as a BaseModel, and the
     * listener receives either the result or the error.
     */
    public void sendFeedback(String content, String email,
                             @NonNull ResultListener listener) {
        String lang = LocaleUtils.getLanguageCode();
        String versionName = AppUtils.getVersionName();
        int versionCode = AppUtils.getVersionCode();

        // init params
        HashMap<String, Object> map = new HashMap<>();
        map.put("vcode", versionCode);
        map.put("vname", versionName);
        map.put("model", Build.MODEL);
        map.put("language", lang);
        map.put("email", email);
        map.put("content", content);

        String params = new Gson().toJson(map);
        GsonRequest<BaseModel> request = new GsonRequest<>(
                ApiUrls.FEEDBACK_URL, params,
                new TypeToken<BaseModel>(){}.getType(),
                null, listener);
        // The feedback reply is never stored in Volley's cache.
        request.setShouldCache(false);
        addToRequestQueue(request);
    }

    /**
     * Builds the queue lazily, on first use. If construction throws, the field stays null, so the
     * next call tries again.
     */
    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            try {
                // Default trust managers and hostname verification
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // Null key managers select the platform's default; the default trust manager is
                // taken explicitly because OkHttp needs it beside the socket factory.
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initializes the factory from the platform's default certificate
                // store.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager =
                        (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(cacheInterceptor)
                        .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                        .build();

                requestQueue = Volley.newRequestQueue(NoxApp.getInstance(),
                        new OkHttpStack(client));
            } catch (Exception e) {
                // do nothing.
            }
        }
        // Returns null if the queue could not be built.
        return requestQueue;
    }

    private void addToRequestQueue(@NonNull Request<?> request) {
        // Five-second timeout and zero retries; with no retries, the backoff multiplier of 1 never
        // applies.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        FeedbackClient.getRequestQueue().add(request);
    }
}
