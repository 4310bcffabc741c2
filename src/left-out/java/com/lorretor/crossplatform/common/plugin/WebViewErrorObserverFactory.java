/*
 * Provider that makes a new WebViewErrorObserver on each get, handing it the ConnectivityMonitor
 * its own provider returns at that time.
 */
package com.lorretor.crossplatform.common.plugin;

import app.connectivity.ConnectivityMonitor;

import dagger.internal.Provider;


public final class WebViewErrorObserverFactory implements Provider {
  public final Provider<ConnectivityMonitor> observerProvider;

  public WebViewErrorObserverFactory(Provider<ConnectivityMonitor> observerProvider) {
    this.observerProvider = observerProvider;
  }

  @Override
  public Object get() {
    return new WebViewErrorObserver(observerProvider.get());
  }
}
