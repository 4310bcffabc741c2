/*
 * Constructs a WebViewPreloader from seven dependencies, each fetched anew from its provider on
 * every get() call, so consecutive calls always yield distinct preloader objects. The
 * PreloadConfigFactory is kept under its own type rather than as a typed Provider, which is why
 * its result needs a cast.
 */
package com.lorretor.crossplatform.common.plugin;

import android.app.Application;

import creator.WebViewCreatorProvider;

import app.webview2.WebViewCreator;

import app.devicemonitor.MemoryMonitor;

import dagger.internal.Factory;


import dagger.internal.Provider;


import featureflags.FlagReader;

import preload.PreloadConfig;

import telemetry.trace.Tracer;

/**
 * Provider for WebViewPreloader, resolving all seven dependencies on each get().
 */
public final class Plugin1BFactory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<WebViewCreator> clientProvider;

  public final Provider<NavigationDataStore> helperProvider;

  public final PreloadConfigFactory typeProvider;

  public final Provider<MemoryMonitor> dispatcherProvider;

  public final Provider<Tracer> storeProvider;

  public final Provider<FlagReader> sessionProvider;

  /**
   * Three parameters are raw Provider and two are raw Factory, so their element types are not
   * checked here; a mismatch only shows up as ClassCastException when get() passes their results
   * to the WebViewPreloader constructor.
   */
  public Plugin1BFactory(
      Factory applicationProvider,
      WebViewCreatorProvider clientProvider, Provider helperProvider,
      PreloadConfigFactory typeProvider, Provider dispatcherProvider,
      Provider storeProvider,
      Factory sessionProvider
  ) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.helperProvider = helperProvider;
    this.typeProvider = typeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // The preload config factory result is cast to PreloadConfig.
    return new WebViewPreloader(applicationProvider.get(), clientProvider.get(), helperProvider.get(), (PreloadConfig) typeProvider.get(), dispatcherProvider.get(), storeProvider.get(), sessionProvider.get());
  }
}
