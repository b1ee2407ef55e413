package com.obrinex.launchscreen.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full-screen content of the launch screen. It shows the progress from 0 to its max, in seconds.
 */
public abstract class CustomLayout extends FrameLayout {

  public CustomLayout(Context context) {
    super(context);
  }

  public abstract void onProgressChanged(long progress);

  public abstract void setMaxProgress(long max);
}
