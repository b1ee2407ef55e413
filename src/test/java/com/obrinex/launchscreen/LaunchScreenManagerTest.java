package com.obrinex.launchscreen;

import static com.obrinex.standardbannerbase.VirtualTime.advance;
import static com.obrinex.standardbannerbase.VirtualTime.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fendaro.SongWriter.BeginPage;
import com.obrinex.launchscreen.ui.CustomLayout;
import com.obrinex.launchscreen.ui.WebViewLayout;
import com.obrinex.rxbase.Rx;
import com.obrinex.standardbannerbase.SubstrateLayout;
import com.obrinex.standardbannerbase.VirtualTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launch screen shows once per start of the app, so each timeline of it runs in a sandbox of
 * its own (a distinct Config): this one closes after its max duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obrinex.launchscreen.ui")
public class LaunchScreenManagerTest {

  /** Records the launch screen's published events as "event:value". */
  static List<String> record() {
    List<String> events = new CopyOnWriteArrayList<>();
    for (String event : new String[] {"item_shown", "item_closed"}) {
      Rx.subscribe(event).filter(map -> "launch_screen".equals(map.get("type")))
          .subscribe(map -> events.add(event + ":" + map.get("banner_id")));
    }
    Rx.subscribe("analytic_inner_log_event").subscribe(map -> events.add("log:" + map.get("event_name")));
    return events;
  }

  static class RecordingLayout extends CustomLayout {
    long max;
    long progress;

    RecordingLayout(Context context) {
      super(context);
    }

    @Override public void onProgressChanged(long progress) {
      this.progress = progress;
    }

    @Override public void setMaxProgress(long max) {
      this.max = max;
    }
  }

  @Test public void showsCountsForegroundSecondsRebuildsOnRotationClosesAfterMaxDurationThenBannersCome() throws Exception {
    VirtualTime.install();
    List<String> events = record();
    ActivityController<BeginPage> controller = Robolectric.buildActivity(BeginPage.class).setup();
    BeginPage page = controller.get();
    VirtualTime.until(() -> find(WebViewLayout.class) != null);

    // The launch creative and its progress in a full-screen popup over BeginPage
    WebViewLayout content = find(WebViewLayout.class);
    assertTrue(shadowOf((WebView) content.findViewById(R.id.mywebview)).getLastLoadedUrl().matches("file:.*/launch.html"));
    assertNotSame(page.getWindow().getDecorView(), content.getRootView());
    assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    assertEquals("[item_shown:launch_screen_1]", events.toString());
    ProgressBar progress = content.findViewById(R.id.progressbar);
    assertEquals(10, progress.getMax());
    advance(3000);
    assertEquals(2, progress.getProgress());

    // Background seconds don't count; the count goes on from where it stood
    controller.pause();
    advance(5000);
    assertEquals(2, progress.getProgress());
    controller.resume();
    advance(1000);
    assertEquals(3, progress.getProgress());

    // A rotation rebuilds the popup, here with a custom layout that gets the progress
    RecordingLayout custom = new RecordingLayout(page);
    LaunchScreenManager.setCustomFragment(custom);
    Configuration landscape = new Configuration(page.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    RuntimeEnvironment.getApplication().onConfigurationChanged(landscape);
    controller.configurationChange(landscape);
    page = controller.get();
    advance(1000);
    assertSame(custom, find(CustomLayout.class));
    assertEquals(10, custom.max);
    assertEquals(4, custom.progress);

    // Closed at the max duration, once, with the progress full; dismissed four seconds later
    advance(6000);
    assertEquals("[item_shown:launch_screen_1, item_closed:launch_screen_1, log:launch_screen_offer]", events.toString());
    assertEquals(10, custom.progress);
    advance(3000);
    assertNotNull(find(CustomLayout.class));
    advance(1000);
    assertNull(find(CustomLayout.class));

    // Banners wait six seconds after the close
    ViewGroup banner = page.findViewById(com.fendaro.SongWriter.R.id.banner);
    advance(1900);
    assertEquals(0, banner.getChildCount());
    advance(500);
    assertTrue(banner.getChildAt(0) instanceof SubstrateLayout);
  }
}
