/*
 * Declares a class that is both a lifecycle observer and the app's session initializer, with a
 * companion-held logger tagged by the class's simple name.
 */
package com.lorretor.deeplink.branch

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import shared.app.deeplink.branch.BranchSessionInitializer
import shared.app.deeplink.branch.BranchSessionResult
import logging.Logger

class BranchSessionInitializerImpl : DefaultLifecycleObserver, BranchSessionInitializer {
    override fun initialize(): Unit = throw NullPointerException()

    override fun sessionResults(): Observable<BranchSessionResult> = throw NullPointerException()

    override fun onStart(owner: LifecycleOwner): Unit = throw NullPointerException()

  companion object {
    // Created once per class rather than per instance, since it sits in the companion object.
    private val tag = Logger(BranchSessionInitializerImpl::class.java.simpleName)
  }
}
