/*
 * Hands out one static kotlin.collections object through Provider; a nested holder keeps a shared
 * provider instance.
 */
package app.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the shared instance, checked for null.
 */
public final class KotlinCollectionsProvider implements Provider {
  @Override
  public final Object get() {
    kotlin.collections.c0_2 collection = kotlin.collections.c0_2.a;
    // A null field throws here instead of being injected downstream.
    Preconditions.checkNotNullFromProvides(collection);
    return collection;
  }

  public static final class KotlinCollectionsHolder {
    public static final KotlinCollectionsProvider INSTANCE = new KotlinCollectionsProvider();
  }
}
