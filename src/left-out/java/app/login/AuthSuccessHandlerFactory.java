/*
 * Builds a new SsoHostService on each get call from three providers given at construction: an app
 * update condition, origin URLs and cross-platform service options. Only the providers are stored,
 * so every call asks them again.
 */
package app.login;

import analytics.OriginUrlsProvider;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.injection.AppUpdateConditionProvider;
import app.network2.OriginUrls;
import di.Provider;
import di.Provider2;
import update.AppUpdateCondition;

public final class AuthSuccessHandlerFactory implements Provider {
    public final AppUpdateConditionProvider sourceProvider;
    public final Provider2<OriginUrls> tokenProvider;
    public final Provider2<BaseCrossplatformService.Options> stateProvider;

    public AuthSuccessHandlerFactory(AppUpdateConditionProvider provider, OriginUrlsProvider provider2,
                                     ComposerFactory provider3 ) {
        this.sourceProvider = provider;
        this.tokenProvider = provider2;
        this.stateProvider = provider3;
    }

    @Override
    public final Object get() {
        // The update-condition provider's result is cast to AppUpdateCondition, so that provider
        // must return one or the cast throws ClassCastException.
        return new SsoHostService((AppUpdateCondition) this.sourceProvider.get(),
                this.tokenProvider.get(), this.stateProvider.get());
    }
}
