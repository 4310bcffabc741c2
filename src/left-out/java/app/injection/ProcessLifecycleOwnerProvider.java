/*
 * Supplies, on each get, the object read through a static field chain on ProcessLifecycleOwner.
 * Dagger's null check rejects a null result, and the holder keeps one provider instance for reuse.
 */
package app.injection;

import androidx.lifecycle.ProcessLifecycleOwner;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProcessLifecycleOwnerProvider implements Provider {
  @Override
  public final Object get() {
    androidx.lifecycle.y_2 lifecycle = ProcessLifecycleOwner.i.f;
    Preconditions.checkNotNullFromProvides(lifecycle);
    return lifecycle;
  }

  public static final class ProcessLifecycleOwnerHolder {
    public static final ProcessLifecycleOwnerProvider INSTANCE = new ProcessLifecycleOwnerProvider();
  }
}
