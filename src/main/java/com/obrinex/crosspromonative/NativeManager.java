/*
 * Configures AdFactory for native ads. The constructor installs a NativeHandler with fresh legacy,
 * new-store and preference managers and starts loading the "native" units. The overrides supply
 * the entity, parser, cluster and engine name the factory asks for.
 */
package com.obrinex.crosspromonative;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.adfactory.LegacyPurchaseManager;
import com.obrinex.adfactory.NewPurchaseManager;
import com.obrinex.adfactory.PreferenceStorageManager;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;
import com.obrinex.crosspromonative.options.parser.NativeOptionsParser;
import com.obrinex.sadmanager.loading.SmartAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The native module's ad factory, created by Framework: it loads the native (HTML) ad units and
 * makes the view of one on each show request.
 */
public final class NativeManager extends AdFactory {

    /**
     * Package-visible, so other classes in this package can use the same engine name.
     */
    static final String SDK = "native";

    public NativeManager() {
        super();
        initAdHandler(new NativeHandler(activity, new LegacyPurchaseManager(), new NewPurchaseManager(), new PreferenceStorageManager()));
        // A mutable one-element set holding the engine name, loaded through SmartAdLoader under
        // that same name.
        loadResources(new HashSet<>(Collections.singletonList(SDK)), SmartAdLoader.load(SDK, SDK));
    }

    @Override
    protected IBaseEntity getEntity(Map<String, Object> map) {
        // Unlike the offer entity, a native entity is built from the unit map alone, with no
        // orientation from the config.
        return new NativeEntity(map);
    }

    @Override
    protected AdOptionsParser getParser() {
        return new NativeOptionsParser(activity.getValue());
    }

    @Override
    protected AdOptionsCluster getOptionsCluster() {
        return new NativeOptionsCluster();
    }

    @Override
    protected List<String> getResourceNames(Map.Entry<String, Map<String, Object>> flowItem) {
        return new ArrayList<>();
    }

    @Override
    protected String getEngine() {
        return SDK;
    }
}
