package unnamed;

import android.util.Base64;

/**
 * URL-safe Base64 without padding or line breaks, so the result can go into a query string as it
 * is (ScreenUtils.buildQuery does not encode its values).
 */
public class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
