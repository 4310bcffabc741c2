/*
 * Builds a HostFlagsPlugin on each get by resolving its two providers, the FlagReader one first
 * and then the Options one, at call time; no instance is kept between calls.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Factory;

import dagger.internal.Provider;


import featureflags.FlagReader;

public final class Plugin2PairFactory implements Provider {
  public final Provider<FlagReader> firstProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin2PairFactory(Factory firstProvider, ComposerFactory sessionProvider) {
    this.firstProvider = firstProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new HostFlagsPlugin(firstProvider.get(), sessionProvider.get());
  }
}
