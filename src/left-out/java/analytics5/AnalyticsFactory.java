/*
 * Builds an AnalyticsContext2 on each get call from four parts: a new Clock2, the source and name
 * from injected providers, the process lifecycle owner held by ProcessLifecycleOwnerHolder, and
 * the UniqueWorkEnqueuer returned by the ContextFactory.
 */
package analytics5;

import app.context.ContextFactory;
import app.context.UniqueWorkEnqueuer;
import app.injection.ProcessLifecycleOwnerProvider;
import app.prefs.PrefsFactory;

import clock.Clock2;

import com.lorretor.crossplatform.analytics.AnalyticsContext2;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsFactory implements Factory {
    public final ContextFactory tracerFactory;
    public final Provider<AnalyticsSource> sourceProvider;
    public final Provider<String> nameProvider;

    public AnalyticsFactory(PrefsFactory sourceProvider, ContextFactory tracerFactory, Factory nameProvider) {
        this.sourceProvider = sourceProvider;
        this.tracerFactory = tracerFactory;
        this.nameProvider = nameProvider;
    }

    @Override
    public Object get() {
        // The Clock2 is created here rather than injected, so each context built by this factory
        // gets its own clock instance.
        Clock2 clock = new Clock2();
        return new AnalyticsContext2(clock, (AnalyticsSource) this.sourceProvider.get(), (androidx.lifecycle.LifecycleOwner) ProcessLifecycleOwnerProvider.ProcessLifecycleOwnerHolder.INSTANCE.get(), (UniqueWorkEnqueuer) this.tracerFactory.get(), (String) this.nameProvider.get());
    }
}
