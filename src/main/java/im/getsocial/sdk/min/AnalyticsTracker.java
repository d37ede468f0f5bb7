package im.getsocial.sdk.min;

import java.util.Map;

/**
 * Analytics are not sent anywhere: each event is logged.
 */
class AnalyticsTracker {

    private static final Logger logger = LoggerFactory.getLogger(AnalyticsTracker.class);

    void track(String event, Map<String, String> params) {
        logger.debug(event + " " + params);
    }
}
