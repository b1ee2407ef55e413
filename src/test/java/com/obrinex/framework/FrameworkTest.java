/*
 * Checks the configuration that Framework parsed while the Robolectric test application started,
 * and that init rejects JSON cut short with an EcoRuntimeException.
 */
package com.obrinex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendaro.SongWriter.SsdApplication;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void theAppsStartParsesItsConfig() {
        // The runner created the app's own application class, so its startup has already run
        // Framework's init.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SsdApplication);
        assertEquals(30, Framework.getConfig().get("company_id"));
        assertEquals("6.0.3", ((Map<?, ?>) Framework.getConfig().get("versions")).get("launchscreen"));
    }

    @Test(expected = EcoRuntimeException.class)
    public void aMalformedConfigFailsLoudly() {
        // The JSON stops right after a comma, so parsing cannot complete.
        Framework.init("{\"orientation\":\"portrait\",", new Class[]{Wrapper.class});
    }
}
