/*
 * Builds javax.crypto Mac instances and computes HMAC-SHA-512 digests, returning either raw bytes
 * or lower-case hex. The string path converts key and data to UTF-8 through StringUtils, creates
 * and initializes a Mac for the key, and runs doFinal on the data in one step.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.HmacAlgorithms;

public final class HmacUtils {
    public static Mac createHmacSha512(byte[] key) {
        return createHmac(HmacAlgorithms.HMAC_SHA_512, key);
    }

    public static Mac createHmac(HmacAlgorithms algo, byte[] key) {
        return createHmac(algo.toString(), key);
    }

    /**
     * Checked exceptions from an unknown algorithm name or an unusable key are rethrown as
     * IllegalArgumentException, so callers need no checked-exception handling.
     */
    public static Mac createHmac(String algorithm, byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(keySpec);
            return mac;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Each call builds a fresh Mac, so no state carries over between digests.
     */
    public static byte[] computeHmac(byte[] key, byte[] data) {
        try {
            return createHmacSha512(key).doFinal(data);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Converts with UTF-8; a null key string ends in
     * IllegalArgumentException.
     */
    public static byte[] computeHmacBytes(String key, String data) {
        return computeHmac(StringUtils.toBytes(key), StringUtils.toBytes(data));
    }

    public static String computeHmacEncoded(String key, String data) {
        return Hex.encodeHexString(computeHmacBytes(key, data));
    }
}
