package com.obrinex.crosspromovideo;

import com.obrinex.adfactory.AdFactory;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromovideo.options.CPVOptionsCluster;
import com.obrinex.crosspromovideo.options.parser.CPVOptionsParser;
import com.obrinex.sadmanager.loading.SmartAdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The video module's ad factory, created by Framework: it loads the video ad units and shows one
 * in VideoActivity on each show request. Errors of the module go out through ecoErrorSend, which
 * it has from Wrapper.
 */
public final class CPVManager extends AdFactory {

    static final String SDK = "fs_video";

    public CPVManager() {
        super();
        initAdHandler(new CPVHandler(activity));
        loadResources(new HashSet<>(Collections.singletonList(SDK)), SmartAdLoader.load(SDK, SDK));
    }

    @Override
    protected IBaseEntity getEntity(Map<String, Object> map) {
        return new CPVEntity(map);
    }

    @Override
    protected AdOptionsParser getParser() {
        return new CPVOptionsParser(activity.getValue());
    }

    @Override
    protected AdOptionsCluster getOptionsCluster() {
        return new CPVOptionsCluster();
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
