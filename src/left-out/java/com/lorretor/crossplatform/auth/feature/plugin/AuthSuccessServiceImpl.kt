/*
 * Lets the cross-platform side report a finished login or sign-up to the host. A call to
 * notifyAuthSuccess reads the current user context and hands it to the post-login handler. It then
 * pushes an AuthSuccess event onto a relay, carrying that context and the request's sign-up flag.
 * Host code observes these events through authSuccessEvents.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceClientProto
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import app.pipeline.Processor as Capability
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import loginprefs.LoginPreferences
import logout.LogoutSession
import postlogin.PostLoginHandler
import services.ServiceEvents
import services.capability
import usercontext.UserContext
import usercontext.UserContextManager

class AuthSuccessServiceImpl(
  private val userContextManager: UserContextManager,
  private val postLoginHandler: PostLoginHandler,
  private val loginPreferences: LoginPreferences,
  private val logoutSession: LogoutSession,
  options: CrossplatformGeneratedService.ServiceOptions,
) : AuthSuccessHostServiceClientProto.AuthSuccessService,
  CrossplatformGeneratedService(options),
  ServiceEvents {

  /**
   * Events published on authSuccessEvents; AuthSuccess pairs the user context with whether the
   * flow was a sign-up.
   */
  sealed class AuthSuccessEvent : ServiceEvents.ServiceEvent {
    data class AuthSuccess(
      val userContext: UserContext,
      val isSignUp: Boolean,
    ) : AuthSuccessEvent()

    object AuthSuccessUnspecified : AuthSuccessEvent()
  }

  /**
   * A PublishSubject keeps no history, so a subscriber to authSuccessEvents only receives events
   * emitted after it subscribes.
   */
  private val authSuccessRelay = PublishSubject.create<AuthSuccessEvent>()

  override val notifyAuthSuccess: Capability<NotifyAuthSuccessRequest, NotifyAuthSuccessResponse> by capability { request ->
    Single.defer {
      val userContext = userContextManager.currentUserContext()
      postLoginHandler.onLoginSuccess(userContext)
      // Emitted after onLoginSuccess has been called, so observers see the event only once the
      // handler has been invoked with the same context.
      authSuccessRelay.onNext(
        AuthSuccessEvent.AuthSuccess(userContext, request.isSignUp),
      )
      Single.just(NotifyAuthSuccessResponse)
    }
  }

  // Widens the relay's events to the generic service event type
  override val authSuccessEvents: Observable<ServiceEvents.ServiceEvent>
    get() = authSuccessRelay.map { it }
}
