/*
 * Builds a new ExternalNavigationHandler on each get call, as a Dagger provider. Three inputs come
 * from providers and are cast to ExternalNavigatorDependencies, IxvifenHolder and AppContext, and
 * one more is a LocalizedStringFormatter. A ConfigProvider, a CompactScreenDetector and a
 * CustomTabsHelper are created new for each handler. ViewModelFactory wraps each handler in an
 * ExternalNavigationPlugin.
 */
package localexport;

import app.ixvifen.IxvifenHolder;
import app.injection.SessionCookieProvider;
import config.ConfigProvider;
import customtabs.CustomTabsHelper;
import id.AppContext;
import id.CompactScreenDetector;
import dagger.internal.Provider;
import navigation.ExternalNavigatorDependencies;
import publish.PublishComponentFactory;
import app.camera.ContextServiceFactory;
import app.media2.StorageFactory;
import app.localization.LocalizedStringFormatter;

public final class TrackerFactory implements Provider {
  public final StorageFactory externalNavigatorDependenciesProvider;
  public final PublishComponentFactory ixvifenProvider;
  public final Provider<LocalizedStringFormatter> localizedStringFormatterProvider;
  public final SessionCookieProvider phoneAuthTracker;

  /**
   * The ContextServiceFactory is kept as the Provider of LocalizedStringFormatter, and the
   * SessionCookieProvider's result must be an AppContext for the cast in get.
   */
  public TrackerFactory(StorageFactory storageFactory, PublishComponentFactory publishComponentFactory, ContextServiceFactory contextServiceFactory, SessionCookieProvider sessionCookieProvider) {
    this.externalNavigatorDependenciesProvider = storageFactory;
    this.ixvifenProvider = publishComponentFactory;
    this.localizedStringFormatterProvider = contextServiceFactory;
    this.phoneAuthTracker = sessionCookieProvider;
  }

  @Override
  public final Object get() {
    return new ExternalNavigationHandler((ExternalNavigatorDependencies) this.externalNavigatorDependenciesProvider.get(), (IxvifenHolder) this.ixvifenProvider.get(), this.localizedStringFormatterProvider.get(), new ConfigProvider(), new CompactScreenDetector(), new CustomTabsHelper(), (AppContext) this.phoneAuthTracker.get());
  }
}
