package com.obrinex.launchscreen.ui;

import android.widget.PopupWindow;

import io.reactivex.Observable;

/**
 * The full-screen popup of the launch screen and its content.
 */
public interface LaunchScreenPopup {

  void setCustomFragment(CustomLayout customLayout);

  void dismissPopUp();

  void onProgressChanged(long progress);

  void updateProgressView();

  boolean showPopup();

  PopupWindow createPopUp();

  void rerunPopUpOnConfigurationChange(Observable<Object> takeUntil);
}
