/*
 * Supplies a new HttpClient on each get, built from a fresh Builder with enabled cleared; the
 * holder keeps one shared provider.
 */
package app.injection;

import dagger.internal.Provider;
import network.HttpClient;

public final class ConfigBuilderProvider implements Provider {
  @Override
  public final Object get() {
    HttpClient.Builder builder = new HttpClient.Builder();
    builder.enabled = false;
    return new HttpClient(builder);
  }

  public static final class ConfigBuilderHolder {
    public static final ConfigBuilderProvider INSTANCE = new ConfigBuilderProvider();
  }
}
