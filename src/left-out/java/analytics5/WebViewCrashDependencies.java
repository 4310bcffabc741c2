/*
 * Holds the two providers that ReportWebViewCrashWorkerFactory reads to build each worker: one for
 * the EventTracker and one for RecentUserOperations.
 */
package analytics5;

import events.EventTracker;

import es.c_2;
import dagger.internal.Provider;

public final class WebViewCrashDependencies {
    public final Provider<EventTracker> reportStoreProvider;
    public final Provider<RecentUserOperations> configProvider;

    public WebViewCrashDependencies(c_2 reportStoreProvider, Provider configProvider) {
        this.reportStoreProvider = reportStoreProvider;
        this.configProvider = configProvider;
    }
}
