/*
 * Stateless provider, shared through the holder's single instance, that returns a new supplier
 * built with 7 on each call.
 */
package app.crossplatform.generic;

import app.dispatch.BrazeSupplierFour;

import core.Provider;

public final class ModelProvider implements Provider {

  public static final class InstanceHolder {
    public static final ModelProvider instance = new ModelProvider();
  }

  @Override
  public final Object get() {
    return new BrazeSupplierFour(7);
  }
}
