package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdUtils {

    /**
     * getGaid does not store its result here.
     */
    public static String gaid;

    /**
     * Blocks, so it must run off the main thread. Null when Google Play services cannot give the id.
     */
    public static String getGaid(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            // Any failure is reported and turned into null, including Play services being missing
            // or the call being made on the main thread.
            ExceptionReporter.report(e);
            return null;
        }
    }
}
