/*
 * Builds a new WebViewController on every get call from seventeen injected sources covering
 * analytics, cookies, file-drop dependencies, cookie management, benchmark logging, the WebView
 * service host, device headers, WebView creation, the last-resumed WebView store, launch context,
 * Android context, tracking location, the JavaScript interface, pending requests and channel
 * managers. Fifteen sources are queried through get each time, while stringFactory and
 * functionFactory are read through their instance field instead. File-drop dependencies come from
 * WebViewStateFactory, so each controller gets its own FileDropDependencies.
 */
package app.webview2;

import android.content.Context;

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import analytics2.SwitchingProvider;
import analytics5.LaunchContext;
import analytics5.ReportFactory;
import app.crossplatform.PendingRequestState;
import app.device.DeviceHeadersBuilder;
import app.device.DeviceMonitorFactory;
import app.export4.ServiceProvider;
import tracking.TrackingLocation;
import di.Factory;
import di.Factory2;
import di.Provider;
import di.Provider2;
import cookies.CookieManagerHelper;
import cookies.CookiesProvider;
import dorvedex.ChannelManager;
import benchmark.BenchmarkLogger;
import publish.ServiceFactory;

public final class WebViewPresenterProvider implements Provider {
    public final ServiceFactory lifecycleProvider;
    public final Provider2<CookiesProvider> webViewProvider;
    public final WebViewStateFactory bridgeProvider;
    public final Provider2<CookieManagerHelper> historyProvider;
    public final Provider2<BenchmarkLogger> benchmarkLoggerProvider;
    public final Provider2<WebViewServiceHost> webViewServiceHostProvider;
    public final Provider2<DeviceHeadersBuilder> deviceHeadersProvider;
    public final Provider2<SystemWebViewFactory> webViewFactoryProvider;
    public final Provider2<LastResumedWebViewStore> lastResumedWebViewStoreProvider;
    public final Provider2<LaunchContext> launchContextProvider;
    public final Provider2<Context> contextProvider;
    public final Factory2 stringFactory;
    public final Factory2 functionFactory;
    public final Provider2<Function0<TrackingLocation>> trackingLocationProvider;
    public final Provider2<WebViewJavascriptInterface.Factory> jsInterfaceProvider;
    public final Provider2<PendingRequestState> pendingRequestStateProvider;
    public final Provider2<ChannelManager.ChannelManagerFactory> channelManagerFactoryProvider;


    /**
     * Assignments are positional and many parameters are raw Provider2 or Factory2, so the
     * compiler does not check that an argument matches its field's generic type. The declared
     * field types, not the names, tell what each holds; for example webViewProvider holds a
     * cookies source and bridgeProvider a WebViewStateFactory.
     */
    public WebViewPresenterProvider(ServiceFactory provider, SwitchingProvider provider2,
                                    WebViewStateFactory provider3,
                                    ServiceProvider provider4, Factory2 provider5,
                                    Factory provider6,
                                    DeviceMonitorFactory provider7,
                                    InputConnectionFactory provider8, Provider2 provider9,
                                    ReportFactory provider10, Factory2 provider11,
                                    Factory2 provider12, Factory2 provider13,
                                    Factory2 provider14, Factory2 provider15,
                                    Provider2 provider16, Factory2 provider17) {
        lifecycleProvider = provider;
        webViewProvider = provider2;
        bridgeProvider = provider3;
        historyProvider = provider4;
        benchmarkLoggerProvider = provider5;
        webViewServiceHostProvider = provider6;
        deviceHeadersProvider = provider7;
        webViewFactoryProvider = provider8;
        lastResumedWebViewStoreProvider = provider9;
        launchContextProvider = provider10;
        contextProvider = provider11;
        stringFactory = provider12;
        functionFactory = provider13;
        trackingLocationProvider = provider14;
        jsInterfaceProvider = provider15;
        pendingRequestStateProvider = provider16;
        channelManagerFactoryProvider = provider17;
    }

    @Override
    public final Object get() {
        // lifecycleProvider and bridgeProvider results are cast to AnalyticsTracker and
        // FileDropDependencies, and the instance fields of stringFactory and functionFactory are
        // cast to String and Function1. A source yielding another type makes that cast throw
        // ClassCastException while the controller is being built, before any constructor code
        // runs.
        return new WebViewController((AnalyticsTracker) lifecycleProvider.get(), webViewProvider.get(),
            (FileDropDependencies) bridgeProvider.get(), historyProvider.get(), benchmarkLoggerProvider.get(),
            webViewServiceHostProvider.get(), deviceHeadersProvider.get(),
            webViewFactoryProvider.get(), lastResumedWebViewStoreProvider.get(),
            launchContextProvider.get(), contextProvider.get(),
            (String) stringFactory.instance, (Function1) functionFactory.instance,
            trackingLocationProvider.get(), jsInterfaceProvider.get(),
            pendingRequestStateProvider.get(), channelManagerFactoryProvider.get());
    }

}
