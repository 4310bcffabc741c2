package app.core;

import android.content.Context;

import scheduling.Schedulers;
import tracking.consent.TrackingConsentState;

/**
 * Builds a new tracking id provider on every get, with a fresh Schedulers instance each time.
 */
public final class ContextServiceFactory implements dagger.internal.Factory {

    public final es.i_2<Context> context;
    public final es.i_2<TrackingConsentState> preferences;

    @Override
    public final Object get() {
        Context context = this.context.get();
        TrackingConsentState trackingConsentState = this.preferences.get();
        return new TrackingIdProvider(context, trackingConsentState, new Schedulers());
    }

    public ContextServiceFactory(es.f_2 contextFactory, es.i_2 preferencesProvider) {
        this.context = contextFactory;
        this.preferences = preferencesProvider;
    }
}
