/*
 * Shared provider instance whose get returns a new DefaultLocaleConfig each time, never a cached
 * one.
 */
package app.base;

import dagger.internal.Provider;

public final class ProviderFactory implements Provider {

  public static final class SingletonHolder {

    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }

  @Override
  public final Object get() {
    return new DefaultLocaleConfig();
  }
}
