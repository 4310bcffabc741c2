/*
 * Builds an AppCrashReporter on each get call from an EventTracker, a WebScreenStore produced by
 * ScreenStoreFactory, and RecentUserOperations.
 */
package analytics5;

import events.EventTracker;

import es.c_2;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CrashReportFactory implements Factory {
    public final ScreenStoreFactory screenStoreFactory;
    public final Provider<EventTracker> storeProvider;
    public final Provider<RecentUserOperations> settingsProvider;

    public CrashReportFactory(c_2 storeProvider, ScreenStoreFactory screenStoreFactory, Provider settingsProvider) {
        this.storeProvider = storeProvider;
        this.screenStoreFactory = screenStoreFactory;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // The screen store comes from calling ScreenStoreFactory.get directly, so each reporter
        // receives a newly built WebScreenStore rather than a shared one.
        return new AppCrashReporter((EventTracker) this.storeProvider.get(), (WebScreenStore) this.screenStoreFactory.get(), (RecentUserOperations) this.settingsProvider.get());
    }
}
