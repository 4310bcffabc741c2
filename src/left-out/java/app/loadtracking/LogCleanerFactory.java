/*
 * Builds a PageLoadTracker for each ContinuationObserver from a new Clock2 and two objects taken
 * from the held LogCleaner's fields, which are used here as providers.
 */
package app.loadtracking;

import analytics.CrossplatformAnalyticsClient;
import app.clock.Clock2;
import app.connectivity.ConnectivityMonitor;
import app.injection.VariantFactory;
import dagger.internal.Provider;

public final class LogCleanerFactory implements TrackerFactory {
    public final LogCleaner cleanerProvider;

    public LogCleanerFactory(LogCleaner cleanerProvider) {
        this.cleanerProvider = cleanerProvider;
    }

    @Override
    public final PageLoadTracker create(ContinuationObserver continuationObserver) {
        // logDirectory must hold a VariantFactory and logUploader a Provider that yields a
        // ConnectivityMonitor. Any other contents fail with a ClassCastException when create is
        // called.
        return new PageLoadTracker(new Clock2(), (CrossplatformAnalyticsClient) ((VariantFactory) this.cleanerProvider.logDirectory).get(), (ConnectivityMonitor) ((Provider) this.cleanerProvider.logUploader).get(), continuationObserver);
    }
}
