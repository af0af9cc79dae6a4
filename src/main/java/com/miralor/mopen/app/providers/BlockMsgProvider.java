/*
 * Hands out a binder callback through a content provider so another process can ask whether an
 * app's notifications are blocked and can report app opens and package changes. The call method
 * returns hostCallback in a Bundle when the method name is "host"; query, insert, update, delete
 * and getType return null or 0. The callback reads the shared static HomeActivity.adapter items
 * and pushes notify-count changes to the static itemListener. getTrackingPackages uses those same
 * items, or the cached "apps" list when the adapter has none.
 */
package com.miralor.mopen.app.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.miralor.mopen.app.NoxApp;
import com.miralor.mopen.app.home.HomeActivity;
import com.miralor.mopen.app.models.CacheModel;

import java.util.ArrayList;
import java.util.List;

import noxapp.IHostCallbackListener;

import unnamed.BlockMode;
import unnamed.ThreadUtils;
import unnamed.ItemListener;
import unnamed.FileCache;
import unnamed.CacheStore;
import unnamed.ExceptionReporter;
import unnamed.Logger;

public class BlockMsgProvider extends ContentProvider {

    /**
     * Static and shared; when it is null, isBlockApp still returns block modes but never raises
     * notify counts.
     */
    public static ItemListener itemListener;

    /**
     * Calls from another process arrive on binder threads, so pkgChanged hands its work to the
     * main thread handler.
     */
    public IHostCallbackListener.Stub hostCallback = new IHostCallbackListener.Stub() {
        @Override
        public int isBlockApp(String pkg, int userId, int flags) {
            Logger.debug("isBlockApp", "pkg=" + pkg + ",userId=" + userId + ",mode=" + flags);
            if ((HomeActivity.adapter == null) || (HomeActivity.adapter.getItems() == null)) {
                return BlockMode.NONE;
            }
            // Loops over a snapshot of the items, so changes to the adapter's own list during the
            // loop do not affect iteration.
            List<CacheModel> models = new ArrayList<>(HomeActivity.adapter.getItems());
            for (CacheModel model : models) {
                // Entries with a tracking link are skipped, and a match needs both the same
                // package and the same userId. Example: pkg "a" with userId 0 does not match an
                // entry for "a" under userId 10.
                if ((model.getTracking_link() == null) && TextUtils.equals(pkg, model.getPkg()) && (userId == model.getUserId())) {
                    // The notify count goes up only when flags is 0, a listener is set and the
                    // block mode is not ALL; the mode is returned either way.
                    if ((itemListener != null) && (flags == 0) && (model.getBlockMode() != BlockMode.ALL)) {
                        model.setNotifyCount(model.getNotifyCount() + 1);
                        itemListener.onItemChanged(model);
                    }
                    // Returns the first matching entry's block mode; NONE is returned when nothing
                    // matches or the adapter has no items.
                    return model.getBlockMode();
                }
            }
            return BlockMode.NONE;
        }

        @Override
        public void onAppOpened(String pkg, int userId) {
            Logger.debug("callActivityOnResume", "onAppOpened");
            // Broadcasts only while NoxApp.paused is set, and the open is otherwise ignored; the
            // extras carry the package and user id under "pkg" and "uid".
            if (NoxApp.paused) {
                Intent intent = new Intent("com.miralor.mopen.appopen");
                intent.putExtra("pkg", pkg);
                intent.putExtra("uid", userId);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }

        @Override
        public void onRequestInstall(String path) {
        }

        @Override
        public void onRequestUninstall(String packageName) {
        }

        @Override
        public void pkgChanged(int actionType, String pkg) {
            // postAtFrontOfQueue runs the cache update ahead of other queued main-thread messages;
            // refresh is skipped when no presenter is set.
            ThreadUtils.getMainHandler().postAtFrontOfQueue(() -> {
                CacheStore.getInstance().onPackageChanged(pkg);
                if (HomeActivity.presenter != null) {
                    HomeActivity.presenter.refresh();
                }
            });

        }

        @Override
        public boolean isAdPkg(String pkg) {
            // Builds a new list on every call, so each check rescans the adapter items or the file
            // cache.
            return getTrackingPackages().contains(pkg);
        }
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method name returns null.
        if ("host".equals(method)) {
            Bundle bundle = new Bundle();
            // The caller reads the binder back under this key.
            bundle.putBinder("_Nbinder_", hostCallback);
            return bundle;
        }
        return null;
    }

    /**
     * Collects the package of every entry with a non-null tracking link. Adapter items are used
     * when there is at least one, otherwise the "apps" object from FileCache; any exception is
     * reported and whatever was collected before it is returned.
     */
    public static List<String> getTrackingPackages() {

        List<String> trackingPackages = new ArrayList<>();

        try {
            if ((HomeActivity.adapter != null) && (HomeActivity.adapter.getItems() != null) && (HomeActivity.adapter.getItems().size() > 0)) {
                List<CacheModel> models = new ArrayList<>(HomeActivity.adapter.getItems());
                for (CacheModel model : models) {
                    if (model.getTracking_link() != null) {
                        trackingPackages.add(model.getPkg());
                    }
                }
            } else {
                // Unchecked cast: if the cached object is not a list, the ClassCastException is
                // caught below and an empty list is returned.
                List<CacheModel> models = (List<CacheModel>) FileCache.get(NoxApp.getInstance()).getObject("apps");
                if ((models != null) && (models.size() > 0)) {
                    for (CacheModel model : models) {
                        if (model.getTracking_link() != null) {
                            trackingPackages.add(model.getPkg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }

        return trackingPackages;
    }
}
