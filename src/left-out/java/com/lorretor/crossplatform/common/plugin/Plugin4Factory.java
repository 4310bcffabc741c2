/*
 * Builds an OauthPlugin on each get from five providers, of which only the OriginUrls and Options
 * providers are resolved right away; the other three go in unresolved.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import callbacks.ProviderFactory;

import app.injection.CacheFactoryProvider;

import app.network2.OriginUrls;

import app.signin.BrowserAuthDependencies;

import analytics.OriginUrlsProvider;

import dagger.internal.Provider;



public final class Plugin4Factory implements Provider {
  public final Provider<OriginUrls> firstProvider;

  public final Provider<BrowserAuthDependencies> secondProvider;

  public final Provider thirdProvider;

  public final ProviderFactory fourthProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin4Factory(OriginUrlsProvider firstProvider,
      CacheFactoryProvider secondProvider, Provider thirdProvider, ProviderFactory fourthProvider,
      ComposerFactory sessionProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // Passing the second, third and fourth providers themselves leaves it to OauthPlugin to decide
    // when, or whether, to call get on them.
    return new OauthPlugin(firstProvider.get(), secondProvider, thirdProvider, fourthProvider, sessionProvider.get());
  }
}
