/*
 * Plugs the offer module into AdFactory. The constructor installs FSOfferHandler with fresh
 * legacy, new-store and preference managers and starts loading the "offer" units. The overrides
 * give the factory, for each unit and show, its entity, parser, options cluster and engine name.
 * None of them keeps state of its own beyond reading the shared activity and the global config.
 */
package com.obrinex.crosspromofs;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.adfactory.LegacyPurchaseManager;
import com.obrinex.adfactory.NewPurchaseManager;
import com.obrinex.adfactory.PreferenceStorageManager;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.parser.CPFSOptionsParser;
import com.obrinex.framework.Framework;
import com.obrinex.sadmanager.loading.SmartAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The full-screen offer module, created by Framework: loads the offer units and shows each one through
 * FSOfferHandler and OfferActivity on its show requests.
 */
public class CPFSManager extends AdFactory {
    protected static final String SDK = "offer";

    public CPFSManager() {
        super();
        initAdHandler(new FSOfferHandler(activity, new LegacyPurchaseManager(), new NewPurchaseManager(),
                new PreferenceStorageManager()));
        // The resource set and the loader both use the same "offer" name that getEngine returns.
        loadResources(Collections.singleton(SDK), SmartAdLoader.load(SDK, SDK));
    }

    @Override
    protected IBaseEntity getEntity(Map<String, Object> map) {
        // The orientation is read from the global config on every call and cast to String, so a
        // value of any other type there throws here.
        return new FSEntity(map, (String) Framework.getConfig().get("orientation"));
    }

    @Override
    protected AdOptionsParser getParser() {
        return new CPFSOptionsParser(activity.getValue());
    }

    @Override
    protected AdOptionsCluster getOptionsCluster() {
        return new CPFSOptionsCluster();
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
