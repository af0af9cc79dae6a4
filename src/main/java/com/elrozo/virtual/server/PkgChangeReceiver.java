/*
 * Mirrors host package add and remove broadcasts into the virtual app space. onReceive sorts each
 * event into an action type and queues a PackageTask on one shared background thread, so tasks run
 * one at a time in arrival order. Each task notifies the host callback listener, then installs or
 * uninstalls through VAppManagerService. When the task ends, it reopens and clears the shared
 * installLock.
 */
package com.elrozo.virtual.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.elrozo.virtual.client.ipc.ServiceManagerNative;
import com.elrozo.virtual.server.pm.VAppManagerService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger;
import unnamed.PackageInfoHelper;

public class PkgChangeReceiver extends BroadcastReceiver {
	/**
	 * notifyPkgChanged creates this while a task is running, and releaseInstallLock opens and
	 * clears it when the task ends, so the next task starts with a fresh lock.
	 */
	public static volatile ConditionVariable installLock;
	private static String tag = "PkgChangeReceiver";

	/**
	 * The single worker thread keeps an install and a later uninstall of the same package from
	 * overlapping.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	// actionType: 0 = installed app updated on host, 1 = removed from host, 2 = newly added on host
	class PackageTask implements Runnable {
		private Context context;
		private String packageName;
		private int actionType;
		PackageTask(Context context,String packageName,int actionType){
			this.context=context;
			this.packageName=packageName;
			this.actionType = actionType;
		}
		@Override
		public void run() {
			try{
				if ((actionType == 0) || (actionType == 2)) {
					if(actionType == 2) {
						try{
							// A newly added host package is mirrored only when the host listener
							// accepts it. If the query throws, the package is skipped, and the
							// finally block still releases the lock.
							if (!ServiceManagerNative.getHostCallbackListener().isAdPkg(packageName))
								return;
						}catch (Exception e){
							return;
						}
					}
					notifyPkgChanged(actionType,packageName);
					PackageInfo pkg = PackageInfoHelper.getPackageInfo(context, packageName);
					if (pkg != null) {
						VAppManagerService.get().installPackage(pkg.applicationInfo.sourceDir, 108);
						Logger.debug(tag, "path="+pkg.applicationInfo.sourceDir);
					}
				}else if (actionType == 1) {
					notifyPkgChanged(actionType,packageName);
					VAppManagerService.get().uninstallPackage(packageName);
				}
			}finally {
				releaseInstallLock();
			}
		}
	}

	private void notifyPkgChanged(int actionType,String packageName){
		try{
			if(installLock == null)
				installLock = new ConditionVariable();
			ServiceManagerNative.getHostCallbackListener().pkgChanged(actionType,packageName);
		}catch (Exception e) {
			Logger.log(tag,e);
		}
	}

	private void releaseInstallLock(){
		if(installLock != null) {
			installLock.open();
			installLock = null;
		}
	}

	private void runInBackground(Runnable r){
		executor.execute(r);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String packageName = intent.getData().getSchemeSpecificPart();
			if (TextUtils.equals(packageName, context.getPackageName())) {
				return;
			}
			String action = intent.getAction();
			Logger.log("PkgChangeReceiver", "PkgChangeReceiver=" + packageName+",Action="+intent.getAction());
			if (VAppManagerService.get().isAppInstalled(packageName)) {
				if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					runInBackground(new PackageTask(context,packageName,0));
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					runInBackground(new PackageTask(context,packageName,1));
				}
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				runInBackground(new PackageTask(context,packageName,2));
			}
		} catch (Exception e) {
			Logger.log(tag, e);
		}
	}
}
