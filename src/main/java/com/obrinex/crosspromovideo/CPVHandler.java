/*
 * Turns a loaded CPVEntity into the video ad's options and opens VideoActivity to show it.
 * setOptions copies the caller's "options" map and adds three sections built from the entity and
 * the behaviour. generateAdContent hands the parsed cluster to VideoActivity through a static
 * setter and then starts the activity on the main thread.
 */
package com.obrinex.crosspromovideo;

import android.app.Activity;
import android.content.Intent;

import com.obrinex.adfactory.AdHandler;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.crosspromovideo.options.CPVOptionsCluster;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the video's options from the loaded entity and the show request's "options", and opens
 * VideoActivity with them.
 */
public class CPVHandler extends AdHandler {

    public CPVHandler(BehaviorSubject<Activity> activity) {
        super(activity);
    }

    @Override
    protected Observable<Map<String, Object>> setOptions(IBaseEntity base, Map startOptions, String behaviour) {
        CPVEntity entity = (CPVEntity) base;
        Object options = startOptions.get("options");
        // Copying the map leaves the caller's top-level map unchanged by whatever
        // setOptionsItemToConfig does. With no "options", the config holds only the three sections
        // added below.
        Map<String, Object> config = options == null ? new HashMap<>() : new HashMap<>((Map<String, Object>) options);

        Map<String, Object> adOptions = new HashMap<>();
        adOptions.put("banner_id", entity.getBannerId());
        adOptions.put("type", entity.getType());
        adOptions.put("ad_kind", entity.getAdKind());
        adOptions.put("smartads_behaviour", behaviour);
        setOptionsItemToConfig("ad_options", adOptions, config);

        Map<String, Object> videoOptions = new HashMap<>();
        // getLocalVideoPath stays null until loadResource's download has succeeded, so the entity
        // must already be loaded at this point.
        videoOptions.put("video_path", entity.getLocalVideoPath());
        setOptionsItemToConfig("video_options", videoOptions, config);

        Map<String, Object> touchOptions = new HashMap<>();
        touchOptions.put("market_url", entity.getMarketUrl());
        setOptionsItemToConfig("touch_options", touchOptions, config);
        return Observable.just(config);
    }

    /**
     * The options go through VideoActivity's static setter, which must run before it starts.
     */
    @Override
    protected Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster) {
        // observeOn moves only the startActivity step to the main thread, so the setter runs
        // earlier, on the subscribing thread. activity.getValue() is the BehaviorSubject's latest
        // activity.
        return Observable.just(optionsCluster)
                .doOnNext(cluster -> VideoActivity.setCpvOptions((CPVOptionsCluster) cluster))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cluster -> activity.getValue().startActivity(new Intent(activity.getValue(), VideoActivity.class)));
    }
}
