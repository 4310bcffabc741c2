/*
 * Holds the four dependencies that PresenterFactory reads to build each CrashReportingHandler. The
 * two Provider fields are resolved on every create call, while storage and tracker are single
 * objects whose get() is also called each time.
 */
package app.core;

import lc.ResourceSource;
import app.prefs2.AnalyticsTracker;
import analytics5.AnalyticsFactory;
import app.preferences.UserContextManager;

public final class ComponentDependencies {
    public final AnalyticsFactory storage;
    public final dagger.internal.Provider<UserContextManager> settings;
    public final AnalyticsTracker tracker;
    public final dagger.internal.Provider<hn.i_2<ResourceSource>> sources;

    public ComponentDependencies(AnalyticsFactory analyticsFactory, dagger.internal.Provider settingsProvider, AnalyticsTracker analyticsTracker, dagger.internal.Provider sourcesProvider) {
        this.storage = analyticsFactory;
        this.settings = settingsProvider;
        this.tracker = analyticsTracker;
        this.sources = sourcesProvider;
    }
}
