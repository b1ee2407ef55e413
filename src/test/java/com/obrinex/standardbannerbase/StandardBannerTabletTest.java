/*
 * Checks that on a 1280 x 800 dp landscape xlarge screen the first BeginPage's banner view is
 * sized 728 x 90 dp instead of the phone's 320 x 50.
 */
package com.obrinex.standardbannerbase;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.fendaro.SongWriter.BeginPage;
import com.fendaro.SongWriter.R;
import com.obrinex.utils.Dips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner size is chosen with the first screen, so a tablet needs a sandbox of its own (a distinct Config). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land", instrumentedPackages = "com.obrinex.standardbannerbase")
public class StandardBannerTabletTest {

    @Test
    public void aWideLandscapeTabletGetsTheLeaderboard() throws Exception {
        // Installed before the activity exists, so the banner's timers run on the virtual clock.
        VirtualTime.install();
        BeginPage page = Robolectric.buildActivity(BeginPage.class).setup().get();
        ViewGroup area = page.findViewById(R.id.banner);
        VirtualTime.until(() -> area.getChildCount() > 0);
        View banner = ((SubstrateLayout) area.getChildAt(0)).getBannerView();
        // Dips converts at the page's density, so the check holds whatever density the qualifiers
        // give.
        assertEquals(Dips.dipsToIntPixels(728, page), banner.getLayoutParams().width);
        assertEquals(Dips.dipsToIntPixels(90, page), banner.getLayoutParams().height);
    }
}
