/*
 * Builds a new ExportSaver on every get(). It combines a permission requester, storage
 * permissions, an export persister and a lazily resolved top banner with freshly created
 * Schedulers and DispatchersProvider instances.
 */
package publish;

import app.permissions.BannerProvider;
import com.lorretor.export.persistance.ExportPersister;
import com.lorretor.export.persistance.ExportPersisterFactory;
import com.lorretor.permissions.StoragePermissions;
import com.lorretor.permissions.TopBanner;
import app.util.Lazy;
import dispatchers.DispatchersProvider;
import dagger.internal.Provider;
import permissions.PermissionRequester;
import scheduling.Schedulers;

public final class ShareHostProvider implements Provider {

  public final Provider<PermissionRequester> shareSettingsProvider;
  public final Provider<StoragePermissions> permissionsProvider;
  public final Provider<ExportPersister> exportPersisterProvider;
  /**
   * Supplies a Lazy wrapper rather than the banner itself, so get() passes the Lazy on and the
   * banner is not created here.
   */
  public final Provider<Lazy<TopBanner>> topBannerProvider;

  public ShareHostProvider(
      BannerProvider shareSettingsProvider,
      Provider<StoragePermissions> permissionsProvider,
      ExportPersisterFactory exportPersisterProvider,
      Provider topBannerProvider) {
    this.shareSettingsProvider = (Provider<PermissionRequester>) (Provider) shareSettingsProvider;
    this.permissionsProvider = permissionsProvider;
    this.exportPersisterProvider = exportPersisterProvider;
    this.topBannerProvider = topBannerProvider;
  }

  @Override
  public final Object get() {
    // The arguments follow the ExportSaver constructor order: requester, storage permissions,
    // schedulers, persister, banner, dispatchers. Schedulers and dispatchers are new objects each
    // call.
    return new ExportSaver(
        this.shareSettingsProvider.get(),
        this.permissionsProvider.get(),
        new Schedulers(),
        this.exportPersisterProvider.get(),
        this.topBannerProvider.get(),
        new DispatchersProvider());
  }
}
