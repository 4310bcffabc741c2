package app.services2;

import inject.Provider2;

import app.provider2.DeepLinkHandler;

/**
 * Only keeps the DeepLinkHandler provider; nothing is resolved at construction.
 */
public final class ServiceHolder {

  public final Provider2<DeepLinkHandler> serviceProvider;

  public ServiceHolder(Provider2<DeepLinkHandler> provider2) {
    this.serviceProvider = provider2;
  }
}
