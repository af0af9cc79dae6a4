/*
 * Starts the virtual engine early and then sets up what each kind of process needs.
 * attachBaseContext sets the global config flags and starts VirtualCore before onCreate. onCreate
 * passes an initializer whose callbacks hold separate setup for the main UI process, a virtual app
 * process and the server process. Only the server process registers package-change mirroring,
 * resets the notification listener and starts the keep-alive service.
 */
package com.miralor.mopen.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.server.PkgChangeReceiver;
import com.miralor.mopen.app.services.DaemonService;
import com.miralor.mopen.app.services.NotificationMonitorService;
import com.meldator.manufacturelib.common.NoxStatus;
import com.meldator.manufacturelib.common.listener.NoxLibEvent;
import com.meldator.manufacturelib.props.PropertiesLibrary;
import com.meldator.manufacturelib.props.entity.KSPropertiesEntity;
import com.meldator.manufacturelib.props.listener.OnPropertiesListener;

import unnamed.ExceptionReporter;
import unnamed.Logger;
import unnamed.NoOpLifecycleListener;
import unnamed.ScreenUtils;
import unnamed.ServiceListener;
import unnamed.BlockMode;
import unnamed.BlockModeStore;
import unnamed.VirtualConfig;

public class NoxApp extends Application {

    /**
     * The screen receiver sets this to true on screen off or when system dialogs close, and
     * nothing in this class sets it back to false.
     */
    public static Boolean screenOffFlag = true;
    public static Boolean paused = false;
    private static NoxApp instance;

    public static NoxApp getInstance() {
        return instance;
    }

    /**
     * Android builds the Application once per process, so getInstance returns this process's
     * instance and is null only before this constructor runs.
     */
    public NoxApp() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        VirtualConfig.sandboxEnabled = true;
        VirtualConfig.debugEnabled = false;
        try {
            // A startup failure is reported instead of crashing the process, so onCreate still
            // runs.
            VirtualCore.get().startup(base);
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Both filtered actions set the same flag, so closing system dialogs counts the same as a
        // screen-off.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screenOffFlag = true;
                Logger.log("onReceive", screenOffFlag + "");
            }
        }, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("NoxApp", "Pid=" + Process.myPid() + ",main=" + VirtualCore.get().isMainProcess());
        final VirtualCore core = VirtualCore.get();
        core.initialize(new VirtualCore.VirtualInitializer() {

            @Override
            public void onMainProcess() {
                Logger.log("NoxApp", "onMainProcess Pid=" + Process.myPid() + ",main=" + VirtualCore.get().isMainProcess());
                registerScreenReceiver();
                ScreenUtils.getAdvertisingId();
                BlockModeStore.getInstance().init();
                // Mode 0 stays enabled until the stored gms_init flag becomes true. With no stored
                // value, the default false gives true.
                BlockModeStore.getInstance().setMode(0, !BlockMode.getBoolean("gms_init", false));
                // Only a STATUS_OK result is logged, and any other result is ignored.
                PropertiesLibrary.doSubmitProperties(getInstance(), "NoxApp+", "", new OnPropertiesListener() {
                    @Override
                    public void finish(NoxLibEvent<KSPropertiesEntity> event) {
                        if (event.getStatus() == NoxStatus.STATUS_OK) {
                            Logger.log("NoxApp", "success");
                        }
                    }
                });
            }

            @Override
            public void onVirtualProcess() {
                // Virtual processes get a no-op lifecycle delegate and a service listener instead
                // of the main-process setup.
                core.setComponentDelegate(new NoOpLifecycleListener());
                core.setServiceListener(new ServiceListener());
            }

            @Override
            public void onServerProcess() {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry a package: data URI, so without this scheme the filter
                // would match none of them.
                filter.addDataScheme("package");
                core.getContext().registerReceiver(new PkgChangeReceiver(), filter);
                // NotificationListenerService exists from API 18. Disabling and then re-enabling
                // the component makes the system drop and rebind the listener, and DONT_KILL_APP
                // keeps this process alive through both changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // disable then re-enable the notification listener component
                    ComponentName componentName = new ComponentName(core.getContext(), NotificationMonitorService.class);
                    core.getUnHookPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    core.getUnHookPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                // Starts the keep-alive service, then lets the clones see these apps on the host.
                DaemonService.ensureRunning(core.getContext());
                // The server process registers each listed host package on every start, exposing
                // it to virtual apps.
                core.addVisibleOutsidePackage("com.tencent.mobileqq");
                core.addVisibleOutsidePackage("com.tencent.mobileqqi");
                core.addVisibleOutsidePackage("com.tencent.minihd.qq");
                core.addVisibleOutsidePackage("com.tencent.qqlite");
                core.addVisibleOutsidePackage("com.tencent.mm");
                core.addVisibleOutsidePackage("com.immomo.momo");
                core.addVisibleOutsidePackage("com.facebook.katana");
                core.addVisibleOutsidePackage("com.whatsapp");
                core.addVisibleOutsidePackage("jp.naver.line.android");
            }
        });
    }
}
