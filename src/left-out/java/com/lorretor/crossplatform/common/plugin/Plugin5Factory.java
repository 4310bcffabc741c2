/*
 * Creates a WakeLockPlugin on each get(), resolving session options first and then giving the
 * plugin its own new Schedulers, so no Schedulers instance is shared between plugins built here.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import scheduling.Schedulers;

import dagger.internal.Provider;


/**
 * Provider that builds a new WakeLockPlugin on every get().
 */
public final class Plugin5Factory implements Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin5Factory(ComposerFactory sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    BaseCrossplatformService.Options options = sessionProvider.get();
    return new WakeLockPlugin(new Schedulers(), options);
  }
}
