package com.lorretor.crossplatform.feature.base;

import androidx.lifecycle.LifecycleOwner;

import app.blobstorage.MultiStepFunction;

import com.lorretor.crossplatform.core.bus.PageReloadBus;

import reload.PageReloadBusHolder;

/**
 * Creates page-reload observers that pull their PageReloadBus from the holder at create time.
 */
public final class ChildPresenterProvider implements WebXPageReloadLifeCycleObserver.WebXPageReloadLifeCycleObserverFactory {
    public final PageReloadBusHolder busProvider;

    public ChildPresenterProvider(PageReloadBusHolder busProvider) {
        this.busProvider = busProvider;
    }

    /**
     * Wraps a new instance with InstanceFactory.create so it can be used where a Factory is expected.
     */
    public static dagger.internal.Factory createFactory(PageReloadBusHolder busProvider) {
        return dagger.internal.InstanceFactory.create(new ChildPresenterProvider(busProvider));
    }

    @Override // com.lorretor.crossplatform.feature.base.WebXPageReloadLifeCycleObserver.WebXPageReloadLifeCycleObserverFactory
    public WebXPageReloadLifeCycleObserver create(LifecycleOwner owner, MultiStepFunction loader, WebXActivity$LoadingState loadingState) {
        // The holder's provider must be a dagger.internal.Provider that returns a PageReloadBus, or the casts throw
        // ClassCastException.
        return new WebXPageReloadLifeCycleObserver((PageReloadBus) ((dagger.internal.Provider) this.busProvider.provider).get(), owner, loader, loadingState);
    }
}
