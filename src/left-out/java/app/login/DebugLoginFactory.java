/*
 * Assembles a new AuthSuccessHostService on each get call from six providers given at
 * construction: a user context manager, a post-login handler, an auth service, a logout session,
 * origin URLs and cross-platform service options. Only the providers are kept, not their values,
 * so every call queries each one afresh and yields a separate service.
 */
package app.login;

import analytics.OriginUrlsProvider;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.injection.MultiServiceProvider;
import app.login2.PluginFactory;
import app.login2.PostLoginHandler;
import app.network2.OriginUrls;
import app.preferences.UserContextManager;
import app.signin.LogoutSession;
import app.signin.LogoutSessionProvider;
import auth.AuthService;
import di.Provider;
import di.Provider2;

public final class DebugLoginFactory implements Provider {

    public final Provider2<UserContextManager> sessionProvider;
    public final PluginFactory userProvider;
    public final Provider2<AuthService> authProvider;

    public final Provider2<LogoutSession> analyticsProvider;
    public final Provider2<OriginUrls> configProvider;
    public final Provider2<BaseCrossplatformService.Options> handlerProvider;

    public DebugLoginFactory(Provider2<UserContextManager> provider, PluginFactory provider3,
                             MultiServiceProvider provider4, LogoutSessionProvider provider5,
                             OriginUrlsProvider provider6, ComposerFactory provider7) {
        this.sessionProvider = provider;
        this.userProvider = provider3;
        this.authProvider = provider4;
        this.analyticsProvider = provider5;
        this.configProvider = provider6;
        this.handlerProvider = provider7;
    }

    @Override
    public final Object get() {
        // Arguments go in the AuthSuccessHostService constructor's order. The PluginFactory and
        // MultiServiceProvider results are cast to PostLoginHandler and AuthService, so those
        // providers must return those types or the cast throws.
        return new AuthSuccessHostService(this.sessionProvider.get(), (PostLoginHandler) this.userProvider.get(),
            (AuthService) this.authProvider.get(),
            this.analyticsProvider.get(), this.configProvider.get(),
            this.handlerProvider.get());
    }
}
