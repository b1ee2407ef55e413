// Stand-in for the SDK's ad factory base (adfactory.AdFactory): loads the ad units of a module (entity, parameters,
// creative from the ad server) and shows each on its show requests (options, parser, handler); failures are
// published as `item_failed` and `eco_error`, and the app goes on.
package com.obrinex.adfactory;

import android.app.Activity;

import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.sadmanager.SAdManagerListener;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.base.IContentItem;
import com.obrinex.sadmanager.config.ConfigManager;
import com.obrinex.sadmanager.loading.SmartAdLoader;
import com.obrinex.sadmanager.smartadsbehavior.Flow;
import com.obrinex.sadmanager.smartadsbehavior.SmartAdsBehavior;
import com.obrinex.sadmanager.smartadsbehavior.bannerSpace.BannerSpace;
import com.obrinex.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public abstract class AdFactory extends Wrapper {
    /** The activity last created or resumed. */
    protected static final BehaviorSubject<Activity> activity = ActivityCallback.current;
    /** Published once a unit's creative is loaded and its show requests are awaited. */
    public static final String ITEM_LOADED = "item_loaded";
    private volatile AdHandler handler;

    protected abstract IBaseEntity getEntity(Map<String, Object> map);

    protected abstract AdOptionsParser getParser();

    protected abstract AdOptionsCluster getOptionsCluster();

    protected abstract List<String> getResourceNames(Map.Entry<String, Map<String, Object>> flowItem);

    /** The module's engine: the `type` of its units in the ad config; show requests come as `prepare_<engine>`. */
    protected abstract String getEngine();

    protected String TAG() {
        return getClass().getSimpleName();
    }

    protected void initAdHandler(AdHandler adHandler) {
        handler = adHandler;
    }

    protected Observable<?> getQueue() {
        return Observable.just(true);
    }

    /** The show arguments of the requests for this entity. */
    protected Observable<Map<String, Object>> showSubscribe(IBaseEntity entity) {
        return Rx.subscribe("prepare_" + getEngine(), IContentItem.class)
                .map(IContentItem::clone)
                .filter(item -> item.id().equals(entity.getBannerId()))
                .map(IContentItem::arguments);
    }

    /** Loads each requested unit of the given types, then shows it on each of its show requests. */
    protected void loadResources(Set<String> types, Observable<Map<String, Object>> loadRequests) {
        loadRequests.filter(request -> types.contains(request.get("type")))
                .map(HashMap::new)
                .observeOn(Schedulers.io())
                .subscribe(this::load, e -> ecoErrorSend(TAG(), e));
    }

    private void load(Map<String, Object> request) {
        String bannerId = (String) request.get("banner_id");
        try {
            IBaseEntity entity = getEntity(request);
            entity.parseParams(request);
            Object loaded = entity.loadResource(activity.getValue().getApplicationContext(), SmartAdLoader.SERVER)
                    .blockingFirst();
            if (loaded instanceof Throwable) {
                throw new RuntimeException((Throwable) loaded);
            }
            showSubscribe(entity).observeOn(Schedulers.io())
                    .subscribe(arguments -> show(entity, arguments), e -> fail(bannerId, e));
            Logger.d(TAG(), "loaded " + bannerId);
            Rx.publish(ITEM_LOADED, TAG(), "banner_id", bannerId, "type", getEngine());
        } catch (Throwable e) {
            fail(bannerId, e);
        }
    }

    private void show(IBaseEntity entity, Map<String, Object> arguments) {
        try {
            String behaviour = getSmartAdsBehavior().blockingFirst().getVersion();
            AdOptionsCluster cluster = getParser().parseOptions(getOptionsCluster(),
                    handler.setOptions(entity, arguments, behaviour));
            handler.generateAdContent(cluster)
                    .subscribe(shown -> Logger.d(TAG(), "shown " + entity.getBannerId()),
                            e -> fail(entity.getBannerId(), e));
        } catch (Throwable e) {
            fail(entity.getBannerId(), e);
        }
    }

    private void fail(String bannerId, Throwable e) {
        Rx.publish("item_failed", TAG(), "banner_id", bannerId, "type", getEngine());
        ecoErrorSend(TAG(), e);
    }

    protected static Observable<SmartAdsBehavior> getSmartAdsBehavior() {
        return ConfigManager.behaviour;
    }

    protected static Observable<Flow> getFlow() {
        return ConfigManager.flow;
    }

    protected static Observable<ConfigManager> getConfigManager() {
        return ConfigManager.manager;
    }

    protected static Observable<BannerSpace> getBs() {
        return ConfigManager.bannerSpace;
    }

    protected static void removeSAdManagerListener(SAdManagerListener listener) {
        SadManager.removeSAdManagerListener(listener);
    }
}
