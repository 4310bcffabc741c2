/*
 * Assembles a WebViewRenderProcessGoneHandler on each get call from seven providers, yielding a
 * tracking-location function, screen load id, string pair, analytics context, page reload bus,
 * last-resumed WebView store and time range, plus a new Clock2. Providers are stored rather than
 * their values, so each handler receives what the providers return at that moment; the store and
 * time range can come from DefaultStateProvider and StateProvider, which each build a fresh object
 * per call.
 */
package app.webview2;

import com.lorretor.crossplatform.core.webview.WebViewRenderProcessGoneHandler;
import com.lorretor.crossplatform.performance.dto.ScreenLoadId;

import kotlin.jvm.functions.Function0;

import analytics5.StringPair;
import tracking.TrackingLocation;
import com.lorretor.crossplatform.analytics.ReducedAnalyticsContext;
import com.lorretor.crossplatform.core.bus.PageReloadBus;
import clock.Clock2;
import di.Factory2;
import di.Provider;
import di.Provider2;

/**
 * Creates a {@link WebViewRenderProcessGoneHandler}.
 */
public final class RenderProcessGoneHandlerFactory implements Provider {
    public final Provider2<Function0<TrackingLocation>> trackingLocationProvider;
    public final Provider2<ScreenLoadId> screenLoadIdProvider;
    public final Provider2<StringPair> stringPairProvider;
    public final Provider2<ReducedAnalyticsContext> analyticsContextProvider;
    public final Provider2<PageReloadBus> pageReloadBusProvider;
    public final Provider2<LastResumedWebViewStore> lastResumedWebViewStoreProvider;
    public final Provider2<TimeRange> timeRangeProvider;

    /**
     * Raw-typed parameters are assigned to generic fields strictly by position, so the compiler
     * does not check element types and callers must pass providers in exactly this sequence.
     */
    public RenderProcessGoneHandlerFactory(Factory2 provider, Provider2 provider2,
                                           Provider2 provider3,
                                           Provider2 provider4, Provider2 provider5,
                                           Provider2 provider6,
                                           Provider2 provider7) {
        this.trackingLocationProvider = provider;
        this.screenLoadIdProvider = provider2;
        this.stringPairProvider = provider3;
        this.analyticsContextProvider = provider4;
        this.pageReloadBusProvider = provider5;
        this.lastResumedWebViewStoreProvider = provider6;
        this.timeRangeProvider = provider7;
    }

    @Override
    public final Object get() {
        // A new Clock2 is created per handler instead of being injected; arguments follow the
        // handler constructor's order.
        return new WebViewRenderProcessGoneHandler(trackingLocationProvider.get(),
            screenLoadIdProvider.get(), stringPairProvider.get(),
            analyticsContextProvider.get(), pageReloadBusProvider.get(),
            lastResumedWebViewStoreProvider.get(), new Clock2(),
            timeRangeProvider.get());
    }
}
