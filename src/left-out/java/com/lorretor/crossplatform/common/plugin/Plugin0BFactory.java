/*
 * Builds a new HardwareButtonPlugin on every get(), pulling the pending request state and session
 * options from their providers at call time and creating a fresh Schedulers for each plugin, so
 * nothing is cached between calls.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import app.crossplatform.PendingRequestState;

import scheduling.Schedulers;

import dagger.internal.Provider;


/**
 * Provider for HardwareButtonPlugin with a pending request state and its own Schedulers.
 */
public final class Plugin0BFactory implements Provider {
  public final Provider<PendingRequestState> helperProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin0BFactory(
      Provider helperProvider,
      ComposerFactory sessionProvider
  ) {
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new HardwareButtonPlugin(helperProvider.get(), new Schedulers(), sessionProvider.get());
  }
}
