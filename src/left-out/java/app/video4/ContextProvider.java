/*
 * Creates a new HevcFallbackOpener on every get from a ContentResolver and a Context, each taken
 * from its provider at that moment. The resolver comes through an
 * invitation.mapping.ProviderFactory that is stored as a typed Provider.
 */
package app.video4;

import android.content.ContentResolver;
import android.content.Context;

import invitation.mapping.ProviderFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextProvider implements Provider {
  public final Provider<ContentResolver> resolverProvider;
  public final Provider<Context> contextProvider;

    public ContextProvider(ProviderFactory resolverProvider, Factory contextProvider) {
    this.resolverProvider = resolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    ContentResolver contentResolver = resolverProvider.get();
    Context context = contextProvider.get();
    return new HevcFallbackOpener(contentResolver, context);
  }
}
