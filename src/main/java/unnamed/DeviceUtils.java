/*
 * Collects device, build and identifier data into a KSDeviceEntity for request bodies. The first
 * time READ_PHONE_STATE is granted, getDeviceInfo fills one entity under a lock, and every later
 * call returns that same object. To fill it, fillBuildInfo copies android.os.Build fields,
 * fillDeviceInfo adds identifiers, display density, time zone and user agent, and isRooted sets
 * the root flag. The public getters read the system on each call and keep no state.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talvirio.sdk.entity.KSDeviceEntity;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.TimeZone;

public class DeviceUtils {
    /**
     * volatile works with the double-checked lock in getDeviceInfo, so a thread reading outside
     * the lock sees the published entity.
     */
    private static volatile KSDeviceEntity cachedDeviceInfo;

    public static KSDeviceEntity getDeviceInfo(Context context) {
        if (cachedDeviceInfo == null) {
            synchronized (DeviceUtils.class) {
                // Without the permission nothing is built and null is returned. Later calls check
                // again, so data appears once the permission is granted; after that the entity is
                // never refreshed.
                if (cachedDeviceInfo == null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Assigned only once filled, so a thread skipping the lock never sees a partly
                    // filled object.
                    KSDeviceEntity info = new KSDeviceEntity();
                    fillBuildInfo(info);
                    fillDeviceInfo(context, info);
                    info.setIsRoot(isRooted() ? KSDeviceEntity.STATE_ROOT : KSDeviceEntity.STATE_NOT_ROOT);
                    cachedDeviceInfo = info;
                }
            }
        }
        return cachedDeviceInfo;
    }

    /**
     * Rooted means an su binary exists at either of two fixed paths; any exception, such as a
     * SecurityException from exists, counts as not rooted.
     */
    public static boolean isRooted() {
        boolean hasRooted = false;
        try {
            File file = new File("/system/bin/su");
            if (!file.exists()) {
                file = new File("/system/xbin/su");
                if (file.exists()) {
                    hasRooted = true;
                }
            } else {
                hasRooted = true;
            }
        } catch (Exception e) {
        }
        return hasRooted;
    }


    public static String getMacAddress(Context context) {
        StringBuffer buf = new StringBuffer();
        try {
            // eth1 is tried before wlan0, and the first interface found is used even if it then
            // has no hardware address.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }
            // getHardwareAddress can return null; that returns the placeholder address too.
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null) {
                return "02:00:00:00:00:02";
            }
            for (byte b : addr) {
                // %02X prints each byte as two uppercase unsigned hex digits, so bytes 0x0A and
                // 0xFF give "0A:FF:", then "0A:FF" once the trailing colon is removed below.
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {
            // Only SocketException is caught here; it is reported and the placeholder address is
            // returned.
            ExceptionReporter.report(e);
        }
        return "02:00:00:00:00:02";
    }

    /**
     * fillDeviceInfo reaches these three TelephonyManager reads only after getDeviceInfo has
     * checked READ_PHONE_STATE; called directly without it, they can throw SecurityException.
     */
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getImsi(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

    public static String getSimSerial(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
    }

    /**
     * Returns {width, height} of the default display in pixels, as filled in by getMetrics.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[] {
                outMetrics.widthPixels, outMetrics.heightPixels
        };
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getUserAgent() {
        // Reads the http.agent system property, which is null when it is not set.
        return System.getProperty("http.agent");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void fillDeviceInfo(Context context, KSDeviceEntity info) {
        info.setTimeZoneId(getTimeZoneId());
        info.setAndroidId(getAndroidId(context));
        info.setMac(getMacAddress(context));
        info.setImsi(getImsi(context));
        info.setImei(getImei(context));
        info.setSsn(getSimSerial(context));
        // Density is stored as text, so 2.0f becomes "2.0", while densityDpi stays an int.
        info.setDensity(String.valueOf(getDensity(context)));
        info.setDensityDpi(getDensityDpi(context));
        info.setUa(getUserAgent());
    }

    @SuppressLint("NewApi")
    private static void fillBuildInfo(KSDeviceEntity info) {
        info.setBuildId(Build.ID);
        info.setDisplay(Build.DISPLAY);
        info.setProduct(Build.PRODUCT);
        info.setDevice(Build.DEVICE);
        info.setBoard(Build.BOARD);
        info.setManufacture(Build.MANUFACTURER);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setBootloader(Build.BOOTLOADER);
        info.setRadio(Build.getRadioVersion());
        info.setHardware(Build.HARDWARE);
        info.setSerial(Build.SERIAL);
        // Joins both ABIs with a comma; an empty CPU_ABI2 leaves a trailing comma, as in
        // "armeabi-v7a,".
        info.setSupportAbis(Build.CPU_ABI + ',' + Build.CPU_ABI2);
        info.setVersionIncremental(Build.VERSION.INCREMENTAL);
        info.setVersionRelease(Build.VERSION.RELEASE);
        info.setVersionSdkinit(Build.VERSION.SDK_INT);
        info.setVersionCodename(Build.VERSION.CODENAME);
        info.setType(Build.TYPE);
        info.setTags(Build.TAGS);
        info.setFingerprint(Build.FINGERPRINT);
        info.setTime(Build.TIME);
        info.setUser(Build.USER);
        info.setHost(Build.HOST);
    }

}
