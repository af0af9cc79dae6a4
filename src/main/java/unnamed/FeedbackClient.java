package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.models.BaseModel;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

public class FeedbackClient {
    private static String TAG = "acy";

    private static ke requestQueue;
    private static ags cacheInterceptor = new ags() {
        @Override
        public agz a(a chain) throws IOException {
            agx request = chain.a();

            // 无网络时，强制从缓存获取
            if (!AppUtils.isNetworkAvailable(NoxApp.getInstance())) {
                // Without network the request is forced to use the cache only.
                request = request.e().a(age.b).d();
            }
            String paramUrl = UrlUtils.getCommonParams(NoxApp.getInstance());
            // Common parameters are appended as raw text to the full URL, so the request URL must
            // already end where they can follow.
            String nextUrl = request.a().toString() + paramUrl;
            request = request.e().a(nextUrl).d();

            AppLog.log("Interceptor", request.a().toString());

            agz originalResponse = chain.a(request);

            if (AppUtils.isNetworkAvailable(NoxApp.getInstance())) {
                String cacheControl = request.f().toString();
                return originalResponse.h().a("Cache-Control", cacheControl)
                        .b("Pragma").a();
            } else {
                // Offline responses may be served up to seven days stale: 24 * 3600 * 7 = 604800
                // seconds.
                return originalResponse.h()
                        .a("Cache-Control", "public, only-if-cached, max-stale=" + 24 * 3600 * 7)
                        .b("Pragma").a();
            }
        }
    };

    private static FeedbackClient instance;
    public static FeedbackClient getInstance() {
        return instance;
    }

    private static kt imageLoader;
    public static kt getImageLoader() {
        return imageLoader;
    }

    static {
        instance = new FeedbackClient();

        // The image loader uses a disk-less cache setting (false), so images are never cached
        // here.
        imageLoader = new kt(getRequestQueue(), new ImageCache(NoxApp.getInstance(), false));
    }

    private FeedbackClient() {
    }

    public void sendFeedback(String content, String email,
                             @NonNull ResultListener listener) {
        String lang = LocaleUtils.getLanguage();
        String versionName = AppUtils.getVersionName();
        int VersionCode = AppUtils.getVersionCode();

        // init params
        HashMap<String, Object> map = new HashMap<>();
        map.put("vcode", VersionCode);
        map.put("vname", versionName);
        map.put("model", Build.MODEL);
        map.put("language", lang);
        map.put("email", email);
        map.put("content", content);

        up localGson = new up();
        String params = localGson.a(map);
        GsonRequest<BaseModel> request = new GsonRequest<>(
                ApiUrls.FEEDBACK_URL, params,
                new wl<BaseModel>(){}.b(),
                null, listener);
        // Response caching is turned off for feedback posts.
        request.a(false);
        addToRequestQueue(request);
    }

    private static ke getRequestQueue() {
        if (requestQueue == null) {
            try {
                // Default trust managers and hostname verification
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // Null managers select the platform's default key and trust managers.
                sslContext.init(null, null, new SecureRandom());

                agu client = new agu.a()
                        .a(cacheInterceptor)
                        .a(sslContext.getSocketFactory())
                        .a();

                requestQueue = kx.a(NoxApp.getInstance(),
                        new OkHttpStack(client));
            } catch (Exception e) {
                // do nothing.
            }
        }
        return requestQueue;
    }

    private void addToRequestQueue(@NonNull kd<?> request) {
        // Five second timeout, no retries, backoff multiplier 1.
        request.a(new jt(5000, 0, 1f));
        FeedbackClient.getRequestQueue().a(request);
    }
}
