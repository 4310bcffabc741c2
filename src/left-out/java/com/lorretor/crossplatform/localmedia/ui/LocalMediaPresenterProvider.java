/*
 * Dagger factory that assembles a CameraOpenerImpl from a CameraLauncher factory and three
 * providers. Each get call asks every provider for a value again, so whether instances are reused
 * depends on how those providers are scoped.
 */
package com.lorretor.crossplatform.localmedia.ui;

import app.permissions.BannerProvider;

import com.lorretor.permissions.TopBanner;

import dagger.internal.Provider;


import permissions.PermissionRequester;

import permissions.StoragePermissionsHolder;

import tracking.ProviderFactory;

public final class LocalMediaPresenterProvider implements dagger.internal.Factory {
    public final dagger.internal.Factory presenterFactory;
    public final Provider<PermissionRequester> helper;
    public final Provider<StoragePermissionsHolder> localMediaRepository;
    public final Provider<hn.i_2<TopBanner>> topBannerProvider;

    public LocalMediaPresenterProvider(dagger.internal.Factory presenterFactory, BannerProvider helper, ProviderFactory localMediaRepository, Provider topBannerProvider) {
        this.presenterFactory = presenterFactory;
        // The BannerProvider is retyped through an unchecked raw cast, so no check happens here,
        // and a mismatched value surfaces only once it is used as a PermissionRequester.
        this.helper = (Provider<PermissionRequester>) (Provider) helper;
        this.localMediaRepository = localMediaRepository;
        this.topBannerProvider = topBannerProvider;
    }

    @Override // dagger.internal.Factory
    public Object get() {
        // presenterFactory.a must hold a CameraLauncher.CameraLauncherFactory, and this cast runs
        // on every get.
        return new CameraOpenerImpl((CameraLauncher.CameraLauncherFactory) this.presenterFactory.a, helper.get(), localMediaRepository.get(), topBannerProvider.get());
    }
}
