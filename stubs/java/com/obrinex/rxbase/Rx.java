// Stand-in for the SDK's event bus (rxbase.Rx): every event travels as a map on one thread-safe subject,
// hot and without replay, delivered on the publisher's thread.
package com.obrinex.rxbase;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class Rx {
    /** Internal keys: the event name, its sender and a single published value. */
    public static final String EVENT = "rx.event", SENDER = "rx.sender", VALUE = "rx.value";
    private static final Subject<Map<String, Object>> BUS = PublishSubject.<Map<String, Object>>create().toSerialized();

    private Rx() {
    }

    public static void publish(String event, String sender) {
        send(event, sender, new HashMap<>());
    }

    public static void publish(String event, String sender, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(VALUE, value);
        send(event, sender, map);
    }

    /** Publishes alternating key/value pairs as the event's map. */
    public static void publish(String event, String sender, Object... keyValuePairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            map.put(String.valueOf(keyValuePairs[i]), keyValuePairs[i + 1]);
        }
        send(event, sender, map);
    }

    public static Observable<Map<String, Object>> subscribe(String event) {
        return BUS.filter(map -> event.equals(map.get(EVENT)));
    }

    /** The single values published under the event that are instances of the type. */
    public static <T> Observable<T> subscribe(String event, Class<T> type) {
        return subscribe(event).filter(map -> type.isInstance(map.get(VALUE))).map(map -> type.cast(map.get(VALUE)));
    }

    public static Observable<Map<String, Object>> subscribeOnComputation(String event) {
        return subscribe(event).observeOn(Schedulers.computation());
    }

    private static void send(String event, String sender, Map<String, Object> map) {
        map.put(EVENT, event);
        map.put(SENDER, sender);
        BUS.onNext(map);
    }
}
