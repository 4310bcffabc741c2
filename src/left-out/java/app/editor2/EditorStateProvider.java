/*
 * Supplies a new HomeEntryPointMapper on every get(), and Holder exposes one shared provider
 * instance that holds no state.
 */
package app.editor2;

import dagger.internal.Provider;

public final class EditorStateProvider implements Provider {
  @Override
  public final Object get() {
    return new HomeEntryPointMapper();
  }

  public static final class Holder {
    public static final EditorStateProvider INSTANCE = new EditorStateProvider();
  }
}
