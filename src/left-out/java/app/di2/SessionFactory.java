/*
 * Creates a ClientSession from an ApiClient and a ClientConfigService, each taken by calling get()
 * on the matching provider of the stored AdmiralProvisioningSession, plus the analytics passed to
 * create.
 */
package app.di2;

import android.os.Build;

import api.config.ApiClient;

import dynamicconfig.service.ClientConfigService;

import dagger.internal.Provider;

public final class SessionFactory implements ClientSession.Factory {
  public final AdmiralProvisioningSession session;

  public SessionFactory(AdmiralProvisioningSession session) {
    this.session = session;
  }

  @Override
  public final ClientSession create(Analytics2 analytics2) {
    String str = Build.MODEL;
    AdmiralProvisioningSession admiralProvisioningSession = this.session;
    // The two provider fields are cast to Dagger Provider before get(), so they must hold Provider
    // instances or the cast throws ClassCastException.
    return new ClientSession(
        (ApiClient) ((Provider) admiralProvisioningSession.apiClientProvider).get(),
        (ClientConfigService) ((Provider) admiralProvisioningSession.configServiceProvider).get(),
        analytics2);
  }
}
