/*
 * Creates a DrawingShortcutPlugin per get() call, resolving the drawing event tracker and the
 * session options from their providers at that moment rather than at construction.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Provider;


/**
 * Provider for DrawingShortcutPlugin from a drawing event tracker and session options.
 */
public final class Plugin1Factory implements Provider {
  public final Provider<DrawingEventTracker> helperProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  /**
   * helperProvider is raw, so a provider of the wrong element type is accepted here and fails only
   * in get().
   */
  public Plugin1Factory(
      Provider helperProvider,
      ComposerFactory sessionProvider
  ) {
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new DrawingShortcutPlugin(helperProvider.get(), sessionProvider.get());
  }
}
