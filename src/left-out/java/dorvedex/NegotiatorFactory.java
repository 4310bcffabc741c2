/*
 * Builds a ChannelManager for a given system web view and web view list, mixing bindings from
 * BusDependencies with objects created fresh on each call.
 */
package dorvedex;

import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator;
import com.lorretor.crossplatform.core.webview.WebXSystemWebView;

import java.util.List;

import app.bridge2.BridgeRegistry;

import scheduling.Schedulers;

public final class NegotiatorFactory implements ChannelManager.ChannelManagerFactory {
  public final BusDependencies dependencies;

  public NegotiatorFactory(BusDependencies busDependencies) {
    this.dependencies = busDependencies;
  }

  @Override
  public final ChannelManager create(WebXSystemWebView systemWebView, List webviews) {
    BusDependencies busDependencies = this.dependencies;
    // Every call creates its own Schedulers and BridgeRegistry. The context binding's instance and
    // the dispatcher's get result are cast to the parameter types.
    return new ChannelManager(
        (WebXMessageBusNegotiator.Factory) busDependencies.contextProvider.instance,
        (ChannelDispatcher) busDependencies.dispatcher.get(),
        new Schedulers(),
        new BridgeRegistry(),
        systemWebView, webviews,
        busDependencies.busProvider.get());
  }
}
