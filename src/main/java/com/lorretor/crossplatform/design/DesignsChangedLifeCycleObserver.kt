package com.lorretor.crossplatform.design

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.sync.DesignsChangedBus
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions

/**
 * Translates webView design changes observed by [designsChangedBus] into the designsChanged boolean flag.
 */
internal class DesignsChangedLifeCycleObserver(private val designsChangedBus: DesignsChangedBus) :
    DefaultLifecycleObserver {
    // starts out as the already-disposed instance
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    /**
     * Set once any change arrives and never cleared here, so it means a change happened at some
     * point since onCreate.
     */
    internal var designsChanged = false

    /**
     * Error and completion go to the default handlers given here; a second onCreate would replace
     * the disposable without disposing the earlier subscription.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // subscribe with an onNext handler only
        disposable = designsChangedBus.designsChanged.subscribe(
            { designsChanged = true },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION
        )
    }

    /**
     * Disposing the initial instance is harmless when onCreate never ran.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposable.dispose()
    }
}
