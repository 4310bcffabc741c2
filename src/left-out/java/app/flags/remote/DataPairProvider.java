/*
 * Creates a new AnalyticsConfigCache on every get, from a DefaultDisk supplied by userProvider and
 * a TypedObjectMapper supplied by cacheProvider, casting both results.
 */
package app.flags.remote;

import app.consent.ServiceProvider;
import app.injection.ConfigProvider2;
import app.storage.DefaultDisk;
import json.TypedObjectMapper;
import dagger.internal.Provider;

public final class DataPairProvider implements Provider {
    public final ConfigProvider2 cacheProvider;
    public final ServiceProvider userProvider;

    /**
     * The arguments come user first and cache second, the reverse of the field order.
     */
    public DataPairProvider(ServiceProvider userProvider, ConfigProvider2 cacheProvider) {
        this.userProvider = userProvider;
        this.cacheProvider = cacheProvider;
    }

  @Override
  public Object get() {
    DefaultDisk defaultDisk = (DefaultDisk) userProvider.get();
    TypedObjectMapper objectMapper = (TypedObjectMapper) cacheProvider.get();
    return new AnalyticsConfigCache(defaultDisk, objectMapper);
  }
}
