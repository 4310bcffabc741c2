/*
 * Bundles three injected bindings into one object that NegotiatorFactory reads each time it builds
 * a ChannelManager. The constructor sets the fields once.
 */
package dorvedex;

import app.injection.MixedBindingFactory;

import app.util.LazyValue;

import com.lorretor.crossplatform.core.bus.JsBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * This holds the injected pieces that NegotiatorFactory needs to build a ChannelManager.
 */
public final class BusDependencies {
  /**
   * NegotiatorFactory reads this through its instance field rather than a get call.
   */
  public final Factory contextProvider;
  public final MixedBindingFactory dispatcher;
  /**
   * This is resolved on every create, so ChannelManager receives the LazyValue wrapper.
   */
  public final Provider<LazyValue<JsBridgeFactory>> busProvider;

  public BusDependencies(Factory context,
      MixedBindingFactory dispatcher,
      Provider busProvider) {
    this.contextProvider = context;
    this.dispatcher = dispatcher;
    this.busProvider = busProvider;
  }
}
