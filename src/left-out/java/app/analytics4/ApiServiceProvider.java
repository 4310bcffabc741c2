/*
 * Supplies a new EmptyUnitSupplier on each get call, and SingletonHolder keeps one shared provider
 * instance.
 */
package app.analytics4;

import di.Provider;

public final class ApiServiceProvider implements Provider {
  @Override
  public final Object get() {
    return new EmptyUnitSupplier();
  }

  public static final class SingletonHolder {
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();
  }
}
