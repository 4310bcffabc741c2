/*
 * Builds a new EditorToHomeNavigationTracker on each get() from a fresh Clock2 plus an
 * EventTracker, a FlagReader and a CoroutineScope, each read from its injected provider when get()
 * is called.
 */
package app.wiring;

import dv.CoroutineScope;

import events.EventTracker;

import ec.Clock2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import featureflags.FlagReader;

public final class ServiceFactory implements Provider {

    public final Provider<EventTracker> entryProvider;
    public final Provider<FlagReader> sessionProvider;
    public final Provider<CoroutineScope> dispatcherProvider;


    /**
     * All three arguments arrive as dagger Factory instances and are kept as typed Providers, so
     * get() depends on each one yielding the type its field declares.
     */
    public ServiceFactory(Factory entryProvider, Factory sessionProvider, Factory dispatcherProvider) {
        this.entryProvider = entryProvider;
        this.sessionProvider = sessionProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public final Object get() {
        Clock2 clock = new Clock2();
        EventTracker entryProvider = this.entryProvider.get();
        FlagReader sessionProvider = this.sessionProvider.get();
        CoroutineScope dispatcherProvider = this.dispatcherProvider.get();
        EditorToHomeNavigationTracker tracker = new EditorToHomeNavigationTracker(clock, entryProvider, sessionProvider, dispatcherProvider);
        return tracker;
    }


}
