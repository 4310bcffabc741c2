/*
 * Builds a new StatusBarServiceImpl on each get call, as a Dagger provider, from a new Schedulers
 * and the options resolved from the crossplatform service provider.
 */
package localexport;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import dagger.internal.Provider;
import scheduling.Schedulers;

public final class SessionFactory implements Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public SessionFactory(ComposerFactory sessionFactory) {
    this.sessionProvider = sessionFactory;
  }

  @Override
  public final Object get() {
    return new StatusBarServiceImpl(new Schedulers(), this.sessionProvider.get());
  }
}
