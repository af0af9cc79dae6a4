package com.talvirio.sdk.entity;

public class KSAdEntity {

    private String clickTrackLink;

    public String getClickTrackLink() {
        return clickTrackLink;
    }

    public void setClickTrackLink(String clickTrackLink) {
        this.clickTrackLink = clickTrackLink;
    }
}
