/*
 * Creates an ErrorDialogAnalytics on each get call from four provider values: a function that
 * yields a ScreenTracker, an analytics client, a screen load id and a connectivity monitor.
 */
package app.webx;

import app.connectivity.ConnectivityMonitor;
import app.injection.VariantFactory;

import com.lorretor.crossplatform.performance.dto.ScreenLoadId;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

import screens.ScreenTracker;

import tracking.CrossplatformAnalyticsClient;

public final class ScreenLoadFactory implements Provider {

    public final Provider<CrossplatformAnalyticsClient> config;
    public final Provider<Function0<ScreenTracker>> loaderProvider;
    public final Provider<ScreenLoadId> screenLoadIdProvider;
    public final Provider<ConnectivityMonitor> trackerProvider;

    /**
     * The parameter order differs from the field order: the first argument fills loaderProvider
     * and the second fills config.
     */
    public ScreenLoadFactory(Factory factory2, VariantFactory bucketProvider, Provider provider2, Provider provider22) {
        this.loaderProvider = factory2;
        this.config = bucketProvider;
        this.screenLoadIdProvider = provider2;
        this.trackerProvider = provider22;
    }

    @Override
    public final Object get() {
        // The tracker arrives as a function rather than a ScreenTracker, so no tracker is created
        // during this call.
        Function0<ScreenTracker> t = this.loaderProvider.get();
        CrossplatformAnalyticsClient h = this.config.get();
        ScreenLoadId screenLoadId = this.screenLoadIdProvider.get();
        ConnectivityMonitor connectivityMonitor = this.trackerProvider.get();
        return new ErrorDialogAnalytics(t, h, screenLoadId, connectivityMonitor);
    }
}
