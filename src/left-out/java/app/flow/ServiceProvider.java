/*
 * Builds a new FontSizeService on every get from a ProfileApi, a ClientConfigService, a
 * UserContextManager, FontSizePreferences and a CoroutineScope. Each comes from its own provider,
 * fetched in that order just before construction. The constructor takes concrete provider types
 * such as ProviderFactory and MultiServiceProvider for some arguments but stores them only as
 * plain Provider fields.
 */
package app.flow;

import dv.CoroutineScope;

import app.injection.MultiServiceProvider;
import app.profile.ProfileApi;
import app.preferences.UserContextManager;
import dynamicconfig.service.ClientConfigService;
import invitation.mapping.ProviderFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceProvider implements Provider {
  public final Provider<ProfileApi> profileApiProvider;
  public final Provider<ClientConfigService> clientConfigProvider;
  public final Provider<UserContextManager> userContextProvider;
  public final Provider<FontSizePreferences> fontSizePreferencesProvider;
  /**
   * The scope type comes from the dv package, not from kotlinx.coroutines.
   */
  public final Provider<CoroutineScope> coroutineScopeProvider;

    public ServiceProvider(ProviderFactory profileApiProvider, Provider clientConfigProvider, Provider userContextProvider, MultiServiceProvider fontSizePreferencesProvider, Factory coroutineScopeProvider) {
    this.profileApiProvider = profileApiProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.userContextProvider = userContextProvider;
    this.fontSizePreferencesProvider = fontSizePreferencesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public Object get() {
    ProfileApi profileApi = profileApiProvider.get();
    ClientConfigService clientConfigService = clientConfigProvider.get();
    UserContextManager userContextManager = userContextProvider.get();
    FontSizePreferences fontSizePreferences = fontSizePreferencesProvider.get();
    CoroutineScope coroutineScope = coroutineScopeProvider.get();
    // Nothing is cached here, so each get returns a separate service.
    return new FontSizeService(
        profileApi, clientConfigService, userContextManager, fontSizePreferences, coroutineScope);
  }
}
