package es;

/** dagger.internal.Preconditions under its minified name: the null check a provision makes. */
public final class h_2 {
  private h_2() {}

  public static <T> T d(T value) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(value);
  }
}
