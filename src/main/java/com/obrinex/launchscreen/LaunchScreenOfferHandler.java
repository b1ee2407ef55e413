package com.obrinex.launchscreen;

import com.obrinex.launchscreen.options.LSOptionsCluster;
import com.obrinex.sadmanager.SAdManagerListener;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Follows the launch offer while it is up: when the SadManager reports that the full-screen
 * content has disappeared, the offer event is due, and the manager logs it once.
 */
final class LaunchScreenOfferHandler {

  static final String LAUNCH_SCREEN_OFFER_EVENT = "launch_screen_offer";

  private final ReplaySubject<String> launchScreenOfferEvent = ReplaySubject.create();
  private final SAdManagerListener contentListener = new LaunchScreenSAdManagerListenerImpl() {
    @Override public void fullScreenContentDidDisappear(String placement) {
      launchScreenOfferEvent.onNext(LAUNCH_SCREEN_OFFER_EVENT);
    }
  };

  LaunchScreenOfferHandler(LSOptionsCluster optionsCluster) {
  }

  Observable<String> getLaunchScreenOfferEvent() {
    return launchScreenOfferEvent;
  }

  SAdManagerListener getLaunchscrenContentSAdManagerListener() {
    return contentListener;
  }
}
