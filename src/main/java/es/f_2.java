package es;

/** dagger.internal.InstanceFactory under its minified name: a factory that always returns the instance it holds. */
public final class f_2<T> implements dagger.internal.Factory<T>, dagger.Lazy<T> {
  public final T a;

  public f_2(T instance) {
    this.a = instance;
  }

  @Override
  public T get() {
    return a;
  }
}
