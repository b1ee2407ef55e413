/*
 * Base SadManager listener for the launch screen: every callback of SAdManagerListener has an
 * empty body, so a subclass overrides only the events it needs, as LaunchScreenOfferHandler does
 * with fullScreenContentDidDisappear. It also exposes the fixed name of the event that presents
 * the launch screen.
 */
package com.obrinex.launchscreen;

import android.view.View;

import com.obrinex.sadmanager.SAdManagerListener;

import java.util.List;
import java.util.Map;

/**
 * The launch screen's SadManager listener. It names the event that presents the launch screen,
 * the app's first-start event; the manager drops it when the config ties no ad to that event.
 */
public class LaunchScreenSAdManagerListenerImpl implements SAdManagerListener {

  /**
   * The getter returns this constant unchanged, so every instance and subclass reports the same
   * name.
   */
  private static final String PRESENT_LAUNCH_SCREEN_EVENT_NAME = "InitBalance";

  public String getPresentLaunchScreenEventName() {
    return PRESENT_LAUNCH_SCREEN_EVENT_NAME;
  }

  /**
   * Ignored here, like every callback below: readiness, show failures and native, rewarded and
   * banner events have no effect unless a subclass overrides them.
   */
  @Override public void contentIsReady(List<Map<String, Map<String, Object>>> list) {
  }

  @Override public void contentViewIsFailedToShow(String placement, RuntimeException e) {
  }

  @Override public void fullScreenContentWillAppear(String placement) {
  }

  @Override public void fullScreenContentDidDisappear(String placement) {
  }

  @Override public void nativeCloseButtonClicked(String placement) {
  }

  @Override public void nativeContentNeedClose(String placement) {
  }

  @Override public void nativeContentDidDisappear(String placement) {
  }

  @Override public void nativeContentWillAppear(String placement) {
  }

  @Override public void nativeContentIsReadyToShow(List<String> placements) {
  }

  @Override public void rewardedVideoDidDisappear(boolean rewarded) {
  }

  @Override public void rewardedVideoIsFailedToShow(RuntimeException e) {
  }

  @Override public void rewardedVideoIsReadyToShow() {
  }

  @Override public void rewardedVideoWillAppear() {
  }

  @Override public void standardBannerIsReadyToShow(View view, Map<String, Object> params) {
  }

  @Override public void standardBannerCloseButtonClicked() {
  }
}
