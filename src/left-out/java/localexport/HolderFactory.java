/*
 * Builds a new CancelStrokeInput on every get call, as a Dagger provider. It pulls an ExportHolder
 * from the export holder provider, a LocalExportPermissionsHelper from the
 * PermissionBannerProvider and a flag reader, and adds a new Schedulers. DeferredInvoker kind 0
 * reaches it this way.
 */
package localexport;

import export.ExportHolder;
import exportproviders.ExportHolderProvider;
import featureflags.FlagReader;
import dagger.internal.Factory;
import dagger.internal.Provider;
import scheduling.Schedulers;

public final class HolderFactory implements Provider {
  public final ExportHolderProvider exportHolderProvider;

  public final PermissionBannerProvider permissionBannerProvider;

  public final Provider<FlagReader> flagReaderProvider;

  public HolderFactory(ExportHolderProvider presenterFactory2, PermissionBannerProvider permissionBannerProvider, Factory flagReaderProvider) {
    this.exportHolderProvider = presenterFactory2;
    this.permissionBannerProvider = permissionBannerProvider;
    this.flagReaderProvider = flagReaderProvider;
  }

  @Override
  public final Object get() {
    // Both casts hold only while those providers return the named types.
    return new CancelStrokeInput((ExportHolder) this.exportHolderProvider.get(), (LocalExportPermissionsHelper) this.permissionBannerProvider.get(), new Schedulers(), this.flagReaderProvider.get());
  }
}
