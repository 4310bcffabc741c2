/*
 * Returns a new PermissionsSnackbarState per get(), so each consumer that resolves through it gets
 * its own state object.
 */
package app.permissions;

import dagger.internal.Provider;

public final class ListenerProvider implements Provider {
  @Override
  public final Object get() {
    return new PermissionsSnackbarState();
  }

  public static final class Holder {
    public static final ListenerProvider INSTANCE = new ListenerProvider();
  }
}
