/*
 * Pairs two dagger Providers that MessageBusNegotiatorFactory unpacks when it builds a negotiator,
 * and each constructor fixes which argument lands in which field.
 */
package com.lorretor.crossplatform.core.bus;

import dagger.internal.Provider;

import app.injection.ServiceBindingFactory;

import app.injection.SpecificationPreferencesProvider;

import app.media4.StorageProvider;

public final class ProviderPair {
    public final Provider negotiatorProvider;
    public final Provider sessionIdProvider;

    public ProviderPair(ServiceBindingFactory bindingFactory, StorageProvider storageProvider) {
        this.sessionIdProvider = bindingFactory;
        this.negotiatorProvider = storageProvider;
    }

    /**
     * Stores its SpecificationPreferencesProvider argument in negotiatorProvider, matching the
     * cast in MessageBusNegotiatorFactory.create, and stores the other Provider in
     * sessionIdProvider.
     */
    public ProviderPair(SpecificationPreferencesProvider sessionIdProvider, Provider negotiatorProvider) {
        this.negotiatorProvider = sessionIdProvider;
        this.sessionIdProvider = negotiatorProvider;
    }
}
