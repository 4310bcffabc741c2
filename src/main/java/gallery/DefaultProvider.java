/*
 * Stateless provider, shared through its holder's single instance, that returns a new
 * CloudMediaTokenStore on every get() call.
 */
package gallery;

import dagger.internal.Provider;

public final class DefaultProvider implements Provider {

  public static final class DefaultProviderHolder {
    public static final DefaultProvider instance = new DefaultProvider();
  }

  @Override
  public final Object get() {
    return new CloudMediaTokenStore();
  }
}
