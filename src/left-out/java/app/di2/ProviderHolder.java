/*
 * Keeps an ApiClientProvider, typed as a Dagger Provider of ApiClient, so factories such as
 * ProviderFactory can call get() on it later.
 */
package app.di2;

import api.config.ApiClient;

import api.provider.ApiClientProvider;

import dagger.internal.Provider;

public final class ProviderHolder {
  public final Provider<ApiClient> provider;

  public ProviderHolder(ApiClientProvider provider) {
    this.provider = provider;
  }
}
