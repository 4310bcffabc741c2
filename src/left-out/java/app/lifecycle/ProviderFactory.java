/*
 * Returns a new LifecycleSignal on each get; InstanceHolder keeps one shared factory.
 */
package app.lifecycle;

import dagger.internal.Provider;

public final class ProviderFactory implements Provider {

  @Override
  public Object get() {
    return new LifecycleSignal();
  }

  public static final class InstanceHolder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }
}
