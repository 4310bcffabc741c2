/*
 * Builds DesignTransformer objects for Dagger. The factory stores a Provider of DoctypeTransformer
 * when it is constructed, and each get call takes a doctype transformer from that provider and
 * passes it through newInstance to the DesignTransformer constructor.
 */
package com.lorretor.design.dto;

import shared.app.doctype.transform.DoctypeTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignTransformer_Factory implements Factory<DesignTransformer> {
    private final Provider<DoctypeTransformer> doctypeTransformerProvider;

    public DesignTransformer_Factory(Provider<DoctypeTransformer> doctypeTransformerProvider) {
        this.doctypeTransformerProvider = doctypeTransformerProvider;
    }

    public static DesignTransformer_Factory create(Provider<DoctypeTransformer> doctypeTransformerProvider) {
        return new DesignTransformer_Factory(doctypeTransformerProvider);
    }

    public static DesignTransformer newInstance(DoctypeTransformer doctypeTransformer) {
        return new DesignTransformer(doctypeTransformer);
    }

    @Override
    public DesignTransformer get() {
        // The provider is asked again on every get, so whether designs share one doctype
        // transformer depends on that provider.
        return newInstance(this.doctypeTransformerProvider.get());
    }
}
