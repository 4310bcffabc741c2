/*
 * Dagger factory that assembles a new NativePublishServiceImpl from ten injected providers on
 * every get. Most providers are resolved to their values as the service is built. The persister
 * and the service provider are passed on as providers rather than as values.
 */
package app.export;

import analytics.ValueCacheProvider;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.injection.CacheFactoryProvider;
import app.preferences.UserContextManager;
import app.signin.BrowserAuthDependencies;
import app.singlecache.ValueCache;

import ca.TrackingLocation;

import com.lorretor.export.persistance.ExportPersister;
import com.lorretor.export.persistance.ExportPersisterProvider;

import scheduling.Schedulers;

import es.c_2;
import dagger.internal.Factory;
import dagger.internal.Provider;

import events.EventTracker;

import kotlin.jvm.functions.Function0;

import localexport.ServiceProvider;

public final class ExportProvider implements Factory {
    /**
     * Holds the secondCacheProvider argument, and its ValueCache is the second of the three
     * caches.
     */
    public final ValueCacheProvider cacheFactory;
    public final Provider<Function0<TrackingLocation>> clock;
    public final Provider<BaseCrossplatformService.Options> editorProvider;
    /**
     * Holds firstCacheProvider, and its ValueCache is the first of the three caches passed to the
     * service.
     */
    public final ValueCacheProvider first;
    /**
     * Set from cacheFactoryProvider, and resolved first in get to a BrowserAuthDependencies.
     */
    public final Provider<BrowserAuthDependencies> functionProvider;
    public final Provider<ExportPersister> persister;
    public final Provider<UserContextManager> scopeProvider;
    /**
     * Holds the thirdCacheProvider argument, and its ValueCache is the third of the three caches.
     */
    public final ValueCacheProvider second;
    public final ServiceProvider serviceHolder;
    /**
     * Set from eventTrackerFactory, and resolved to the EventTracker passed to the service.
     */
    public final Provider<EventTracker> third;

    public ExportProvider(ExportPersisterProvider exportPersisterProvider, CacheFactoryProvider cacheFactoryProvider, ValueCacheProvider firstCacheProvider, ValueCacheProvider secondCacheProvider, ValueCacheProvider thirdCacheProvider, c_2 eventTrackerFactory, Factory clockFactory, ServiceProvider serviceProvider, Provider userContextProvider, ComposerFactory composerFactory) {
        this.persister = exportPersisterProvider;
        this.functionProvider = cacheFactoryProvider;
        this.first = firstCacheProvider;
        this.cacheFactory = secondCacheProvider;
        this.second = thirdCacheProvider;
        this.third = eventTrackerFactory;
        this.clock = clockFactory;
        this.serviceHolder = serviceProvider;
        this.scopeProvider = userContextProvider;
        this.editorProvider = composerFactory;
    }

    @Override
    public final Object get() {
        BrowserAuthDependencies browserAuthDependencies = this.functionProvider.get();
        // A new Schedulers is created for each service instead of coming from a provider.
        return new NativePublishServiceImpl(this.persister, browserAuthDependencies, (ValueCache) this.first.get(), (ValueCache) this.cacheFactory.get(), (ValueCache) this.second.get(), this.third.get(), this.clock.get(), this.serviceHolder, new Schedulers(), this.scopeProvider.get(), this.editorProvider.get());
    }
}
