package com.miralor.mopen.app.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One launchpad entry: a clone (package and virtual user) or a promoted app with a tracking link.
 * The icon is transient, so a list read back from the disk cache has none until it is loaded again.
 */
public class CacheModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pkg;
    private String name;
    private transient Drawable icon;
    private String icon_link;
    private String tracking_link;
    private int userId;
    private int blockMode;
    private int notifyCount;
    private boolean checked;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }

    public String getTracking_link() {
        return tracking_link;
    }

    public void setTracking_link(String tracking_link) {
        this.tracking_link = tracking_link;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBlockMode() {
        return blockMode;
    }

    public void setBlockMode(int blockMode) {
        this.blockMode = blockMode;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
