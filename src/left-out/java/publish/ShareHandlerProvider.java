/*
 * Assembles a new ScreenStore on each get(). It resolves seven injected sources:
 * WeChatPublishHandler, ShareTargetChecker, MiviLiaPublishHandler, a ShareContextHolder from
 * ShareFactory, a PackageManager, a string formatter and an ExportSaver from ShareHostProvider. It
 * also adds a freshly created DispatchersProvider. The dependencies are fetched in
 * constructor-argument order, and each one is handed straight to the ScreenStore constructor.
 * Nothing is cached, so repeated calls rebuild every dependency that its provider creates anew.
 */
package publish;

import android.content.pm.PackageManager;

import app.camera.ContextServiceFactory;
import app.injection.SystemServiceProvider;
import app.localization.LocalizedStringFormatter;
import dispatchers.DispatchersProvider;
import dagger.internal.Provider;

public final class ShareHandlerProvider implements Provider {

  public final Provider<WeChatPublishHandler> exportDataProvider;
  public final Provider<ShareTargetChecker> shareTargetProvider;
  public final Provider<MiviLiaPublishHandler> shareDelegateProvider;
  public final ShareFactory shareFactory;
  public final Provider<PackageManager> packageManagerProvider;
  public final Provider<LocalizedStringFormatter> fileStoreProvider;
  public final ShareHostProvider shareHandlerProvider;

  public ShareHandlerProvider(
      ShareModuleProvider exportDataProvider,
      PublishComponentFactory shareTargetProvider,
      ServiceFactory shareDelegateProvider,
      ShareFactory shareFactory,
      SystemServiceProvider packageManagerProvider,
      ContextServiceFactory fileStoreProvider,
      ShareHostProvider shareHandlerProvider) {
    this.exportDataProvider = (Provider<WeChatPublishHandler>) (Provider) exportDataProvider;
    this.shareTargetProvider = shareTargetProvider;
    this.shareDelegateProvider = shareDelegateProvider;
    this.shareFactory = shareFactory;
    this.packageManagerProvider = packageManagerProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.shareHandlerProvider = shareHandlerProvider;
  }

  @Override
  public final Object get() {
    Provider<WeChatPublishHandler> factory2 = exportDataProvider;
    WeChatPublishHandler weChatPublishHandler = factory2.get();
    ShareTargetChecker shareTargetChecker = shareTargetProvider.get();
    ShareTargetChecker shareTargetChecker2 = shareTargetChecker;
    WeChatPublishHandler weChatPublishHandler2 = weChatPublishHandler;
    MiviLiaPublishHandler miviLiaPublishHandler = shareDelegateProvider.get();
    MiviLiaPublishHandler miviLiaPublishHandler2 = miviLiaPublishHandler;
    ShareFactory shareFactory2 = shareFactory;
    // ShareFactory must have been built with its first constructor, because only selector 0
    // returns a ShareContextHolder. A factory built with the other constructor makes this cast
    // throw ClassCastException.
    ShareContextHolder get = (ShareContextHolder) shareFactory2.get();
    ShareContextHolder shareContextHolder = get;
    PackageManager packageManager = packageManagerProvider.get();
    PackageManager packageManager2 = packageManager;
    LocalizedStringFormatter localizedStringFormatter = fileStoreProvider.get();
    LocalizedStringFormatter localizedStringFormatter2 = localizedStringFormatter;
    ShareHostProvider shareHostProvider = shareHandlerProvider;
    // ShareHostProvider.get() builds a new ExportSaver on every call. This saver is therefore a
    // different instance from the one created inside the ShareContextHolder above.
    ExportSaver exportSaver = (ExportSaver) shareHostProvider.get();
    ExportSaver exportSaver2 = exportSaver;
    DispatchersProvider dispatchersProvider = new DispatchersProvider();
    DispatchersProvider dispatchersProvider2 = dispatchersProvider;
    // The arguments follow the ScreenStore parameter order. Reordering them without changing that
    // constructor would mix up values whose types coincide.
    return new ScreenStore(
        weChatPublishHandler2,
        shareTargetChecker2,
        miviLiaPublishHandler2,
        shareContextHolder,
        packageManager2,
        localizedStringFormatter2,
        exportSaver2,
        dispatchersProvider2);
  }
}
