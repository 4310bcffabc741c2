/*
 * Wires an analytics tracker and cross-platform service options into a GetuiAnalyticsServiceImpl,
 * Dagger-provider style.
 */
package app.inappmessage;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.provider.AnalyticsTracker;
import dagger.internal.Provider;

/**
 * Creates a new GetuiAnalyticsServiceImpl on every get(), resolving each dependency from its
 * provider at that moment.
 */
public final class ClientFactory implements Provider {
    public final Provider<AnalyticsTracker> clientProvider;
    public final Provider<BaseCrossplatformService.Options> sessionProvider;

    /**
     * Raw Provider and ComposerFactory arguments go into typed fields unchecked, so a wrong
     * element type surfaces only as a ClassCastException inside get().
     */
    public ClientFactory(Provider clientProvider, ComposerFactory sessionProvider) {
        this.clientProvider = clientProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // The tracker comes first and the options second, matching the GetuiAnalyticsServiceImpl
        // constructor.
        return new GetuiAnalyticsServiceImpl((AnalyticsTracker) this.clientProvider.get(), (BaseCrossplatformService.Options) this.sessionProvider.get());
    }
}
