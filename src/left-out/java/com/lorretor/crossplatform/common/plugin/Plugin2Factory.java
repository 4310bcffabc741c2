/*
 * Builds a HostCapabilitiesPlugin on each get from a fresh Schedulers instance and the Options
 * that the composer provider returns at that moment, so nothing is cached between calls.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import scheduling.Schedulers;

import dagger.internal.Provider;


public final class Plugin2Factory implements Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin2Factory(ComposerFactory sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    BaseCrossplatformService.Options options = sessionProvider.get();
    return new HostCapabilitiesPlugin(new Schedulers(), options);
  }
}
