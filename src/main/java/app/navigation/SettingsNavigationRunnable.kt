/*
 * An Rx Action that opens the request's path through activityRouter from the service's activity.
 * Its flags start a new task, clear the existing one and place it above home, so leaving it
 * returns to the home screen.
 */
package app.navigation

import android.content.Intent
import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto

class SettingsNavigationRunnable(
  val service: SessionServiceImpl,
  val request: SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest
) : Action {
  override fun run() {
    service.activityRouter.openUriInSection(
      service.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
