package app.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import navigation.DeepLinkNavigator as ActivityRouter
import app.session.UserForbiddenBus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Activities can use this activity behaviour to enforce a user is logged in.
 * When the user is forbidden, the behaviour routes to a new session and finishes the activity.
 */
internal class RequireLoggedInBehavior(
    private val activity: AppCompatActivity,
    private val activityRouter: ActivityRouter,
    private val userForbiddenBus: UserForbiddenBus
) : DefaultLifecycleObserver {
  /**
   * Registers itself on construction, so creating the behaviour is enough to enable it.
   */
  init {
    activity.lifecycle.addObserver(this)
  }

  override fun onCreate(owner: LifecycleOwner) {
    // Monitor the user logout state from ON_CREATE until ON_DESTROY.
    owner.lifecycleScope.launch {
      // Only the first forbidden failure matters, since the activity finishes right after routing
      // to a new session.
      owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        userForbiddenBus.failures.first()
        // A new session: the sign-in, in a new task.
        activityRouter.routeDeepLink(activity, null)
        activity.finish()
      }
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Unregisters so the destroyed activity's lifecycle no longer holds this observer.
    activity.lifecycle.removeObserver(this)
  }
}
