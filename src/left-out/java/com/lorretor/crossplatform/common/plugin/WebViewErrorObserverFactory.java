package com.lorretor.crossplatform.common.plugin;

import app.connectivity.ConnectivityMonitor;

import dagger.internal.Provider;

import inject.Provider2;

/**
 * Provider that wraps a connectivity monitor in a new WebViewErrorObserver on each get().
 */
public final class WebViewErrorObserverFactory implements Provider {
  public final Provider2<ConnectivityMonitor> observerProvider;

  public WebViewErrorObserverFactory(Provider2<ConnectivityMonitor> observerProvider) {
    this.observerProvider = observerProvider;
  }

  @Override
  public Object get() {
    return new WebViewErrorObserver(observerProvider.get());
  }
}
