/*
 * Shared provider instance whose get builds a new DesignsChangedBus on every call rather than
 * reusing one.
 */
package app.sync;

import dagger.internal.Provider;

public final class NotificationFactory implements Provider {

  public static final class SingletonHolder {

    public static final NotificationFactory INSTANCE = new NotificationFactory();
  }

  @Override
  public final Object get() {
    return new DesignsChangedBus();
  }
}
