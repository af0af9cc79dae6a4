/*
 * Gathers the device's build values, locale and Android ID into a KSPropertiesEntity, then posts
 * it through an ApiRequestTask. The task is built from a ClientInfo and the target "POST:" plus
 * serverUrl, and it runs on ApiRequestTask's shared executor. Success and failure both hand the
 * listener a NoxLibEvent with the result's code and message and the collected properties, not a
 * server reply. serverUrl is read on each call, so a change applies from the next submission on.
 */
package com.meldator.manufacturelib.props;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.meldator.manufacturelib.common.ApiResult;
import com.meldator.manufacturelib.common.callback.ResultCallback;
import com.meldator.manufacturelib.common.client.ClientInfo;
import com.meldator.manufacturelib.common.listener.NoxLibEvent;
import com.meldator.manufacturelib.common.task.ApiRequestTask;
import com.meldator.manufacturelib.common.task.model.ApiRequest;
import com.meldator.manufacturelib.props.entity.KSPropertiesEntity;
import com.meldator.manufacturelib.props.listener.OnPropertiesListener;

import java.util.Locale;

public class PropertiesLibrary {

    /**
     * Where the properties are posted; a setting, so runs and tests can point it at another server.
     */
    public static String serverUrl = "https://properties.example/properties";

    /**
     * Posts the device's properties for the given app and user; the listener gets the NoxStatus
     * code of the result (STATUS_OK on success) on the main thread.
     */
    public static void doSubmitProperties(Context context, String appName, String userName,
                                          final OnPropertiesListener listener) {
        // Collected before the task is built, so the same object is both sent and later returned
        // in the event.
        final KSPropertiesEntity properties = collect(context);
        ApiRequestTask<KSPropertiesEntity, KSPropertiesEntity> task =
                new ApiRequestTask<KSPropertiesEntity, KSPropertiesEntity>(
                        new ClientInfo(context, appName, userName), "POST:" + serverUrl) {
                };
        // Both branches build the same event, so the listener can tell the outcome only from the
        // status code.
        task.setListener(new ResultCallback<KSPropertiesEntity>() {
            @Override
            public void onSuccess(ApiResult<KSPropertiesEntity> apiResult) {
                listener.finish(new NoxLibEvent<>(apiResult.getCode(), apiResult.getMessage(), properties));
            }

            @Override
            public void onFailure(ApiResult<KSPropertiesEntity> apiResult) {
                listener.finish(new NoxLibEvent<>(apiResult.getCode(), apiResult.getMessage(), properties));
            }
        });
        // NetworkTask casts its parameters to ApiRequest[], so they go in as one.
        task.executeOnExecutor(ApiRequestTask.getExecutor(), new ApiRequest[]{new ApiRequest(properties)});
    }

    /**
     * Reads every value at call time from Build, the secure settings and the default Locale;
     * versionSdk is the only number, the rest are strings.
     */
    private static KSPropertiesEntity collect(Context context) {
        KSPropertiesEntity properties = new KSPropertiesEntity();
        properties.setPackageName(context.getPackageName());
        properties.setManufacture(Build.MANUFACTURER);
        properties.setBrand(Build.BRAND);
        properties.setModel(Build.MODEL);
        properties.setProduct(Build.PRODUCT);
        properties.setDevice(Build.DEVICE);
        properties.setBoard(Build.BOARD);
        properties.setHardware(Build.HARDWARE);
        properties.setBuildId(Build.ID);
        properties.setFingerprint(Build.FINGERPRINT);
        properties.setVersionRelease(Build.VERSION.RELEASE);
        properties.setVersionSdk(Build.VERSION.SDK_INT);
        // Read through the context's ContentResolver, so the context must still be usable when
        // this runs.
        properties.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Locale.toString joins language and country with an underscore, so English in the United
        // States gives "en_US".
        properties.setLanguage(Locale.getDefault().toString());
        return properties;
    }
}
