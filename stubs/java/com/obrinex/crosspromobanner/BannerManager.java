// Stand-in for the banner provider module (crosspromobanner): the concrete standard banner manager. Its units'
// creative is the placeholder image the ad config names, downloaded from the ad server; a reload asks again for the
// unit with its last show request.
package com.obrinex.crosspromobanner;

import android.content.Context;

import com.obrinex.adfactory.base.BaseEntity;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.resourcemanager.SadResourceManager;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.base.IContentItem;
import com.obrinex.standardbannerbase.StandardBannerManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public class BannerManager extends StandardBannerManager {
    private static final String ENGINE = "standard";
    private final Map<String, IContentItem> lastRequests = new ConcurrentHashMap<>();

    public BannerManager() {
        super(ENGINE, ENGINE);
        Rx.subscribe("prepare_" + ENGINE, IContentItem.class).subscribe(item -> lastRequests.put(item.id(), item));
        Rx.subscribe("reload_standard").map(reload -> String.valueOf(reload.get("banner_id")))
                .filter(lastRequests::containsKey)
                .subscribe(id -> Rx.publish("prepare_" + ENGINE, TAG(), lastRequests.get(id)));
    }

    /** The show arguments with the downloaded creative's file under `creative`. */
    @Override
    protected Observable<Map<String, Object>> showSubscribe(IBaseEntity entity) {
        return super.showSubscribe(entity).map(arguments -> {
            Map<String, Object> withCreative = new HashMap<>(arguments);
            withCreative.put("creative", ((BannerEntity) entity).creative);
            return withCreative;
        });
    }

    @Override
    protected IBaseEntity getEntity(Map<String, Object> map) {
        return new BannerEntity(map);
    }

    /** BannerHandler reads its show options itself; the cluster stays empty. */
    @Override
    protected AdOptionsParser getParser() {
        return new AdOptionsParser(activity.getValue()) {
            @Override
            protected void parse(AdOptionsCluster cluster, Observable<Map<String, Object>> options) {
            }
        };
    }

    @Override
    protected AdOptionsCluster getOptionsCluster() {
        return new AdOptionsCluster() {
        };
    }

    @Override
    protected List<String> getResourceNames(Map.Entry<String, Map<String, Object>> flowItem) {
        return Collections.emptyList();
    }

    @Override
    protected String getEngine() {
        return ENGINE;
    }

    private static class BannerEntity extends BaseEntity {
        private String creative;

        BannerEntity(Map<String, Object> params) {
            super(params);
        }

        /** Downloads the unit's `image` and emits its file. */
        @Override
        public Observable<Object> loadResource(Context context, String serverPath) {
            SadResourceManager resourceManager = new SadResourceManager(context, "eco_banner");
            return getParams().map(params -> (String) params.get("image")).flatMap(image -> Observable.create(e ->
                    resourceManager.loadFile(serverPath + image, image, new SadResourceManager.OnLoadListener() {
                        @Override
                        public void onSuccess(File file) {
                            creative = file.getAbsolutePath();
                            e.onNext(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            e.onError(throwable);
                        }
                    })));
        }
    }
}
