/*
 * Builds a new TrackingConsentRepository on each get() call. It pulls a token store, a consent
 * service and an app-state source from three injected providers and passes them to the repository
 * constructor in that order.
 */
package app.consent;

import events.AppStateSource;
import dagger.internal.Provider;
import tracking.consent.TrackingConsentTokenStore;

public final class DesignServiceProvider implements Provider {

  public final Provider<TrackingConsentTokenStore> designsSource;
  public final Provider<TrackingConsentService> userSource;
  public final Provider<AppStateSource> appStateSource;

  public DesignServiceProvider(
      Provider<TrackingConsentTokenStore> designsSource,
      Provider<TrackingConsentService> userSource,
      Provider<AppStateSource> appStateSource) {
    this.designsSource = designsSource;
    this.userSource = userSource;
    this.appStateSource = appStateSource;
  }

  @Override
  public final Object get() {
    TrackingConsentTokenStore getDesignSettings = this.designsSource.get();
    TrackingConsentService service = this.userSource.get();
    AppStateSource getServiceProvider = this.appStateSource.get();
    // Nothing is cached here, so two get() calls return two separate repository instances, each
    // with whatever its providers returned at that moment.
    return new TrackingConsentRepository(getDesignSettings, service, getServiceProvider);
  }
}
