/*
 * Assembles a DeepLinkResolver from seven injected providers plus a fresh DispatchersProvider.
 * Each get() call resolves all seven providers again and builds a new resolver, so any sharing
 * depends on the providers themselves.
 */
package app.deeplinking;

import deeplink.ApiHostMatcher;
import deeplink.ApiHostMatcherProvider;
import deeplink.DeepLinkChecker;
import deeplink.Loader;
import deeplink.Resettable;
import dispatchers.DispatchersProvider;
import dagger.internal.Provider;
import app.injection.MultiServiceProvider;
import app.media4.Cancellable;
import app.preferences.UserContextManager;

import java.util.Set;

public final class PipelineProvider implements Provider {

    public final Provider<Set<Loader>> setProvider;
    public final Provider<Set<DeepLinkChecker>> checkerSetProvider;


    public final Provider<Resettable> clockProvider;
    public final Provider<Cancellable> sessionProvider;
    public final Provider<ApiHostMatcher> schedulerProvider;
    public final Provider<UserContextManager> statsProvider;
    public final Provider<AppsFlyerDeepLinkSource> stageProvider;

    /**
     * Field names do not follow parameter names. The third argument becomes stageProvider and the
     * fourth statsProvider, and the fifth through seventh fill clockProvider, sessionProvider and
     * schedulerProvider.
     */
    public PipelineProvider(Provider deepLinkResolver_Factory, Provider deepLinkResolver_Factory2, MultiProvider appsFlyerSourceFactory, Provider userStoreProvider, MultiServiceProvider schedulerFactory, MultiServiceProvider sessionHolderFactory, ApiHostMatcherProvider schedulerHelper_Factory) {
        this.setProvider = deepLinkResolver_Factory;
        this.checkerSetProvider = deepLinkResolver_Factory2;
        this.stageProvider = appsFlyerSourceFactory;
        this.statsProvider = userStoreProvider;
        this.clockProvider = schedulerFactory;
        this.sessionProvider = sessionHolderFactory;
        this.schedulerProvider = schedulerHelper_Factory;
    }

    @Override
    public final Object get() {
        // The order is the two sets, the AppsFlyer stage, the dispatchers, the user context, the
        // two MultiServiceProvider values, then the host matcher. Reordering these arguments
        // changes which value lands in each parameter.
        return new DeepLinkResolver(
                setProvider.get(),
                checkerSetProvider.get(),
                stageProvider.get(),
                new DispatchersProvider(),
                statsProvider.get(),
                clockProvider.get(),
                sessionProvider.get(),
                schedulerProvider.get());
    }
}
