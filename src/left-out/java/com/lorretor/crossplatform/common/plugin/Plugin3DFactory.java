/*
 * Produces a new PartnershipPlugin on each get(), resolving the detector, the config store and the
 * session options from their providers at that moment.
 */
package com.lorretor.crossplatform.common.plugin;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Provider;


import partner.PartnershipDetector;

import app.partnership2.PartnershipConfigStore;

import partnerconfig.PartnershipConfigStoreProvider;

/**
 * Provider for PartnershipPlugin; the config store provider result is cast to
 * PartnershipConfigStore.
 */
public final class Plugin3DFactory implements Provider {
  public final Provider<PartnershipDetector> clientProvider;

  public final PartnershipConfigStoreProvider delegateProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public Plugin3DFactory(
      Provider clientProvider,
      PartnershipConfigStoreProvider delegateProvider,
      ComposerFactory sessionProvider
  ) {
    this.clientProvider = clientProvider;
    this.delegateProvider = delegateProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // If delegateProvider yields something other than a PartnershipConfigStore, the cast throws
    // ClassCastException after the detector has been fetched but before the plugin is built.
    return new PartnershipPlugin(clientProvider.get(), (PartnershipConfigStore) delegateProvider.get(), sessionProvider.get());
  }
}
