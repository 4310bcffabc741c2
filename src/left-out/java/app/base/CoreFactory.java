/*
 * Supplies AppLocaleProvider instances for dependency injection by holding four providers and
 * calling each one inside get(), so no dependency is fetched when the factory itself is
 * constructed.
 */
package app.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;


import locale.LocaleManager;
import locale.LocaleSource;

import app.preferences.UserContextManager;

/**
 * Builds a new AppLocaleProvider on every get(); the four dependencies are resolved in constructor
 * order each time.
 */
public final class CoreFactory implements Provider {

  public final Provider<Context> contextProvider;
  public final Provider<LocaleManager> configProvider;
  public final Provider<LocaleSource> cacheProvider;
  public final Provider<UserContextManager> clockProvider;

  /**
   * Arguments are stored by position, with the first going to contextProvider and the fourth to
   * clockProvider, so callers must pass them in field order.
   */
  public CoreFactory(
      Factory factory2,
      Provider delegatingProvider,
      Provider provider2,
      Provider provider3) {
    this.contextProvider = factory2;
    this.configProvider = delegatingProvider;
    this.cacheProvider = provider2;
    this.clockProvider = provider3;
  }

  @Override
  public final Object get() {
    return new AppLocaleProvider(
        this.contextProvider.get(),
        this.configProvider.get(),
        this.cacheProvider.get(),
        this.clockProvider.get());
  }
}
