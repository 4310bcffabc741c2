/*
 * Chooses what to build from kind on each get. Kind 0 makes a RemoteFlagsCache from a DefaultDisk
 * and a TypedObjectMapper. Any other value makes a ProfileSessionTracker from a ProfileApi and an
 * AppsFlyerTracker. In both cases the first argument comes from firstProvider and the second from
 * secondProvider.
 */
package app.flags.remote;

import app.consent.ServiceProvider;
import app.injection.MultiServiceProvider2;
import app.storage.DefaultDisk;
import analytics.appsflyer.AppsFlyerTracker;
import json.TypedObjectMapper;
import profile.ProfileSessionTracker;
import app.profile.ProfileApi;
import dagger.internal.Provider;

public final class SwitchProvider implements Provider {
    public final int kind;
    public final Provider secondProvider;
    public final Provider firstProvider;

  public SwitchProvider(int kind,Provider firstProvider,Provider secondProvider) {
      this.kind = kind;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
  }


  @Override
  public Object get() {

      switch (kind){
          case 0:
              // For kind 0 the providers themselves must be a ServiceProvider and a
              // MultiServiceProvider2, or the casts throw.
              DefaultDisk defaultDisk = (DefaultDisk) ((ServiceProvider) firstProvider).get();
              TypedObjectMapper objectMapper = (TypedObjectMapper) ((MultiServiceProvider2)secondProvider).get();
              return new RemoteFlagsCache(defaultDisk, objectMapper);
          default:
              ProfileApi profileApi = (ProfileApi) firstProvider.get();
              AppsFlyerTracker appsflyerClient = ((AppsFlyerTracker) secondProvider.get());
              return new ProfileSessionTracker(profileApi, appsflyerClient);

      }
  }
}
