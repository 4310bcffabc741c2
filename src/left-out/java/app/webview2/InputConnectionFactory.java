/*
 * Supplies SystemWebViewFactory objects to the dependency graph, where
 * WebViewComponentDependencies stores it as scriptProvider and WebViewFactory and
 * WebViewPresenterProvider call get. Each get call draws one value from each typed provider and
 * adds the full-screen chrome client factory read from a Factory2 field.
 */
package app.webview2;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.lorretor.crossplatform.core.webview.WebXSystemWebView;

import app.http.HttpConfigHolder;
import app.injection.WebScreenProvider;
import di.Factory2;
import di.Provider;
import di.Provider2;
import publish.ServiceFactory;
import functions.DecoderFactoryFunction;

/**
 * Builds a SystemWebViewFactory, fetching fresh values from three providers while reusing a held chrome
 * client factory.
 */
public final class InputConnectionFactory implements Provider {
    public final Provider2<HttpConfigHolder> httpConfigProvider;
    public final Provider2<DecoderFactoryFunction<InputConnection, EditorInfo, WebXSystemWebView, InputConnection>> functionProvider;
    public final Provider2<ObserverWebViewClient.ObserverWebViewClientFactory> observerClientFactoryProvider;

    /**
     * Read through its instance field rather than get; a null there passes the cast and reaches
     * SystemWebViewFactory unchanged.
     */
    public final Factory2 fullScreenFactory;


    /**
     * provider3 must produce an ObserverWebViewClientFactory, and provider4's instance must be a
     * FullScreenChromeClientFactory.
     */
    public InputConnectionFactory(ServiceFactory provider,
                                  WebScreenProvider provider2,
                                  Factory2 provider3,
                                  Factory2 provider4) {
        // The raw Factory2 arguments go into typed Provider2 fields unchecked, so a wrong element
        // type only shows up later, when get uses it.
        this.httpConfigProvider = provider;
        this.functionProvider = provider2;
        this.observerClientFactoryProvider = provider3;
        this.fullScreenFactory = provider4;
    }

    @Override
    public final Object get() {
        // Nothing is cached: each call builds a new SystemWebViewFactory.
        return new SystemWebViewFactory(httpConfigProvider.get(),
            functionProvider.get(), observerClientFactoryProvider.get(),
            (FullScreenChromeClient.FullScreenChromeClientFactory) fullScreenFactory.instance
        );
    }
}
