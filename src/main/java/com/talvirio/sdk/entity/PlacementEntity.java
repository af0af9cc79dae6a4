/*
 * Describes one placement: its id, ad type, state, ad units, frequency settings and reward amount;
 * SSPConfigurationEntity holds a list of these.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class PlacementEntity {

    private String placementId;
    /**
     * adType and state are boxed, so they stay null when a value is absent, whereas the int fields
     * below fall back to 0.
     */
    private Integer adType;
    private Integer state;
    /**
     * Stored by reference with no copy; null until set.
     */
    private List<AdUnitEntity> adUnits;
    /**
     * Kept as free text, unlike the int bannerRefreshFrequency next to it.
     */
    private String frequency;
    private int bannerRefreshFrequency;
    /**
     * 0 when unset; no range check is made here.
     */
    private int rewardAmount;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public List<AdUnitEntity> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(List<AdUnitEntity> adUnits) {
        this.adUnits = adUnits;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getBannerRefreshFrequency() {
        return bannerRefreshFrequency;
    }

    public void setBannerRefreshFrequency(int bannerRefreshFrequency) {
        this.bannerRefreshFrequency = bannerRefreshFrequency;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
