/*
 * Creates an InsertResult by calling get() on the holder's ApiClient provider at each create call
 * and pairing that client with the given analytics.
 */
package app.di2;

public final class ProviderFactory implements InsertResult.Factory {
  public final ProviderHolder holder;

  public ProviderFactory(ProviderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final InsertResult create(Analytics2 analytics2) {
    return new InsertResult(this.holder.provider.get(), analytics2);
  }
}
