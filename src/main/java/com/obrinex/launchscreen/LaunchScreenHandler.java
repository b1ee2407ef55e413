package com.obrinex.launchscreen;

import android.app.Activity;

import com.obrinex.adfactory.AdHandler;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds the options of a launch screen show, from the unit and the show's "options", and hands
 * the parsed cluster to LaunchScreenManager.showLaunch. The launch screen shows once per start of
 * the app, so later show requests (each screen logs the start event) are left alone.
 */
public class LaunchScreenHandler extends AdHandler {

  private final AtomicBoolean launched = new AtomicBoolean();

  public LaunchScreenHandler(BehaviorSubject<Activity> activity) {
    super(activity);
  }

  @Override
  protected Observable<Map<String, Object>> setOptions(IBaseEntity base, Map<String, Object> startOptions, String behaviour) {
    LaunchScreenEntity entity = (LaunchScreenEntity) base;
    return Observable.fromCallable(() -> {
      Object options = startOptions.get("options");
      Map<String, Object> config = options instanceof Map ? new HashMap<>((Map<String, Object>) options) : new HashMap<>();
      Map<String, Object> offerOptions = new HashMap<>();
      offerOptions.put("banner_id", entity.getBannerId());
      offerOptions.put("type", entity.getType());
      offerOptions.put("offer_path", entity.getOfferPath());
      setOptionsItemToConfig("offer_options", offerOptions, config);
      return config;
    });
  }

  @Override
  protected Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster) {
    return Observable.just(optionsCluster)
        .filter(cluster -> launched.compareAndSet(false, true))
        .doOnNext(LaunchScreenManager::showLaunch);
  }
}
