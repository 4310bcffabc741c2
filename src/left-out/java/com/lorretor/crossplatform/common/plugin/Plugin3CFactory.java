/*
 * Assembles a LocaleServicePlugin on each get: all four providers are resolved anew and a new
 * Schedulers is made, so two calls give two plugins that may hold different instances.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import app.base.CoreFactory;

import app.camera.ContextServiceFactory;

import app.localization.LocalizedStringFormatter;

import scheduling.Schedulers;

import dagger.internal.Provider;

import locale.LocaleManager;

import locale.LocaleProvider;

public final class Plugin3CFactory implements dagger.internal.Provider {
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public final Provider<LocaleManager> mapperProvider;

  public final Provider<LocaleProvider> loggerProvider;

  public final Provider<LocalizedStringFormatter> clockProvider;

  public Plugin3CFactory(
      ComposerFactory sessionProvider,
      Provider mapperProvider, CoreFactory loggerProvider,
      ContextServiceFactory clockProvider
  ) {
    this.sessionProvider = sessionProvider;
    this.mapperProvider = mapperProvider;
    // The CoreFactory is cast through a raw Provider to Provider<LocaleProvider>; the generic cast
    // is unchecked, so a value of another type fails only later, in get, where it is passed to the
    // plugin.
    this.loggerProvider = (Provider<LocaleProvider>) (Provider) loggerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    return new LocaleServicePlugin(sessionProvider.get(), new Schedulers(), mapperProvider.get(), loggerProvider.get(), clockProvider.get());
  }
}
