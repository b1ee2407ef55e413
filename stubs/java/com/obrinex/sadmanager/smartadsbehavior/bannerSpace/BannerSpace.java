// Stand-in for the SDK's banner space (host type of AdFactory.getBs()): the trigger events of the ad config's units.
package com.obrinex.sadmanager.smartadsbehavior.bannerSpace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerSpace {
    private final List<BannerSpaceEvent> events = new ArrayList<>();

    public BannerSpace(List<Map<String, Object>> units) {
        for (Map<String, Object> unit : units) {
            for (Object event : (List<?>) unit.get("events")) {
                events.add(new BannerSpaceEvent((String) event, (String) unit.get("banner_id")));
            }
        }
    }

    public List<BannerSpaceEvent> getBannerSpaceEventList() {
        return events;
    }
}
