/*
 * Ties listening to WebXPageRefreshBus.refreshes to the owner's lifecycle: onCreate builds the
 * subscription, onDestroy calls b on it, and each refresh passes true to isVisible.
 */
package com.lorretor.crossplatform.feature

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import on.b_2
import scheduling.AppSchedulers
import webx.WebXPageRefreshBus
import yn.z_2

class WebXPageRefreshLifeCycleObserver(
    private val webXPageRefreshBus: WebXPageRefreshBus,
    private val schedulers: AppSchedulers,
) : DefaultLifecycleObserver {
    private var subscription: b_2 = qn.d_2.INSTANCE
    /**
     * Starts false and is only ever given true here, never reset.
     */
    private val isVisible = jo.a_2.C(false)

    override fun onCreate(owner: LifecycleOwner) {
        // Listens for refresh requests on the main thread until the owner is destroyed.
        subscription = z_2(webXPageRefreshBus.refreshes)
            .v(schedulers.mainThread())
            .x({ isVisible.c(true) }, rn.a_2.e, rn.a_2.c, rn.a_2.d)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Acts on whatever onCreate stored; if onCreate never ran, that is the initial
        // qn.d_2.INSTANCE.
        subscription.b()
    }
}
