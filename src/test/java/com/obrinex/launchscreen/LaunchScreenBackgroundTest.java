/*
 * Opens the launch screen from BeginPage under VirtualTime and sends the activity to the
 * background, then ends the configuration by emitting a new Flow and checks that the close happens
 * only once the activity returns. record() supplies the events as "name:banner" strings in arrival
 * order.
 */
package com.obrinex.launchscreen;

import static com.obrinex.standardbannerbase.VirtualTime.advance;
import static com.obrinex.standardbannerbase.VirtualTime.find;
import static org.junit.Assert.assertEquals;

import com.fendaro.SongWriter.BeginPage;
import com.obrinex.launchscreen.ui.WebViewLayout;
import com.obrinex.sadmanager.config.ConfigManager;
import com.obrinex.sadmanager.smartadsbehavior.Flow;
import com.obrinex.standardbannerbase.VirtualTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** A timeline of its own (see LaunchScreenManagerTest): the configuration ends while in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obrinex.launchscreen.options.parser")
public class LaunchScreenBackgroundTest {

  @Test public void closesOnReturnFromTheBackgroundAfterTheConfigurationEnded() throws Exception {
    VirtualTime.install();
    List<String> events = LaunchScreenManagerTest.record();
    ActivityController<BeginPage> controller = Robolectric.buildActivity(BeginPage.class).setup();
    VirtualTime.until(() -> find(WebViewLayout.class) != null);

    // The activity is stopped before the new flow arrives, so the configuration ends while it is
    // in the background.
    controller.pause().stop();
    ConfigManager.flow.onNext(new Flow(Collections.singletonList(Collections.singletonMap("banner_id", "next"))));
    // A full second in the background produces no close.
    advance(1000);
    assertEquals("[item_shown:launch_screen_1]", events.toString());

    // Within 100 ms of coming back, the screen closes and the offer is logged.
    controller.restart().resume();
    advance(100);
    assertEquals("[item_shown:launch_screen_1, item_closed:launch_screen_1, log:launch_screen_offer]", events.toString());
  }
}
