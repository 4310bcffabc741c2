/*
 * Assembles a RedirectDeepLinkSource from deep-link services, a map and a coroutine scope, each
 * drawn from a separate provider, plus fresh dispatchers.
 */
package app.deeplinking;

import coroutines.CoroutineScope;
import deeplink.DeepLinkServices;
import dispatchers.DispatchersProvider;
import dagger.internal.Provider;
import services.DeepLinkServicesProvider;

import java.util.Map;

/**
 * Builds a new RedirectDeepLinkSource on each get(), resolving all three providers at that moment.
 * Each build also gets its own new DispatchersProvider.
 */
public final class FactoryProvider implements Provider {

    public final Provider<DeepLinkServices> configProvider;
    public final Provider mapProvider;
    public final Provider<CoroutineScope> scopeProvider;

    /**
     * Arguments are stored in order as the config, map and scope providers; the first must be a
     * DeepLinkServicesProvider.
     */
    public FactoryProvider(DeepLinkServicesProvider legacyDeepLinkOpenAppInitializationTask_Factory, Provider legacyDeepLinkRouter_Factory0_Factory, Provider deepLinkInitializationTasks_Factory) {
        this.configProvider = legacyDeepLinkOpenAppInitializationTask_Factory;
        this.mapProvider = legacyDeepLinkRouter_Factory0_Factory;
        this.scopeProvider = deepLinkInitializationTasks_Factory;
    }

    @Override
    public final Object get() {
        // Arguments evaluate left to right, so services are fetched before the map and scope; the
        // raw map result is cast without element type checks.
        return new RedirectDeepLinkSource(
                configProvider.get(),
                (Map) mapProvider.get(),
                scopeProvider.get(),
                new DispatchersProvider());
    }
}
