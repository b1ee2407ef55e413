// Stand-in for the SDK's ad loader (sadmanager.loading.SmartAdLoader): the ad units of the ad config, replayed to
// every module that asks for its location (the units' `type`).
package com.obrinex.sadmanager.loading;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public final class SmartAdLoader {
    /** The ad server; creatives' paths in the ad config are joined to it. */
    public static final String SERVER = "http://ads.songapp.example";
    private static final Subject<Map<String, Object>> UNITS = ReplaySubject.<Map<String, Object>>create().toSerialized();

    private SmartAdLoader() {
    }

    /** The ad units whose `type` is the presenting location. */
    public static Observable<Map<String, Object>> load(String presentingLocation, String loadingLocation) {
        return UNITS.filter(unit -> presentingLocation.equals(unit.get("type")));
    }

    public static void add(List<Map<String, Object>> units) {
        for (Map<String, Object> unit : units) {
            UNITS.onNext(unit);
        }
    }
}
