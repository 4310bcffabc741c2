/*
 * Builds BillingTransformer objects for Dagger. The factory stores a Provider of
 * LicensePriceExtractor when it is constructed, and each get call takes an extractor from that
 * provider and passes it through newInstance to the BillingTransformer constructor.
 */
package com.lorretor.billing.dto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingTransformer_Factory implements Factory<BillingTransformer> {
    private final Provider<LicensePriceExtractor> licensePriceExtractorProvider;

    public BillingTransformer_Factory(Provider<LicensePriceExtractor> licensePriceExtractorProvider) {
        this.licensePriceExtractorProvider = licensePriceExtractorProvider;
    }

    public static BillingTransformer_Factory create(Provider<LicensePriceExtractor> licensePriceExtractorProvider) {
        return new BillingTransformer_Factory(licensePriceExtractorProvider);
    }

    public static BillingTransformer newInstance(LicensePriceExtractor licensePriceExtractor) {
        return new BillingTransformer(licensePriceExtractor);
    }

    @Override
    public BillingTransformer get() {
        // The provider is asked again on every get, so whether transformers share one extractor
        // depends on that provider.
        return newInstance(this.licensePriceExtractorProvider.get());
    }
}
