/*
 * Returns a new FileTypeResolver on each get(). The class has the same simple name as the dagger
 * interface it implements, so the interface is named in full.
 */
package app.providers;

public final class Provider implements dagger.internal.Provider {
  @Override
  public final Object get() {
    return new FileTypeResolver();
  }

  public static final class Holder {
    public static final Provider INSTANCE = new Provider();
  }
}
