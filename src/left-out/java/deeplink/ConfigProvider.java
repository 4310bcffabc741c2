/*
 * Builds a new ApiHostMatcher on every get from an ApiClient, a Map host registry and an
 * ApiConfig, fetched in that order. The map provider has no type parameter, so its result is cast
 * to a raw Map, and any other type throws ClassCastException.
 */
package deeplink;

import java.util.Map;

import api.config.ApiClient;
import api.config.ApiConfig;
import app.core.TelemetryConfigProvider;
import app.flags3.SharedProvider;
import dagger.internal.Provider;

public final class ConfigProvider implements Provider {
    public final Provider<ApiClient> defaultsProvider;
    public final Provider mapProvider;
    public final Provider<ApiConfig> tokenProvider;

    public ConfigProvider(SharedProvider defaultsProvider, Provider mapProvider, TelemetryConfigProvider tokenProvider) {
    this.defaultsProvider = defaultsProvider;
    this.mapProvider = mapProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Object get() {
    ApiClient apiClient = defaultsProvider.get();
    Map apiHostRegistry = (Map) mapProvider.get();
    ApiConfig apiConfig = tokenProvider.get();
    return new ApiHostMatcher(
        apiClient, apiHostRegistry, apiConfig);
  }
}
