/*
 * Builds a WebXHttpHostService on each get from the remote API client, the ApiClient, a new
 * HttpLogFormatter and the current Options, in that argument order.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import app.crossplatform.editor.RemoteApiClient;

import remoteapi.RemoteApiClientProvider;

import api.config.ApiClient;

import di.ApiClientProvider;

import dagger.internal.Provider;


public final class Plugin3Factory implements Provider {
  public final RemoteApiClientProvider handlerProvider;

  public final Provider<ApiClient> helperProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin3Factory(
      RemoteApiClientProvider handlerProvider,
      ApiClientProvider helperProvider,
      ComposerFactory sessionProvider
  ) {
    this.handlerProvider = handlerProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // The RemoteApiClientProvider's result is cast to RemoteApiClient, so a result of any other
    // type throws ClassCastException here.
    return new WebXHttpHostService((RemoteApiClient) handlerProvider.get(), helperProvider.get(), new HttpLogFormatter(), sessionProvider.get());
  }
}
