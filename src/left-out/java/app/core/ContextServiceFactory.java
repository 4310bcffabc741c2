/*
 * Supplies TrackingIdProvider objects for injection by taking a Context and the tracking consent
 * state from two providers and adding a new Schedulers.
 */
package app.core;

import android.content.Context;

import scheduling.Schedulers;
import tracking.consent.TrackingConsentState;

/**
 * Builds a new tracking id provider on every get, with a fresh Schedulers instance each time.
 */
public final class ContextServiceFactory implements dagger.internal.Factory {

    public final dagger.internal.Provider<Context> context;
    public final dagger.internal.Provider<TrackingConsentState> preferences;

    @Override
    public final Object get() {
        Context context = this.context.get();
        TrackingConsentState trackingConsentState = this.preferences.get();
        return new TrackingIdProvider(context, trackingConsentState, new Schedulers());
    }

    /**
     * The arguments are stored without checks, so a null provider only fails when get() first
     * calls it.
     */
    public ContextServiceFactory(dagger.internal.Factory contextFactory, dagger.internal.Provider preferencesProvider) {
        this.context = contextFactory;
        this.preferences = preferencesProvider;
    }
}
