/*
 * Each get call reads a FlagReader from the injected factory and wraps it in a new
 * FontSizeFlagChecker.
 */
package app.webx;

import featureflags.FlagReader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebXPresenterFactory implements Provider {

  public final Provider<FlagReader> provider;

  public WebXPresenterFactory(Factory provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    FlagReader flagReader = provider.get();
    return new FontSizeFlagChecker(flagReader);
  }
}
