/*
 * Builds a new AppHostServiceImpl on each get call, using the options the stored provider gives at
 * that moment.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Provider;


/**
 * Provider that builds an AppHostServiceImpl for the current session options.
 */
public final class PluginFactory implements Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public PluginFactory(ComposerFactory sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // No instance is cached, so every call asks the provider again.
    return new AppHostServiceImpl(sessionProvider.get());
  }
}
