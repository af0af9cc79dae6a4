/*
 * Carries one snapshot of device data as a bean whose getters feed the JSON body: the package
 * name, the build's identifying strings, release and SDK level, Android ID and locale.
 * PropertiesLibrary.collect sets all fourteen fields once, and that one instance is both sent as
 * request content and handed to the listener. The setters store values as given, with no checks or
 * copies of their own.
 */
package com.meldator.manufacturelib.props.entity;

import com.meldator.manufacturelib.common.entity.KSBaseEntity;

/**
 * The device's manufacture properties that PropertiesLibrary submits.
 */
public class KSPropertiesEntity extends KSBaseEntity {

    private String packageName;

    /**
     * Holds Build.MANUFACTURER, despite the shorter field name.
     */
    private String manufacture;

    private String brand;

    private String model;

    private String product;

    private String device;

    private String board;

    private String hardware;

    /**
     * Holds Build.ID, the build's label, not a number.
     */
    private String buildId;

    private String fingerprint;

    /**
     * Holds the release name as a string, such as "9", while versionSdk holds the API level as an
     * int, such as 28 for that release.
     */
    private String versionRelease;

    /**
     * An int, so it stays 0 if never set.
     */
    private int versionSdk;

    private String androidId;

    /**
     * Holds the whole default locale string, such as "en_US", not only the language code.
     */
    private String language;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getVersionRelease() {
        return versionRelease;
    }

    public void setVersionRelease(String versionRelease) {
        this.versionRelease = versionRelease;
    }

    public int getVersionSdk() {
        return versionSdk;
    }

    public void setVersionSdk(int versionSdk) {
        this.versionSdk = versionSdk;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
