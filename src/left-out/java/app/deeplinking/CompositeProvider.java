/*
 * Produces BrandSwitchRedirectHandler objects for injection from a session-cookie API provider and
 * a deep-link services provider.
 */
package app.deeplinking;

import deeplink.DeepLinkServices;
import dagger.internal.Provider;
import app.injection.SessionCookieProvider;
import services.DeepLinkServicesProvider;
import profile.SessionChangeCookieApi;

/**
 * Resolves both providers on every get(), so each BrandSwitchRedirectHandler gets whatever
 * instances those providers return at that time.
 */
public final class CompositeProvider implements Provider {

    public final Provider<SessionChangeCookieApi> clientProvider;
    public final DeepLinkServicesProvider storeProvider;

    /**
     * The parameter names don't describe the values: the first supplies the SessionChangeCookieApi
     * and the second the deep-link services.
     */
    public CompositeProvider(SessionCookieProvider sessionCookieInitializationTask_Factory, DeepLinkServicesProvider sessionChangeDrainStore_Factory) {
        this.clientProvider = sessionCookieInitializationTask_Factory;
        this.storeProvider = sessionChangeDrainStore_Factory;
    }

    @Override
    public final Object get() {
        // The store provider's result is cast to DeepLinkServices, and a result of another type
        // throws ClassCastException at this call.
        return new BrandSwitchRedirectHandler(
                clientProvider.get(),
                (DeepLinkServices) storeProvider.get());
    }
}
