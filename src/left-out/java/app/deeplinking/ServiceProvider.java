/*
 * Builds a DeepLinkDispatcher for injection on each get() from ten stored sources covering media
 * sharing, navigation, analytics, user context, routing, team invites, logging and remote flags.
 * Eight of them are resolved at call time, and a new ConfigProvider is created for every
 * dispatcher.
 */
package app.deeplinking;

import config.ConfigProvider;
import deeplink.DeepLinkServices;
import deeplink2.DeeplinkAnalyticsHolder;
import app.editor2.EditorProvider;
import app.editor.DualFactory;
import app.filedrop.MediaShareHandler;
import filedrop.MediaShareHandlerProvider;
import featureflags.FlagReader;
import dagger.internal.Factory;
import dagger.internal.Provider;
import navigation.DeepLinkNavigator;
import app.nve.player.NveModule;
import app.preferences.UserContextManager;
import app.flags.remote.RemoteFlagsService;
import app.deeplink2.RouterDependencies;
import services.DeepLinkServicesProvider;

/**
 * Assembles a DeepLinkDispatcher. Most dependencies are resolved now, but the events and settings
 * providers are passed unresolved, so the dispatcher obtains those values itself when it needs
 * them.
 */
public final class ServiceProvider implements Provider {

    public final Provider<MediaShareHandler> eventsProvider;
    public final Provider<DeepLinkNavigator> clientProvider;
    public final Provider<DeeplinkAnalyticsHolder> cacheProvider;
    public final Provider<UserContextManager> scopeProvider;
    public final Provider<RouterDependencies> settingsProvider;
    public final Provider<BrandSwitchRedirectHandler> routerProvider;
    /**
     * Unlike the other fields, this is a UserOperationStore rather than a typed Provider, so get()
     * has to cast its result.
     */
    public final UserOperationStore contextProvider;
    public final Provider<DeepLinkServices> logProvider;
    public final Provider<RemoteFlagsService> authProvider;
    public final Provider<FlagReader> timerProvider;

    /**
     * The parameter names don't match the fields they fill; the assignments below follow parameter
     * order, from eventsProvider for the first to timerProvider for the last.
     */
    public ServiceProvider(MediaShareHandlerProvider deeplinkingEventsService_Factory, EditorProvider deepLinkDispatcher_Factory_Factory, DualFactory deeplinkAnalyticsHolder_Factory, Provider userContextManagerProvider, NveModule deepLinkRouterDependenciesService_Factory, CompositeProvider deepLinkRouterService_Factory, UserOperationStore teamInviteDeepLinkingServiceProvider, DeepLinkServicesProvider loggingService_Factory, Provider remoteFlagsServiceProvider, Factory remoteFlagReaderProvider) {
        this.eventsProvider = deeplinkingEventsService_Factory;
        // The cast lets the field be stored as a Provider. If EditorProvider is not one, it
        // throws here at construction, not in get().
        this.clientProvider = (Provider)deepLinkDispatcher_Factory_Factory;
        this.cacheProvider = deeplinkAnalyticsHolder_Factory;
        this.scopeProvider = userContextManagerProvider;
        // This assignment compiles only because NveModule implements Provider, so the dispatcher
        // receives the module object itself as its settings source.
        this.settingsProvider = deepLinkRouterDependenciesService_Factory;
        // CompositeProvider builds a new BrandSwitchRedirectHandler on every get(), so each
        // dispatcher gets its own handler.
        this.routerProvider = deepLinkRouterService_Factory;
        this.contextProvider = teamInviteDeepLinkingServiceProvider;
        this.logProvider = loggingService_Factory;
        this.authProvider = remoteFlagsServiceProvider;
        this.timerProvider = remoteFlagReaderProvider;
    }

    @Override
    public final Object get() {
        // The new ConfigProvider goes sixth, between the settings provider and the router handler;
        // the team invite service cast throws ClassCastException if the store returns another
        // type.
        return new DeepLinkDispatcher(
                eventsProvider,
                clientProvider.get(),
                cacheProvider.get(),
                scopeProvider.get(),
                settingsProvider,
                new ConfigProvider(),
                routerProvider.get(),
                (TeamInviteDeepLinkingService) contextProvider.get(),
                logProvider.get(),
                authProvider.get(),
                timerProvider.get());
    }
}
