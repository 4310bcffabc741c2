/*
 * Returns a new TimeRange on every get call; InstanceHolder exposes one shared provider instance,
 * created when that holder class is first used.
 */
package app.webview2;

import di.Provider;

public final class StateProvider implements Provider {
  @Override
  public final Object get() {
    return new TimeRange();
  }

  public static final class InstanceHolder {
    public static final StateProvider instance = new StateProvider();
  }
}
