package com.miralor.mopen.app.models;

import android.graphics.drawable.Drawable;

import unnamed.NativeAdInfo;

/**
 * One row of the app picker: an app on the phone (sourceType 0) or a native ad (sourceType 1).
 */
public class AppInfo extends NativeAdInfo {
    public String packageName;
    public String path;
    public boolean fastOpen;
    public Drawable icon;
    public CharSequence name;
    public int cloneCount;
    public boolean isCheck;
    public String index;
    public int bucketIndex;
    public int sourceType;
}
