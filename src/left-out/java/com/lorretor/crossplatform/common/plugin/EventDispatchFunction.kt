/*
 * Sends one untyped call to a handler chosen by kind: attach a dialog state to the service's
 * activity, prepend a stroke event to the editor's draw events, log out and then open the cart, or
 * check whether an analytics event is a key of a map.
 */
package com.lorretor.crossplatform.common.plugin

import app.analytics4.GeTuiAnalyticsTracker
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartResponse
import dialogs.DialogState
import io.reactivex.Single
import app.navigation.NavigateToCartTask
import app.navigation.SessionHostPlugin

// kind selects which of the handlers below this function performs for target
class EventDispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any> {
  override fun invoke(value: Any?): Any = when (kind) {
    0 -> {
      val service = target as NotificationPermissionService
      // A null dialog state is skipped.
      val dialogState = value as DialogState?
      dialogState?.attach(service.activity)
      Unit
    }
    1 -> {
      val activity = target as EditorXV2Activity
      val event = value as StrokeEvent
      val drawEventsSubject = activity.drawEventStore.drawEventsSubject
      // The newest event goes first, so [b, a] plus c gives [c, b, a]; the !! throws if the
      // subject holds no value yet.
      drawEventsSubject.onNext(listOf(event) + drawEventsSubject.value!!)
      Unit
    }
    2 -> {
      val sessionHostPlugin = target as SessionHostPlugin
      val request = value as CompleteSwitchTeamAndNavigateToCartRequest
      // Navigation runs on the main thread, and only after the logout completes, before the
      // response is emitted.
      sessionHostPlugin.sessionChangesHandler
        .logout()
        .observeOn(sessionHostPlugin.schedulers.mainThread())
        .doOnComplete(NavigateToCartTask(sessionHostPlugin, request))
        .andThen(Single.just(CompleteSwitchTeamAndNavigateToCartResponse))
    }
    else -> {
      // Any kind other than 0, 1 or 2 returns this Boolean.
      val getuiEvent = value as GeTuiAnalyticsTracker.GetUiEvent
      (target as Map<*, *>).containsKey(getuiEvent.event)
    }
  }
}
