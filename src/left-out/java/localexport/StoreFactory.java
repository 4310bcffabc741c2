/*
 * Builds a new CellularTracker on each get call, as a Dagger provider, from an EventTracker and an
 * Android Context. ServiceFactory obtains its tracker this way.
 */
package localexport;

import android.content.Context;

import events.EventTracker;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreFactory implements Provider {
  public final Provider<EventTracker> eventTrackerProvider;
  public final Provider<Context> context;

  public StoreFactory(Factory provider2, Factory provider22) {
    this.eventTrackerProvider = provider2;
    this.context = provider22;
  }

  @Override
  public final Object get() {
    return new CellularTracker(this.eventTrackerProvider.get(), this.context.get());
  }
}
