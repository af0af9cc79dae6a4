package unnamed;

import java.nio.charset.Charset;

/**
 * Null maps to null in both directions, and both use the same charset constant.
 */
public class StringBytes {
    private static byte[] toBytes(String aString, Charset charset) {
        if (aString == null) {
            return null;
        }
        return aString.getBytes(charset);
    }

    public static byte[] toBytes(String string) {
        return toBytes(string, CharsetConstants.DEFAULT_CHARSET);
    }

    private static String decodeBytes(byte[] bytes, Charset charset) {
        return (bytes == null) ? null : new String(bytes, charset);
    }

    public static String decodeBytes(byte[] bytes) {
        return decodeBytes(bytes, CharsetConstants.DEFAULT_CHARSET);
    }
}
