package app.navigation

import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto

class SettingsNavigationRunnable(
  val service: SessionHostPlugin,
  val request: SessionProto.CompleteSwitchUserAndNavigateToSettingsRequest
) : lt.a_2 {
  override fun run() {
    service.activityRouter.openUriInSection(
      service.currentActivity(),
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
