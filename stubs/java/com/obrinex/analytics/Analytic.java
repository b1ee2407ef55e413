// Stand-in for the SDK's analytics (analytics.Analytic): the logger logs each app event and publishes it on the
// Rx bus as `analytic_log_event` (`event_name`), where ads are triggered; no analytics backend.
package com.obrinex.analytics;

import com.obrinex.rxbase.Rx;
import com.obrinex.utils.Logger;

public final class Analytic {
    public static final String LOG_EVENT = "analytic_log_event";
    private static final LoggerApi LOGGER = eventName -> {
        Logger.d("Analytic", "event " + eventName);
        Rx.publish(LOG_EVENT, "analytic", "event_name", eventName);
    };

    private Analytic() {
    }

    public static LoggerApi getLoggerApi() {
        return LOGGER;
    }

    public interface LoggerApi {
        void logEvent(String eventName);
    }
}
