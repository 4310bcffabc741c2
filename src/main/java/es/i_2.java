package es;

/** dagger.internal.Provider under its minified name. */
public interface i_2<T> extends dagger.internal.Provider<T> {}
