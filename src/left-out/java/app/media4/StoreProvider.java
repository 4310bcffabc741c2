/*
 * Returns a new Unzipper on each get(), given its own new DispatchersProvider.
 */
package app.media4;

import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

public final class StoreProvider implements Provider {
  @Override
  public final Object get() {
    return new Unzipper(new DispatchersProvider());
  }
}
