/*
 * Provider that builds a new ErrorObserverHolder on every get; SingletonHolder keeps one shared
 * factory, created when that holder class initializes.
 */
package com.lorretor.crossplatform.common.plugin;

import dagger.internal.Provider;

public final class NoArgPluginFactory implements Provider {
  @Override
  public Object get() {
    return new ErrorObserverHolder();
  }

  public static final class SingletonHolder {
    public static final NoArgPluginFactory INSTANCE = new NoArgPluginFactory();
  }
}
