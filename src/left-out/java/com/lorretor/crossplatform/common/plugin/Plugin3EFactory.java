/*
 * Hands out a NavigationNotificationService per get(), combining the editor-to-home tracker and
 * session options fetched from their providers on that call.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import app.wiring.EditorToHomeNavigationTracker;

import dagger.internal.Provider;


/**
 * Provider for NavigationNotificationService from the editor-to-home tracker and session options.
 */
public final class Plugin3EFactory implements Provider {
  public final Provider<EditorToHomeNavigationTracker> providerA;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  /**
   * providerA is raw; an element of another type surfaces as ClassCastException in get(), not
   * here.
   */
  public Plugin3EFactory(Provider providerA, ComposerFactory sessionProvider) {
    this.providerA = providerA;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new NavigationNotificationService(providerA.get(), sessionProvider.get());
  }
}
