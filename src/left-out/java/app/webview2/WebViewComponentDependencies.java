/*
 * Holds eight injected sources for WebView components, among them cookies, the WebView service
 * host, cookie manager helper, device headers, system WebView factory and JavaScript interface
 * factory. It only stores them in public final fields and calls none of them, so whoever receives
 * this object decides when each is queried.
 */
package app.webview2;

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface;

import app.device.DeviceHeadersBuilder;
import app.device.DeviceMonitorFactory;
import app.export4.ServiceProvider;
import analytics2.SwitchingProvider;
import cookies.CookieManagerHelper;
import cookies.CookiesProvider;
import di.Factory;
import di.Factory2;
import di.Provider2;
import publish.ServiceFactory;

public final class WebViewComponentDependencies {

    public final ServiceFactory lifecycleProvider;
    public final Provider2<CookiesProvider> webViewProvider;
    public final Provider2<WebViewServiceHost> bridgeProvider;
    public final Provider2<CookieManagerHelper> historyProvider;
    public final Provider2<DeviceHeadersBuilder> toolbarProvider;
    public final Provider2<SystemWebViewFactory> scriptProvider;
    public final Provider2<WebViewJavascriptInterface.Factory> jsInterfaceProvider;
    public final Factory2 schedulerProvider;


    /**
     * Each argument goes to the field at the same position; the fields' generic types, not their
     * names, show what each holds, for example webViewProvider holds a CookiesProvider source and
     * bridgeProvider a WebViewServiceHost source.
     */
    public WebViewComponentDependencies(ServiceFactory provider, SwitchingProvider provider2,
                                        Factory provider3,
                                        ServiceProvider provider4, DeviceMonitorFactory provider5,
                                        InputConnectionFactory provider6,
                                        Factory2 provider7, Factory2 provider8) {
        this.lifecycleProvider = provider;
        this.webViewProvider = provider2;
        this.bridgeProvider = provider3;
        this.historyProvider = provider4;
        this.toolbarProvider = provider5;
        this.scriptProvider = provider6;
        this.jsInterfaceProvider = provider7;
        this.schedulerProvider = provider8;
    }

}
