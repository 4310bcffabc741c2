package es;

/** dagger.internal.Factory under its minified name, as the generated *_Factory classes implement it. */
public interface e_2<T> extends dagger.internal.Factory<T>, i_2<T> {}
