/*
 * Holds one video ad as plain fields with getters and setters: text fields, the media file and its
 * dimensions, click and impression tracking entries, per-event tracking lists and companion ads.
 * No field has a default, so every getter returns null until its setter has run, and the class
 * does no parsing or checking of its own.
 */
package com.talvirio.sdk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SDKVideoAdEntity implements Serializable {

    /**
     * Fixed so that objects serialised by one build stay readable by another while the fields
     * remain compatible; changing it makes stored objects fail to deserialise with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6434339123356376387L;

    private String adSystem;
    private String adTitle;
    private String description;
    private String impression;
    /**
     * Duration and the media dimensions are kept as strings, so callers must parse them
     * themselves.
     */
    private String duration;
    private String mediaFileWidth;
    private String mediaFileHeight;
    private String mediaFile;
    private String clickThrough;
    /**
     * Independent of the clickTrackings list; setting one leaves the other as it was.
     */
    private String clickTracking;

    /**
     * Maps each event key to the list of tracking entries for that event.
     */
    private HashMap<String, ArrayList<String>> trackingEvents;
    private ArrayList<String> imptrackers;
    private ArrayList<String> clickTrackings;
    /**
     * Serialising an instance with companion ads also requires SDKVideoAdCompanionadEntity to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private ArrayList<SDKVideoAdCompanionadEntity> companionads;

    /**
     * Returns the stored list itself rather than a copy, as the other collection getters do, so
     * edits made through it change this object.
     */
    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    public void setClickTrackings(ArrayList<String> clickTrackings) {
        this.clickTrackings = clickTrackings;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public String getAdSystem() {
        return adSystem;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public HashMap<String, ArrayList<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(HashMap<String, ArrayList<String>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public String getClickTracking() {
        return clickTracking;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public String getMediaFileWidth() {
        return mediaFileWidth;
    }

    public void setMediaFileWidth(String mediaFileWidth) {
        this.mediaFileWidth = mediaFileWidth;
    }

    public String getMediaFileHeight() {
        return mediaFileHeight;
    }

    public void setMediaFileHeight(String mediaFileHeight) {
        this.mediaFileHeight = mediaFileHeight;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public ArrayList<SDKVideoAdCompanionadEntity> getCompanionads() {
        return companionads;
    }

    /**
     * Replaces the whole list reference, and passing null removes the companion ads.
     */
    public void setCompanionads(ArrayList<SDKVideoAdCompanionadEntity> companionads) {
        this.companionads = companionads;
    }
}
