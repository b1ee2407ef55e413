package com.ssd.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the SDK server stand-in on a free port before any test runs (registered in pom.xml's surefire setup). */
public class SdkServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SdkServer.start(0);
    }
}
