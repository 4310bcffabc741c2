/*
 * Assembles a PermissionsBanner from several parts: a context, a PermissionsHandler, the
 * app-settings intent factory, an IxvifenHolder and a new DispatchersProvider. Every dependency is
 * resolved again on each get(), so successive banners may receive different handler or holder
 * instances, depending on those providers' scoping.
 */
package app.permissions;

import android.content.Context;

import app.media4.AppSettingsIntentFactory;
import app.media4.StorageProvider;

import app.ixvifen.IxvifenHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

import publish.ServiceFactory;

public final class BannerProvider implements Provider {
  public final Provider<Context> contextProvider;
  public final Provider<PermissionsHandler> permissionsHandlerProvider;
  /**
   * This must be a StorageProvider built with kind 0, since get() casts its result to
   * AppSettingsIntentFactory. Any other kind returns a PreferencesStore and that cast fails.
   */
  public final StorageProvider storageProvider;
  public final ServiceFactory ixvifenHolderFactory;

  public BannerProvider(
      Factory contextProvider,
      Provider permissionsHandlerProvider,
      StorageProvider storageProvider,
      ServiceFactory ixvifenHolderFactory) {
    this.contextProvider = contextProvider;
    this.permissionsHandlerProvider = permissionsHandlerProvider;
    this.storageProvider = storageProvider;
    this.ixvifenHolderFactory = ixvifenHolderFactory;
  }

  @Override
  public final Object get() {
    // Providers are queried in argument order at call time, and a failing cast aborts construction
    // before the banner exists.
    return new PermissionsBanner(
        contextProvider.get(),
        permissionsHandlerProvider.get(),
        (AppSettingsIntentFactory) storageProvider.get(),
        (IxvifenHolder) ixvifenHolderFactory.get(),
        new DispatchersProvider());
  }
}
