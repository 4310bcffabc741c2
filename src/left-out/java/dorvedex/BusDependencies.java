package dorvedex;

import app.injection.MixedBindingFactory;

import app.util.LazyValue;

import com.lorretor.crossplatform.core.bus.JsBridgeFactory;

import inject.Factory2;
import inject.Provider2;

/**
 * This holds the injected pieces that NegotiatorFactory needs to build a ChannelManager.
 */
public final class BusDependencies {
  public final Factory2 contextProvider;
  public final MixedBindingFactory dispatcher;
  public final Provider2<LazyValue<JsBridgeFactory>> busProvider;

  public BusDependencies(Factory2 context,
      MixedBindingFactory dispatcher,
      Provider2 busProvider) {
    this.contextProvider = context;
    this.dispatcher = dispatcher;
    this.busProvider = busProvider;
  }
}
