/*
 * Static helpers that read device, network and app details: hardware and telephony identifiers,
 * the advertising ID, screen height, the current IP address, installed-package data and manifest
 * metadata. It also builds a signed query string from the SIM serial, the time and the app's
 * version code, and checks email syntax. Most getters swallow exceptions and return an empty
 * string, null or a partly filled object instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.models.CacheModel;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.conn.util.InetAddressUtils;

public class ScreenUtils {
    /**
     * Log tag for the exceptions these helpers log.
     */
    private static String TAG = "adx";

    public ScreenUtils() {
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        String result = "";
        WifiInfo wifiInfo;
        try {
            wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                // Colons are removed and letters lowercased, so "AA:BB:CC:DD:EE:FF" becomes
                // "aabbccddeeff"; the result stays "" when no MAC is available or a call throws.
                result = wifiInfo.getMacAddress().replaceAll(":", "").toLowerCase();
            }
        } catch (Exception e) {

        }

        return result;

    }

    public static String getSimSerialNumber(Context context) {
        String result = "";

        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns whatever TelephonyManager gives, which can be null; "" only when an
            // exception is thrown.
            return tm.getSimSerialNumber();

        } catch (Exception ex) {

        }
        return result;

    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();

        // Height in pixels of the default display, as reported by its metrics.
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    public static String buildAppUrl(int suffixIndex) {
        String appName = "com.miralor.mopen.app";

        // Passes the fixed package string, and that string with the index appended (suffix 12
        // appends "12"), to HmacUtils.computeHmacEncoded and returns its result.
        return HmacUtils.computeHmacEncoded(appName, appName + suffixIndex);

    }

    public static String buildQuery(Context context) {
        long timestamp = System.currentTimeMillis();
        String imsi = getSimSerialNumber(context);
        int versionCode = AppUtils.getVersionCode();

        // computeHmacEncoded receives buildAppUrl of the version code and the SIM serial,
        // timestamp and version code concatenated with no separators; the bytes of its string are
        // then encoded as URL-safe Base64 without padding.
        String sig = Base64.encodeBase64URLSafeString(HmacUtils.computeHmacEncoded(buildAppUrl(AppUtils.getVersionCode()), imsi + timestamp + versionCode).getBytes());


        // The timestamp here is the same value that was signed; the SIM serial is fetched again
        // rather than reused.
        return "?imsi=" + getSimSerialNumber(context) +
                        "&timestamp=" + timestamp +
                        "&" +
                        "vcode=" + AppUtils.getVersionCode() + "&signature=" + sig;
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageInfo pi = null;

        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data, so those count as installed; a NameNotFoundException leaves pi null.
            pi = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

        } catch (PackageManager.NameNotFoundException e) {

        }

        return pi != null;

    }

    public static String advertisingId = "";

    /**
     * Starts a background lookup that stores the ID in the static field and returns the field's
     * current value at once. A call therefore returns the ID from an earlier lookup, or "" before
     * any has finished, and a failed lookup leaves the previous value.
     */
    public static String getAdvertisingId() {

        ThreadUtils.getSharedHelper().execute(() -> {
            try {
                Context context = NoxApp.getInstance().getApplicationContext();
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = adInfo.getId();
            } catch (Exception e) {
                Logger.log(TAG, e);
            }
        });
        return advertisingId;
    }

    public static CacheModel getAppInfo(final String pkg) {
        CacheModel item = new CacheModel();

        final PackageManager pm = NoxApp.getInstance().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
            if (ai != null) {
                CharSequence name = ai.loadLabel(pm);
                if (name != null) {
                    item.setName(name.toString());
                }

                item.setIcon(ai.loadIcon(pm));
            }
        } catch (final Throwable e) {

        }

        item.setPkg(pkg);
        return item;
    }

    public static String getMetaData(Context ctx, String key) {
        String ret = "";
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Returns "" when the manifest has no metadata; Bundle.getString gives null when the
            // key is absent.
            if (bundle != null) ret = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(TAG, e);
        }

        return ret;
    }

    public static String getDeviceId(Context context) {
        String result = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may return null; "" when there is no TelephonyManager or a call throws.
            result = telephonyManager != null ? telephonyManager.getDeviceId() : "";
        }catch (Exception ex){

        }
        return result;
    }


    public static String getIpAddress(Context context) {
        String ipAddress = "";

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Mobile data is checked first, so when both are connected the address comes from the
            // network interfaces, not from Wi-Fi info; getLocalIp may return null here.
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                ipAddress = ScreenUtils.getLocalIp();
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm.getConnectionInfo();
                if (info != null) {
                    // WifiInfo gives the address as an int with the first octet in the low byte.
                    ipAddress = intToIp(info.getIpAddress());
                }
            }
        } catch (Exception ex) {
            Logger.log(TAG, ex);
        }

        return ipAddress;


    }

    public static String getLocalIp() {
        try {
            // Returns the first non-loopback IPv4 address across all interfaces in enumeration
            // order, or null when none is found or enumeration throws SocketException.
            for (Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); interfaces.hasNext(); ) {
                NetworkInterface intf = interfaces.next();
                Iterator<InetAddress> addresses = Collections.list(intf.getInetAddresses()).iterator();
                while (addresses.hasNext()) {
                    InetAddress inetAddress = addresses.next();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        }

        return null;
    }

    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    public static boolean isValidEmail(String email) {
        // A null or empty email is treated as valid.
        if (TextUtils.isEmpty(email)) {
            return true;
        } else {
            // Accepts a local part of letters, digits, '_', '-' and '.', then '@' and either
            // dotted domain labels ending in a 2 to 4 letter label, or an optional opening bracket
            // with dotted groups of up to three digits and an optional closing bracket.
            Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            return pattern.matcher(email).matches();
        }
    }
}
