/*
 * Builds a new InsertResult on each get call, as a Dagger provider, from the Timeline's result, an
 * AppLinkRouter and the crossplatform service options.
 */
package localexport;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import dagger.internal.Provider;

public final class PresenterFactory implements Provider {
  public final Timeline presenterProvider;
  public final MultiFactory appStoreProvider;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public PresenterFactory(Timeline presenterProvider, MultiFactory appStoreProvider, ComposerFactory sessionProvider) {
    this.presenterProvider = presenterProvider;
    this.appStoreProvider = appStoreProvider;
    this.sessionProvider = sessionProvider;
  }


  @Override
  public final Object get() {
    // The AppLinkRouter cast holds only when the MultiFactory was created with kind 0, the only
    // case that returns one.
    return new InsertResult((ProcessExitCollectorContinuation) this.presenterProvider.get(), (AppLinkRouter) this.appStoreProvider.get(), this.sessionProvider.get());
  }
}
