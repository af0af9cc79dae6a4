/*
 * Configuration reply: a list of AdNetWorkEntity and a list of PlacementEntity, both stored by
 * reference and null until set.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SSPConfigurationEntity extends KSBaseEntity {

    /**
     * The two lists are independent; nothing here links a placement to a network.
     */
    private List<AdNetWorkEntity> adNetWorks;
    private List<PlacementEntity> placements;

    public List<AdNetWorkEntity> getAdNetWorks() {
        return adNetWorks;
    }

    public void setAdNetWorks(List<AdNetWorkEntity> adNetWorks) {
        this.adNetWorks = adNetWorks;
    }

    public List<PlacementEntity> getPlacements() {
        return placements;
    }

    public void setPlacements(List<PlacementEntity> placements) {
        this.placements = placements;
    }
}
