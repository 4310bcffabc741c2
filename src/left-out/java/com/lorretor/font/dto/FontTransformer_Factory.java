/*
 * Supplies FontTransformer objects for Dagger, with no dependencies. Create always returns the
 * single factory in InstanceHolder, and get builds a new transformer each time.
 */
package com.lorretor.font.dto;

import dagger.internal.Factory;

public final class FontTransformer_Factory implements Factory<FontTransformer> {

    public static final class InstanceHolder {
        public static final FontTransformer_Factory instance = new FontTransformer_Factory();
    }

    public static FontTransformer_Factory create() {
        return InstanceHolder.instance;
    }

    public static FontTransformer newInstance() {
        return new FontTransformer();
    }

    @Override
    public FontTransformer get() {
        return newInstance();
    }
}
