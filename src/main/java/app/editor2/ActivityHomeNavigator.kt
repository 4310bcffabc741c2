package app.editor2

import android.app.Activity
import android.content.Intent
import app.lifecycle.ActivityListener
import navigation.DeepLinkNavigator

class ActivityHomeNavigator(private val router: DeepLinkNavigator) : ActivityListener {

  override fun onActivityCreated(activity: Activity) {
    with(activity) {
      // finish() only marks this activity to close once the callback returns, so the home screen
      // is still opened from this context below.
      finish()

      // Clears the activities above an existing home screen.
      val clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP

      // Reuses the home screen if it is already on top.
      val singleTop = Intent.FLAG_ACTIVITY_SINGLE_TOP

      router.navigate(
        context = this,
        requestCode = clearTop.or(singleTop),
      )
    }
  }
}
