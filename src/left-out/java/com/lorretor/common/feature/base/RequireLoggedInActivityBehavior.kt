/*
 * Finishes the activity whenever the user-forbidden bus emits. The observer registers itself on
 * the activity's lifecycle at construction and subscribes in onCreate. On each emission, delivered
 * on the main thread, it calls the router's start with the activity and null, then finishes the
 * activity. onDestroy disposes the subscription and unregisters the observer.
 */
package com.lorretor.common.feature.base

import Ob.n_2
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.UserForbiddenBus
import com.lorretor.crossplatform.feature.base.WebXActivity
import io.reactivex.rxjava3.disposables.Disposable
import navigation.ActivityRouter
import routing.ActivityRouterImpl
import scheduling.Schedulers
import schedulers.SchedulersImpl

class RequireLoggedInActivityBehavior(
    activity: WebXActivity,
    activityRouter: ActivityRouterImpl,
    private val userForbiddenBus: UserForbiddenBus,
    schedulers: SchedulersImpl
) : DefaultLifecycleObserver {

  /**
   * Starts disposed, so onDestroy can dispose it safely even if onCreate never subscribed.
   */
  private var disposable = Disposable.disposed()
  private val activity: AppCompatActivity = activity
  private val activityRouter: ActivityRouter = activityRouter
  private val schedulers: Schedulers = schedulers

  init {
    activity.lifecycle.addObserver(this)
  }

  override fun onCreate(owner: LifecycleOwner) {
    disposable = n_2(userForbiddenBus.relay.hide())
        .observeOn(schedulers.mainThread())
        .subscribe {
          activityRouter.start(activity, null)
          activity.finish()
        }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    disposable.dispose()
    activity.lifecycle.removeObserver(this)
  }
}
