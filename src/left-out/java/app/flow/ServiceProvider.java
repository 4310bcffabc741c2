package app.flow;

import dv.CoroutineScope;

import app.injection.MultiServiceProvider;
import app.profile.ProfileApi;
import app.preferences.UserContextManager;
import dynamicconfig.service.ClientConfigService;
import invitation.mapping.ProviderFactory;
import es.Factory2;
import es.Provider;
import es.Provider2;

/**
 * Builds a new FontSizeService on each get(). Each dependency is pulled from its provider at call
 * time.
 */
public final class ServiceProvider implements Provider {
  public final Provider2<ProfileApi> profileApiProvider;
  public final Provider2<ClientConfigService> clientConfigProvider;
  public final Provider2<UserContextManager> userContextProvider;
  public final Provider2<FontSizePreferences> fontSizePreferencesProvider;
  public final Provider2<CoroutineScope> coroutineScopeProvider;

    public ServiceProvider(ProviderFactory profileApiProvider, Provider2 clientConfigProvider, Provider2 userContextProvider, MultiServiceProvider fontSizePreferencesProvider, Factory2 coroutineScopeProvider) {
    this.profileApiProvider = profileApiProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.userContextProvider = userContextProvider;
    this.fontSizePreferencesProvider = fontSizePreferencesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public Object get() {
    // Nothing is cached here, so two get() calls yield two separate services. The argument order
    // must match the FontSizeService constructor.
    ProfileApi profileApi = profileApiProvider.get();
    ClientConfigService clientConfigService = clientConfigProvider.get();
    UserContextManager userContextManager = userContextProvider.get();
    FontSizePreferences fontSizePreferences = fontSizePreferencesProvider.get();
    CoroutineScope coroutineScope = coroutineScopeProvider.get();
    return new FontSizeService(
        profileApi, clientConfigService, userContextManager, fontSizePreferences, coroutineScope);
  }
}
