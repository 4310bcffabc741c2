package app.device2;

import dagger.internal.Provider;

import web.AuthPageConfigurator.LocalPortUrl;
import app.web.AuthTokenStore;

/**
 * Expects the provider's context field to hold a Provider of AuthTokenStore; anything else fails
 * the cast when a session is created.
 */
public final class TaskFactory implements AuthTokenSession.Factory {

  public final DeviceIdProvider deviceIdProvider;

  public TaskFactory(DeviceIdProvider deviceIdProvider) {
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public final AuthTokenSession createSession(LocalPortUrl localPortUrl) {
    return new AuthTokenSession(
        (AuthTokenStore) ((Provider) this.deviceIdProvider.context).get(), localPortUrl);
  }
}
