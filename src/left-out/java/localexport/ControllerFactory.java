/*
 * Builds a new PublishController on each get call, as a Dagger provider. Six of its inputs are
 * handed over as the provider objects themselves rather than built values. The flag reader and the
 * crossplatform service options are resolved through get once per controller.
 */
package localexport;

import com.lorretor.crossplatform.video.nve.NveVideoPlayer;
import app.injection.ServiceFactory2;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import exportproviders.ExportProvider;
import featureflags.FlagReader;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.nve.player.NveConfig;
import nve.NveHelper;

public final class ControllerFactory implements Provider {
  public final HolderFactory holderProvider;
  public final ExportProvider exportTimeProvider;
  public final ServiceFactory2 writeableConfigProvider;
  public final NveHelper context;
  public final Provider<NveVideoPlayer> permissionRequester;
  public final PermissionBannerProvider permissionBannerProvider;
  public final Provider<FlagReader> flagReaderProvider;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  /**
   * Each concrete argument is kept only through its Provider interface, so the NveConfig, Factory
   * and ComposerFactory passed here must implement Provider of the matching type.
   */
  public ControllerFactory(HolderFactory holderProvider, ExportProvider exportTimeProvider, ServiceFactory2 writeableConfigProvider, NveHelper context, NveConfig permissionRequester, PermissionBannerProvider permissionBannerProvider, Factory flagReaderProvider, ComposerFactory sessionProvider) {
    this.holderProvider = holderProvider;
    this.exportTimeProvider = exportTimeProvider;
    this.writeableConfigProvider = writeableConfigProvider;
    this.context = context;
    this.permissionRequester = permissionRequester;
    this.permissionBannerProvider = permissionBannerProvider;
    this.flagReaderProvider = flagReaderProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // Only flagReaderProvider and sessionProvider are called here. The other six fields go in
    // unchanged, so PublishController receives the factories themselves, and any building they do
    // happens on its side.
    return new PublishController(this.holderProvider, this.exportTimeProvider, this.writeableConfigProvider, this.context, this.permissionRequester, this.permissionBannerProvider, this.flagReaderProvider.get(), this.sessionProvider.get());
  }
}
