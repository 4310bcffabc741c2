/*
 * Wraps a WebViewPreloader in a WebViewPreloadPlugin: each get() asks the held Plugin1BFactory for
 * a fresh preloader, casts it, and pairs it with the current session options.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Provider;


public final class Plugin1CFactory implements Provider {
  public final Plugin1BFactory applicationFactory;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin1CFactory(Plugin1BFactory applicationFactory, ComposerFactory sessionProvider) {
    this.applicationFactory = applicationFactory;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    return new WebViewPreloadPlugin((WebViewPreloader) applicationFactory.get(), sessionProvider.get());
  }
}
