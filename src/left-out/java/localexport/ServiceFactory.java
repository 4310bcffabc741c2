/*
 * Builds a new CellularServiceImpl on each get call, as a Dagger provider, from a
 * PhoneAuthWrapper, a CellularTracker and the crossplatform service options.
 */
package localexport;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import dagger.internal.Provider;
import app.phoneauth.PhoneAuthWrapper;

public final class ServiceFactory implements Provider {
  public final Provider<PhoneAuthWrapper> phoneAuthWrapperProvider;

  public final StoreFactory storeFactory;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public ServiceFactory(Provider provider2, StoreFactory cellularTrackerFactory, ComposerFactory sessionFactory) {
    this.phoneAuthWrapperProvider = provider2;
    this.storeFactory = cellularTrackerFactory;
    this.sessionProvider = sessionFactory;
  }

  @Override // dagger.internal.Provider
  public final Object get() {
    // Each call also builds a new CellularTracker, since StoreFactory.get constructs one every
    // time.
    return new CellularServiceImpl(this.phoneAuthWrapperProvider.get(), (CellularTracker) this.storeFactory.get(), this.sessionProvider.get());
  }
}
