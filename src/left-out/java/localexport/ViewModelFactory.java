/*
 * Builds a new ExternalNavigationPlugin on each get call, as a Dagger provider. It pairs a handler
 * from TrackerFactory, itself built anew on each call, with the crossplatform service options.
 */
package localexport;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import dagger.internal.Provider;

public final class ViewModelFactory implements Provider {
  public final Provider<ExternalNavigationHandler> provider;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public ViewModelFactory(TrackerFactory provider2, ComposerFactory sessionProvider) {
    this.provider = provider2;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public final Object get() {
    return new ExternalNavigationPlugin(this.provider.get(), this.sessionProvider.get());
  }
}
