/*
 * A callback that empties the pending events list of the tracker it was built with. It casts its
 * argument to Boolean but does not read it.
 */
package app.analytics4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearCacheAction implements Function1 {
  public final GeTuiAnalyticsTracker store;

  public ClearCacheAction(GeTuiAnalyticsTracker store) {
    this.store = store;
  }

  @Override
  public final Object invoke(Object obj) {
    Boolean isChecked = (Boolean) obj;
    this.store.pendingEvents.clear();
    return Unit.INSTANCE;
  }
}
