/*
 * Creates a new ImageDecoding on each get() call, and Holder.INSTANCE is the single shared
 * provider object that does so.
 */
package app.media4;

import dagger.internal.Provider;

public final class ServiceProvider implements Provider {
  @Override
  public final Object get() {
    return new ImageDecoding();
  }

  public static final class Holder {
    public static final ServiceProvider INSTANCE = new ServiceProvider();
  }
}
