/*
 * Holds a deep-link handler provider for later lookup and resolves nothing itself.
 */
package app.services2;

import dagger.internal.Provider;

import app.provider2.DeepLinkHandler;

public final class ServiceHolder {

  public final Provider<DeepLinkHandler> serviceProvider;

  public ServiceHolder(Provider<DeepLinkHandler> provider2) {
    this.serviceProvider = provider2;
  }
}
