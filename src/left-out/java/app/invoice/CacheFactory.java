/*
 * Provider with one shared instance in the nested holder; each get returns a new SupplierCall
 * built with the constant 8.
 */
package app.invoice;

import app.deferred.SupplierCall;

import dagger.internal.Provider;

public final class CacheFactory implements Provider {

  public static final class SingletonHolder {

    public static final CacheFactory INSTANCE = new CacheFactory();
  }

  @Override
  public final Object get() {
    return new SupplierCall(8);
  }
}
