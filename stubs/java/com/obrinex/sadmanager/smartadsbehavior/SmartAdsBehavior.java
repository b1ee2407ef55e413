// Stand-in for the SDK's ad behaviour (host type of AdFactory.getSmartAdsBehavior()): each logged app event
// (Analytic, `analytic_inner_log_event`) becomes a show request `prepare_<type>` with an IContentItem for every unit
// the ad config ties to it, unless the ad status is Nothing; events logged before the config arrives are handled
// then, and a request made before the unit is loaded waits for its `item_loaded`.
package com.obrinex.sadmanager.smartadsbehavior;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.analytics.Analytic;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.base.ContentItem;
import com.obrinex.sadmanager.support.SAdManagerStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

public class SmartAdsBehavior {
    private static final String TAG = "SmartAdsBehavior";
    private String version;
    private List<Map<String, Object>> units;
    private final List<String> early = new ArrayList<>();
    private final Set<String> loaded = new HashSet<>();
    private final Map<String, ContentItem> waiting = new HashMap<>();

    public void setConfig(String version, List<Map<String, Object>> units) {
        List<String> events;
        synchronized (this) {
            this.version = version;
            this.units = units;
            events = new ArrayList<>(early);
            early.clear();
        }
        for (String event : events) {
            onEvent(event);
        }
    }

    public String getVersion() {
        return version;
    }

    public void start() {
        Observable.merge(Rx.subscribe(Analytic.LOG_EVENT), Rx.subscribe("analytic_inner_log_event"))
                .subscribe(event -> onEvent((String) event.get("event_name")));
        Rx.subscribe(AdFactory.ITEM_LOADED).subscribe(unit -> onLoaded((String) unit.get("banner_id")));
    }

    private void onEvent(String event) {
        if (SadManager.getAdStatus() == SAdManagerStatus.Nothing) {
            return;
        }
        List<Map<String, Object>> ready = new ArrayList<>();
        synchronized (this) {
            if (units == null) {
                early.add(event);
                return;
            }
            for (Map<String, Object> unit : units) {
                if (((List<?>) unit.get("events")).contains(event)) {
                    String id = (String) unit.get("banner_id");
                    if (loaded.contains(id)) {
                        ready.add(unit);
                    } else {
                        waiting.put(id, item(unit, event));
                    }
                }
            }
        }
        for (Map<String, Object> unit : ready) {
            prepare(unit, item(unit, event));
        }
    }

    private void onLoaded(String id) {
        ContentItem item;
        synchronized (this) {
            loaded.add(id);
            item = waiting.remove(id);
        }
        if (item != null && SadManager.getAdStatus() != SAdManagerStatus.Nothing) {
            for (Map<String, Object> unit : units) {
                if (id.equals(unit.get("banner_id"))) {
                    prepare(unit, item);
                }
            }
        }
    }

    private static ContentItem item(Map<String, Object> unit, String event) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("event_name", event);
        arguments.put("options", unit.get("options"));
        return new ContentItem((String) unit.get("banner_id"), arguments);
    }

    private static void prepare(Map<String, Object> unit, ContentItem item) {
        Rx.publish("prepare_" + unit.get("type"), TAG, item);
    }
}
