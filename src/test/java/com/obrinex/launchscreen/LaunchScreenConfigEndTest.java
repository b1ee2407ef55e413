/*
 * Opens the launch screen from BeginPage under VirtualTime and ends the configuration by emitting
 * a new Flow while the activity is in the foreground. The test checks that the close and its log
 * happen exactly once while the WebViewLayout stays attached with the fullscreen flag clear. The
 * layout is removed and the window turns fullscreen only when another full-screen item publishes
 * item_shown. record() supplies the events as "name:banner" strings in arrival order.
 */
package com.obrinex.launchscreen;

import static com.obrinex.standardbannerbase.VirtualTime.advance;
import static com.obrinex.standardbannerbase.VirtualTime.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.WindowManager;

import com.fendaro.SongWriter.BeginPage;
import com.obrinex.launchscreen.ui.WebViewLayout;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.config.ConfigManager;
import com.obrinex.sadmanager.smartadsbehavior.Flow;
import com.obrinex.standardbannerbase.VirtualTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** A timeline of its own (see LaunchScreenManagerTest): the configuration ends while in the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obrinex.launchscreen.options")
public class LaunchScreenConfigEndTest {

  @Test public void closesOnceWhenTheConfigurationEndsAndGoesWhenAnotherFullScreenItemShows() throws Exception {
    VirtualTime.install();
    List<String> events = LaunchScreenManagerTest.record();
    BeginPage page = Robolectric.buildActivity(BeginPage.class).setup().get();
    VirtualTime.until(() -> find(WebViewLayout.class) != null);

    // A Flow whose single entry carries banner_id "next" replaces the current configuration.
    ConfigManager.flow.onNext(new Flow(Collections.singletonList(Collections.singletonMap("banner_id", "next"))));
    advance(100);
    assertEquals("[item_shown:launch_screen_1, item_closed:launch_screen_1, log:launch_screen_offer]", events.toString());
    // After the close the layout is still attached and the window is not fullscreen.
    assertNotNull(find(WebViewLayout.class));
    assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // An item_shown for an offer of type offer stands for another full-screen item appearing.
    Rx.publish("item_shown", "test", "banner_id", "offer_1", "type", "offer", "ad_kind", "offer");
    advance(100);
    assertNull(find(WebViewLayout.class));
    assertNotEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // The max duration passes without a second close
    advance(15000);
    // Still three events after 15 s, so the max duration did not cause a second close or log.
    assertEquals(3, events.size());
  }
}
