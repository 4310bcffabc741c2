/*
 * Each get call builds a new PropertyNormalizer around new PropertyRules.
 */
package app.analytics4;

import di.Provider;

public final class DataStoreProvider2 implements Provider {
  @Override
  public final Object get() {
    PropertyRules pr = new PropertyRules();
    return new PropertyNormalizer(pr);
  }
}
