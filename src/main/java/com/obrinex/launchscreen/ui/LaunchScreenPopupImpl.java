/*
 * Shows a launch-screen overlay as a full-screen PopupWindow over the latest activity held by the
 * BehaviorSubject. createPopUp builds the window around the custom layout, or a WebViewLayout for
 * the offer path when none is set. It must run before showPopup, onProgressChanged or
 * updateProgressView, which all read popupWindow. dismissPopUp closes and drops the window, and
 * rerunPopUpOnConfigurationChange repeats dismiss, create and show after configuration changes.
 */
package com.obrinex.launchscreen.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obrinex.launchscreen.options.LSOptionsCluster;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.ComponentCallback;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public final class LaunchScreenPopupImpl implements LaunchScreenPopup {

  private static final String TAG = "eco-launchScreen-popup";

  /**
   * Read through getValue, so it must already hold an activity before createPopUp or showPopup
   * run.
   */
  private BehaviorSubject<Activity> activityBehaviorSubject;
  private LSOptionsCluster optionsLaunchScreen;
  private CustomLayout layout;
  /**
   * Null until createPopUp and again after dismissPopUp; onProgressChanged reads its content view
   * directly, so it needs a created window.
   */
  private PopupWindow popupWindow = null;

  public LaunchScreenPopupImpl(BehaviorSubject<Activity> activityBehaviorSubject,
      LSOptionsCluster optionsLaunchScreen) {
    this.optionsLaunchScreen = optionsLaunchScreen;
    this.activityBehaviorSubject = activityBehaviorSubject;
  }

  @Override public void setCustomFragment(CustomLayout customLayout) {
    this.layout = customLayout;
  }

  @Override public void dismissPopUp() {
    try {
      if (popupWindow != null) {
        if (popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
      }
    } catch (IllegalArgumentException e) {
      Wrapper.ecoErrorSend(TAG, e);
    } catch (Exception e) {
      Wrapper.ecoErrorSend(TAG, e);
    } finally {
      // Cleared in finally, so even a failed dismiss leaves no old window behind and the next
      // createPopUp builds a new one.
      popupWindow = null;
    }
  }

  @Override public void onProgressChanged(long progress) {
    CustomLayout contentView = ((CustomLayout) popupWindow.getContentView());
    contentView.onProgressChanged(progress);
  }

  @Override public void updateProgressView() {
    if (popupWindow != null && popupWindow.getContentView() != null && popupWindow.isShowing()) {
      CustomLayout contentView = (CustomLayout) popupWindow.getContentView();
      if (contentView != null) {
        // Fills the progress to its maximum, the same value createPopUp set as max progress; a max
        // duration of 5000 gives a full bar.
        contentView.onProgressChanged(optionsLaunchScreen.getMaxDurationTime());
      }
    }
  }

  @Override public boolean showPopup() {
    try {
      // Drops the activity's fullscreen flag before showing, while the popup content sets its own
      // full-screen system UI flags below.
      activityBehaviorSubject.getValue().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // With clipping off, the MATCH_PARENT window may extend under the system bars.
      popupWindow.setClippingEnabled(false);
      // Full-screen content with the status and navigation bars hidden
      popupWindow.getContentView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN);
      // Centered on the decor root view with zero offsets; a BadTokenException here returns false
      // instead of propagating.
      popupWindow.showAtLocation(activityBehaviorSubject.getValue().getWindow().getDecorView().getRootView(), Gravity.CENTER, 0, 0);
    } catch (WindowManager.BadTokenException e) {
      Logger.e(TAG, e);
      Wrapper.ecoErrorSend(TAG, e);
      return false;
    }
    return popupWindow.isShowing();
  }

  @Override public PopupWindow createPopUp() {
    CustomLayout localLayout = layout;
    if (localLayout == null) {
      localLayout = new WebViewLayout(activityBehaviorSubject.getValue(), optionsLaunchScreen.getOfferOptions().getOfferPath());
    }
    // Keeps the chosen layout, so later recreations reuse the same view instead of building a new
    // WebViewLayout.
    layout = localLayout;
    long maxDurationTime = optionsLaunchScreen.getMaxDurationTime();
    layout.setMaxProgress(maxDurationTime);
    localLayout.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Each call makes a fresh window, so the old one is dismissed first, as the rerun chain does.
    popupWindow = new PopupWindow();
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setContentView(localLayout);
    return popupWindow;
  }

  @Override public void rerunPopUpOnConfigurationChange(Observable<Object> takeUntil) {
    // switchMap waits for the next resumed activity after each configuration change, dropping an
    // earlier wait if another change arrives; the steps run on the main thread until takeUntil
    // emits.
    ComponentCallback.onConfigurationChange.takeUntil(takeUntil)
        .switchMap(configuration -> ActivityCallback.onResumed.take(1))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(activity -> dismissPopUp())
        .doOnNext(activity -> createPopUp())
        .doOnNext(activity -> showPopup())
        .subscribe(activity -> Logger.v(TAG, "rerunPopUpOnConfigurationChange"), throwable -> Logger.e(TAG, throwable));
  }
}
