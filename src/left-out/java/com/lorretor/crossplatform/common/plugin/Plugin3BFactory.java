/*
 * Supplies a new KeyboardFocusServiceImpl on each get(), built from session options resolved at
 * call time; the factory itself holds only that one provider and no other state.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Provider;


/**
 * Provider that builds a KeyboardFocusServiceImpl for the session options.
 */
public final class Plugin3BFactory implements Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin3BFactory(ComposerFactory sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new KeyboardFocusServiceImpl(sessionProvider.get());
  }
}
