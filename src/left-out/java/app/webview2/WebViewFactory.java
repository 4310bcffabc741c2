/*
 * Turns an activity into a LocalExportController: create pulls one value from each provider in
 * WebViewComponentDependencies, reads the channel manager factory from its held instance, and
 * passes them with the activity to the controller constructor. Every call gives a new controller,
 * while the dependencies object stays shared.
 */
package app.webview2;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface;

import app.device.DeviceHeadersBuilder;
import dorvedex.ChannelManager;
import cookies.CookieManagerHelper;
import cookies.CookiesProvider;

/** Creates a LocalExportController for the given activity from the component's dependencies. */
public final class WebViewFactory
    implements LocalExportController.LocalExportControllerFactory {

  /**
   * Final and shared by every create call, so all controllers draw from the same providers.
   */
  public final WebViewComponentDependencies dependencies;

  public WebViewFactory(WebViewComponentDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final LocalExportController create(
      AppCompatActivity activity) {
    // This cast assumes lifecycleProvider yields an AnalyticsTracker.
    AnalyticsTracker analyticsTracker = (AnalyticsTracker) dependencies.lifecycleProvider.get();
    CookiesProvider webView = dependencies.webViewProvider.get();
    WebViewServiceHost webXPresenter = dependencies.bridgeProvider.get();
    CookieManagerHelper imageLoader = dependencies.historyProvider.get();
    DeviceHeadersBuilder toolbarController = dependencies.toolbarProvider.get();
    SystemWebViewFactory appEventsBridge = dependencies.scriptProvider.get();
    WebViewJavascriptInterface.Factory jsInterfaceFactory = dependencies.jsInterfaceProvider.get();
    // This reads the held instance directly, so it must already be a ChannelManagerFactory.
    ChannelManager.ChannelManagerFactory channelManagerFactory =
       (ChannelManager.ChannelManagerFactory) dependencies.schedulerProvider.instance;
    // The activity goes sixth, between the device headers builder and the web view factory; this
    // order must match LocalExportController's constructor.
    return new LocalExportController(analyticsTracker, webView, webXPresenter, imageLoader,
        toolbarController, activity, appEventsBridge, jsInterfaceFactory, channelManagerFactory);
  }
}
