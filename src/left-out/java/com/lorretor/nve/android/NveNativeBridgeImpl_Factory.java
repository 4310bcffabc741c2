/*
 * Makes NveNativeBridgeImpl objects for dagger. create() wraps an AssetManager provider, and each
 * get() reads an AssetManager from that provider and hands it to newInstance, which calls the
 * constructor.
 */
package com.lorretor.nve.android;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NveNativeBridgeImpl_Factory implements Factory<NveNativeBridgeImpl> {
    private final Provider<AssetManager> assetManagerProvider;

    /**
     * The constructor is private, so create() is the only way to obtain this factory.
     */
    private NveNativeBridgeImpl_Factory(Provider<AssetManager> assetManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
    }

    @Override
    public NveNativeBridgeImpl get() {
        return newInstance(assetManagerProvider.get());
    }

    public static NveNativeBridgeImpl_Factory create(Provider<AssetManager> assetManagerProvider) {
        return new NveNativeBridgeImpl_Factory(assetManagerProvider);
    }

    public static NveNativeBridgeImpl newInstance(AssetManager assetManager) {
        return new NveNativeBridgeImpl(assetManager);
    }
}
