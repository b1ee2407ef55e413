package com.obrinex.launchscreen.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obrinex.launchscreen.R;

/**
 * The default launch content: the launch creative in a WebView, with a progress bar.
 */
public class WebViewLayout extends CustomLayout {

  private final ProgressBar progressBar;

  public WebViewLayout(Activity activity, String offerPath) {
    super(activity);
    inflate(activity, R.layout.webview_launchscreen, this);
    WebView webView = findViewById(R.id.mywebview);
    // The creative is a downloaded file
    webView.getSettings().setAllowFileAccess(true);
    webView.loadUrl(offerPath);
    progressBar = findViewById(R.id.progressbar);
  }

  @Override public void onProgressChanged(long progress) {
    progressBar.setProgress((int) progress);
  }

  @Override public void setMaxProgress(long max) {
    progressBar.setMax((int) max);
  }
}
