package analytics5;

import events.EventTracker;

import es.c_2;
import es.i_2;

/**
 * Holds providers for the web-view crash worker; reportStoreProvider yields an EventTracker and
 * configProvider the RecentUserOperations.
 */
public final class WebViewCrashDependencies {
    public final i_2<EventTracker> reportStoreProvider;
    public final i_2<RecentUserOperations> configProvider;

    public WebViewCrashDependencies(c_2 reportStoreProvider, i_2 configProvider) {
        this.reportStoreProvider = reportStoreProvider;
        this.configProvider = configProvider;
    }
}
