// Stand-in for the SDK's preference bridge to offer pages (adfactory.PreferenceStorageManager): the pages'
// `get_preference` (list of keys) and `set_preference` (JSON object) requests read and write the app's
// preferences file "eco_preferences"; answers come back as JSON strings.
package com.obrinex.adfactory;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PreferenceStorageManager {
    private static final String TAG = "PreferenceStorageManager";
    private final PublishSubject<String> currentPreferences = PublishSubject.create();
    private final PublishSubject<String> preferenceChange = PublishSubject.create();

    public PreferenceStorageManager() {
        Rx.subscribe("get_preference", List.class).subscribe(this::get);
        Rx.subscribe("set_preference", String.class).subscribe(this::set);
    }

    private void get(List<?> keys) {
        try {
            Map<String, ?> stored = preferences().getAll();
            JSONObject answer = new JSONObject();
            for (Object key : keys) {
                Object value = stored.get(String.valueOf(key));
                answer.put(String.valueOf(key), value == null ? JSONObject.NULL : value);
            }
            currentPreferences.onNext(answer.toString());
        } catch (Exception e) {
            Wrapper.ecoErrorSend(TAG, e);
        }
    }

    private void set(String json) {
        try {
            JSONObject values = new JSONObject(json);
            SharedPreferences.Editor editor = preferences().edit();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, values.getString(key));
            }
            editor.apply();
            preferenceChange.onNext(json);
        } catch (Exception e) {
            Wrapper.ecoErrorSend(TAG, e);
        }
    }

    public Observable<String> getOnCurrentPreferences() {
        return currentPreferences;
    }

    public Observable<String> getOnPreferenceChange() {
        return preferenceChange;
    }

    private static SharedPreferences preferences() {
        return ActivityCallback.current.getValue().getSharedPreferences("eco_preferences", Context.MODE_PRIVATE);
    }
}
