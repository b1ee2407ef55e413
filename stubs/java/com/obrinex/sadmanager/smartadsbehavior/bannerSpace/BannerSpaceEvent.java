// Stand-in for the SDK's banner space event (sadmanager.smartadsbehavior.bannerSpace.BannerSpaceEvent): an app
// event that triggers an ad unit.
package com.obrinex.sadmanager.smartadsbehavior.bannerSpace;

public class BannerSpaceEvent {
    private final String eventKey;
    private final String bannerId;

    public BannerSpaceEvent(String eventKey, String bannerId) {
        this.eventKey = eventKey;
        this.bannerId = bannerId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getBannerId() {
        return bannerId;
    }
}
