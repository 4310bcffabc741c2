/*
 * Registers a login result launcher with the activity result registry when the owning lifecycle is
 * created. It handles deep links by routing them through activityRouter on the io scheduler.
 */
package com.lorretor.crossplatform.auth.feature.v2

import Pb.Observable
import R3.Schedulers
import ac.ResultSubject
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorretor.deeplink.DeepLink
import e5.DeepLinkHandler
import e5.LoginResult
import H3.ActivityRouter
import j4.LoginResultCallback
import j4.LoginResultErrorCallback
import r6.UserContextManager

class LoginXResultLauncher(
    private val registry: ActivityResultRegistry,
    private val activityRouter: ActivityRouter,
    private val userContextManager: UserContextManager,
    private val schedulers: Schedulers
) : DefaultLifecycleObserver, DeepLinkHandler {
    /**
     * This is assigned only in onCreate, so reading it before the owner's onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginResultLauncher: ActivityResultLauncher<*>
    var loginResultSubject: ResultSubject<LoginResult>? = null

    override fun onCreate(owner: LifecycleOwner) {
        loginResultLauncher = registry.register(
            "loginResult",
            owner,
            LoginResultCallback(this),
            LoginResultErrorCallback(this)
        )
    }

    /**
     * defer delays activityRouter.execute(link) until something subscribes, and subscribeOn runs
     * that subscription on the io scheduler, so routing happens off the calling thread.
     */
    override fun handleDeepLink(link: DeepLink?): Observable<*> =
        Observable.defer { activityRouter.execute(link) }.subscribeOn(
            schedulers.io()
        )
}
