/*
 * The public methods fix the charset and delegate to private overloads of the same name that take
 * a charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Null maps to null in both directions, and both use UTF-8.
 */
public class StringUtils {
    private static byte[] toBytes(String aString, Charset charset) {
        if (aString == null) {
            return null;
        }
        return aString.getBytes(charset);
    }

    public static byte[] toBytes(String string) {
        return toBytes(string, StandardCharsets.UTF_8);
    }

    private static String decodeBytes(byte[] bytes, Charset charset) {
        // The String constructor replaces malformed UTF-8 sequences rather than rejecting them.
        return (bytes == null) ? null : new String(bytes, charset);
    }

    public static String decodeBytes(byte[] bytes) {
        return decodeBytes(bytes, StandardCharsets.UTF_8);
    }
}
