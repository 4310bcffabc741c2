/*
 * Supplies a launcher whose context, deep-link handler, resources and resolver come from four
 * providers stored at construction, each pulled once per get() call.
 */
package app.services2;

import android.content.Context;

import app.core.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.injection.ConfigProvider;

import app.provider2.ContextResources;
import app.provider2.DeepLinkHandler;

import scheduling.Schedulers;

/**
 * Builds a new TelriRiaAuthTabLauncher per get(); the i_2 helper and Schedulers are created
 * fresh rather than injected.
 */
public final class ServiceFactory implements Provider {

  public final Provider<Context> contextProvider;
  public final Provider<DeepLinkHandler> serviceProvider;
  /**
   * Untyped, so its value is checked only by the ContextResources cast in get(); a wrong type
   * fails there, not at construction.
   */
  public final ServiceProvider vaProvider;
  public final Provider<TelriRiaResolver> prefsProvider;

  public ServiceFactory(
      Factory factory2,
      Provider provider2,
      ServiceProvider serviceProvider,
      ConfigProvider configProvider) {
    this.contextProvider = factory2;
    this.serviceProvider = provider2;
    this.vaProvider = serviceProvider;
    this.prefsProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Arguments are evaluated left to right, so the providers run in field order, and nothing is
    // cached between calls.
    return new TelriRiaAuthTabLauncher(
        this.contextProvider.get(),
        this.serviceProvider.get(),
        new androidx.appcompat.widget.i_2(),
        (ContextResources) this.vaProvider.get(),
        this.prefsProvider.get(),
        new Schedulers());
  }
}
