/*
 * Provider with one shared instance in the nested holder; each get returns a new UriActionSupplier
 * built with the constant 12.
 */
package app.login2;

import app.dispatch.UriActionSupplier;

import dagger.internal.Provider;

public final class BridgeFactory implements Provider {

  public static final class SingletonHolder {

    public static final BridgeFactory INSTANCE = new BridgeFactory();
  }

  @Override
  public final Object get() {
    return new UriActionSupplier(12);
  }
}
