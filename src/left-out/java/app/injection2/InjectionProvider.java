/*
 * Supplies a new Impl on each get call, and SingletonHolder keeps one shared provider instance.
 */
package app.injection2;

import di.Provider;

public final class InjectionProvider implements Provider {
  @Override
  public final Object get() {
    return new Impl();
  }

  public static final class SingletonHolder {
    public static final InjectionProvider INSTANCE = new InjectionProvider();
  }
}
