// Stand-in for the SDK's ad flow (host type of AdFactory.getFlow()): the ad config's units in order, as
// banner id -> unit parameters.
package com.obrinex.sadmanager.smartadsbehavior;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class Flow {
    private final List<Map<String, Object>> units;

    public Flow(List<Map<String, Object>> units) {
        this.units = units;
    }

    public Observable<Map.Entry<String, Map<String, Object>>> getFlowItem(int index) {
        if (index < 0 || index >= units.size()) {
            return Observable.empty();
        }
        Map<String, Object> unit = units.get(index);
        return Observable.just(new AbstractMap.SimpleEntry<>((String) unit.get("banner_id"), unit));
    }
}
