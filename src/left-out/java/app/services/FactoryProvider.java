/*
 * Supplies a new ConsentServiceBinding on each get call, and SingletonHolder keeps one shared
 * provider instance.
 */
package app.services;

import di.Provider;

public final class FactoryProvider implements Provider {
  @Override
  public final Object get() {
    return new ConsentServiceBinding();
  }

  public static final class SingletonHolder {
    public static final FactoryProvider INSTANCE = new FactoryProvider();
  }
}
