/*
 * Sends one untyped call to one of three handlers, chosen by kind: a notification-permission
 * check, cancelling a stylus stroke in the editor, or signing out. Each branch casts target and
 * value to the types it expects, so a mismatched pair fails with ClassCastException.
 */
package com.lorretor.crossplatform.common.plugin

import account.LogoutCleanup
import com.lorretor.crossplatform.dto.HostPermissionsProto.PermissionSetState
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.SignOutResponse
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import io.reactivex.Single
import app.navigation.NavigateToHomeTask
import app.navigation.SessionHostPlugin

// kind selects which of the handlers below this function performs for target
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any> {
  /**
   * Any kind other than 0 or 1 falls through to the sign-out branch.
   */
  override fun invoke(value: Any?): Any = when (kind) {
    0 -> {
      val notificationPermissionService = target as NotificationPermissionService
      val settingsOpened = value as Boolean
      if (settingsOpened) {
        // firstOrError turns an empty subject into an error, and onErrorComplete turns any error
        // into completion, so the callable still runs once the wait ends.
        val permissionStateChanged = notificationPermissionService.permissionStateSubject
          .firstOrError()
          .ignoreElement()
          .onErrorComplete()
        permissionStateChanged.andThen(
          Single.fromCallable(NotificationPermissionCallable(notificationPermissionService, 0)),
        )
      } else {
        // When settings were not opened, the answer is DENIED_FOREVER and the service is not
        // consulted.
        Single.just(PermissionSetState.DENIED_FOREVER)
      }
    }
    1 -> {
      val activity = target as EditorXV2Activity
      val request = value as StrokeCancelEvent
      val stylusView = activity.binding.stylusView
      if (request is StrokeCancelEvent.Reset) {
        stylusView.clearStroke()
      } else if (request is StrokeCancelEvent.CancelStroke) {
        val currentStroke = stylusView.currentStroke
        // A cancel for an older stroke, or one that arrives with no stroke in progress, leaves the
        // view as it is, while Reset always clears.
        if (currentStroke != null && request.strokeId == currentStroke.timestamp) {
          stylusView.clearStroke()
        }
      }
      Unit
    }
    else -> {
      val sessionHostPlugin = target as SessionHostPlugin
      val request = value as SignOutRequest
      val sessionChangesHandler = sessionHostPlugin.sessionChangesHandler
      val allSessions = request.allSessions
      val logoutService = sessionChangesHandler.logoutService
      // Cleanup runs on both success and error, but navigation home and the SignOutResponse follow
      // only a successful completion, so a failed logout reaches the caller as an error.
      logoutService.profileClient
        .logoutUser(
          LogoutUserApiRequest(
            allSessions,
            LogoutUserApiRequest.LogoutUserScope.ALL_USERS,
            LogoutUserApiRequest.LogoutSessionScope.ALL_SESSIONS,
          ),
        )
        .doOnTerminate(LogoutCleanup(logoutService))
        .subscribeOn(sessionChangesHandler.schedulers.io())
        .doOnComplete(NavigateToHomeTask(sessionHostPlugin))
        .toSingleDefault(SignOutResponse)
    }
  }
}
