/*
 * Creates a PublishTargetService on each get(). It draws on five injected sources:
 * PublishDependencies from ShareDependencyProvider, an export persister, a PackageManager, a
 * string formatter and a WechatWrapper. New ImageDecoding, Schedulers and DispatchersProvider
 * instances are added for every call.
 */
package publish;

import android.content.pm.PackageManager;

import app.camera.ContextServiceFactory;
import app.injection.SystemServiceProvider;
import app.localization.LocalizedStringFormatter;
import app.media4.ImageDecoding;
import app.share2.WechatWrapper;
import com.lorretor.export.persistance.ExportPersister;
import com.lorretor.export.persistance.ExportPersisterFactory;
import dispatchers.DispatchersProvider;
import dagger.internal.Provider;
import scheduling.Schedulers;

public final class ShareModuleProvider implements Provider {

  public final ShareDependencyProvider sharePresenterProvider;
  public final Provider<ExportPersister> exportPersisterProvider;
  public final SystemServiceProvider permissionsProvider;
  public final Provider<LocalizedStringFormatter> sharePackageProvider;
  public final Provider<WechatWrapper> fileStoreProvider;

  public ShareModuleProvider(
      ShareDependencyProvider sharePresenterProvider,
      ExportPersisterFactory exportPersisterProvider,
      SystemServiceProvider permissionsProvider,
      ContextServiceFactory sharePackageProvider,
      Provider<WechatWrapper> fileStoreProvider) {
    this.sharePresenterProvider = sharePresenterProvider;
    this.exportPersisterProvider = exportPersisterProvider;
    this.permissionsProvider = permissionsProvider;
    this.sharePackageProvider = sharePackageProvider;
    this.fileStoreProvider = fileStoreProvider;
  }

  @Override
  public final Object get() {
    // This cast holds only if the ShareDependencyProvider was built with selector 0. With any
    // other selector it returns a ConnectivityMonitor and this line throws ClassCastException.
    PublishDependencies sharePresenter = (PublishDependencies) this.sharePresenterProvider.get();
    ExportPersister exportPersister = this.exportPersisterProvider.get();
    // The untyped result of SystemServiceProvider.get() is cast to PackageManager, matching how
    // ShareDependencyProvider's selector 0 branch reads the same kind of provider.
    PackageManager sharePackage = (PackageManager) this.permissionsProvider.get();
    LocalizedStringFormatter fileStore = this.sharePackageProvider.get();
    WechatWrapper weChatApi = fileStoreProvider.get();
    return new PublishTargetService(
        sharePresenter,
        exportPersister,
        sharePackage,
        fileStore,
        weChatApi,
        new ImageDecoding(),
        new Schedulers(),
        new DispatchersProvider());
  }
}
