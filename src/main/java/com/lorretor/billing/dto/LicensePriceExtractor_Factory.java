/*
 * Supplies LicensePriceExtractor objects for Dagger, with no dependencies. Create returns the
 * single factory held in InstanceHolder, and each get builds a new extractor, the type
 * BillingTransformer_Factory takes through its provider.
 */
package com.lorretor.billing.dto;

import dagger.internal.Factory;

public final class LicensePriceExtractor_Factory implements Factory<LicensePriceExtractor> {

    public static final class InstanceHolder {
        public static final LicensePriceExtractor_Factory instance = new LicensePriceExtractor_Factory();
    }

    public static LicensePriceExtractor_Factory create() {
        return InstanceHolder.instance;
    }

    public static LicensePriceExtractor newInstance() {
        return new LicensePriceExtractor();
    }

    @Override
    public LicensePriceExtractor get() {
        return newInstance();
    }
}
