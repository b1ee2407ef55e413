// Stand-in for the SDK's ad handler base (adfactory.AdHandler): a module builds the show options of an entity and
// presents the parsed cluster.
package com.obrinex.adfactory;

import android.app.Activity;

import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class AdHandler {
    protected BehaviorSubject<Activity> activity;

    public AdHandler(BehaviorSubject<Activity> activity) {
        this.activity = activity;
    }

    protected abstract Observable<Map<String, Object>> setOptions(IBaseEntity entity, Map<String, Object> startOptions,
                                                               String behaviour);

    protected abstract Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster);

    /** Puts the section into the config, over the entries of a section the config already holds under the key. */
    protected void setOptionsItemToConfig(String key, Map<String, Object> item, Map<String, Object> config) {
        Object present = config.get(key);
        if (present instanceof Map) {
            Map<String, Object> merged = new HashMap<>((Map<String, Object>) present);
            merged.putAll(item);
            item = merged;
        }
        config.put(key, item);
    }
}
