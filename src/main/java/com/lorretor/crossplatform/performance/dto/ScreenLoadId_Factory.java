/*
 * Dagger factory for ScreenLoadId. create returns one shared factory that Holder initializes on
 * first access, and get and newInstance each build a new ScreenLoadId with no dependencies.
 */
package com.lorretor.crossplatform.performance.dto;

import dagger.internal.Factory;

public final class ScreenLoadId_Factory implements Factory<ScreenLoadId> {

    public static final class Holder {
        public static final ScreenLoadId_Factory instance = new ScreenLoadId_Factory();
    }

    public static ScreenLoadId_Factory create() {
        return Holder.instance;
    }

    public static ScreenLoadId newInstance() {
        return new ScreenLoadId();
    }

    @Override // dagger.internal.Factory
    public ScreenLoadId get() {
        return newInstance();
    }
}
