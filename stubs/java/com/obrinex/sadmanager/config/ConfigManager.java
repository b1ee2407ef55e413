// Stand-in for the SDK's ad config manager (sadmanager.config.ConfigManager): fetches the ad config from the ad
// server and hands it to the loader, the behaviour and the factories' streams.
package com.obrinex.sadmanager.config;

import com.obrinex.rxbase.Wrapper;
import com.obrinex.sadmanager.loading.SmartAdLoader;
import com.obrinex.sadmanager.smartadsbehavior.Flow;
import com.obrinex.sadmanager.smartadsbehavior.SmartAdsBehavior;
import com.obrinex.sadmanager.smartadsbehavior.bannerSpace.BannerSpace;
import com.obrinex.utils.DictionaryUtils;
import com.ssd.rest.HttpRequester;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    public static final String CONFIG_URL = SmartAdLoader.SERVER + "/ads/config.json";
    public static final BehaviorSubject<ConfigManager> manager = BehaviorSubject.create();
    public static final BehaviorSubject<SmartAdsBehavior> behaviour = BehaviorSubject.create();
    public static final BehaviorSubject<Flow> flow = BehaviorSubject.create();
    public static final BehaviorSubject<BannerSpace> bannerSpace = BehaviorSubject.create();
    private final PublishSubject<Throwable> updateErrors = PublishSubject.create();

    /** Emits each failed config update. */
    public Observable<Throwable> errorUpdateConfig() {
        return updateErrors;
    }

    /**
     * Starts the behaviour, which keeps the events logged from now on, and fetches the ad config in the background;
     * a failure is reported and the app goes on without ads.
     */
    public static synchronized void update() {
        if (!manager.hasValue()) {
            manager.onNext(new ConfigManager());
        }
        ConfigManager config = manager.getValue();
        SmartAdsBehavior smartAdsBehavior = new SmartAdsBehavior();
        smartAdsBehavior.start();
        Single.fromCallable(() -> DictionaryUtils.toMap(new JSONObject(
                        new String(HttpRequester.get(CONFIG_URL).body().bytes(), StandardCharsets.UTF_8))))
                .subscribeOn(Schedulers.io())
                .subscribe(map -> apply(smartAdsBehavior, map), e -> {
                    config.updateErrors.onNext(e);
                    Wrapper.ecoErrorSend(TAG, e);
                });
    }

    private static void apply(SmartAdsBehavior smartAdsBehavior, Map<String, Object> config) {
        List<Map<String, Object>> units = (List<Map<String, Object>>) config.get("units");
        smartAdsBehavior.setConfig((String) config.get("behaviour"), units);
        behaviour.onNext(smartAdsBehavior);
        bannerSpace.onNext(new BannerSpace(units));
        flow.onNext(new Flow(units));
        SmartAdLoader.add(units);
    }
}
