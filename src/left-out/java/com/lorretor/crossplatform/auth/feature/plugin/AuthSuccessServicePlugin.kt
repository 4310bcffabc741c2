/*
 * Lets the cross-platform layer report a completed sign-in or sign-up, and relays that report to
 * host code as a plugin event. Each notifyAuthSuccess call pushes an AuthSuccess, holding the
 * current user context and the sign-up flag, into authSuccessSubject. The events() method exposes
 * that stream.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import ac.d_2
import capability.handler
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceClientProto
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import io.reactivex.Observable
import io.reactivex.Single
import plugin.PluginEventSource
import user.UserContext
import user.UserContextManager

class AuthSuccessServicePlugin(
  private val userContextManager: UserContextManager,
  options: CrossplatformGeneratedService.Options,
) : AuthSuccessHostServiceClientProto.AuthSuccessService(options), PluginEventSource {

  private val authSuccessSubject = d_2.create<AuthSuccessState>()

  override val notifyAuthSuccess by handler<NotifyAuthSuccessRequest, NotifyAuthSuccessResponse> { request ->
    Single.defer {
      authSuccessSubject.accept(
        AuthSuccessState.AuthSuccess(
          userContextManager.userContext,
          request.isSignUp,
        ),
      )
      Single.just(NotifyAuthSuccessResponse())
    }
  }

  override fun events(): Observable<PluginEventSource.Event> {
    // The explicit type argument widens each AuthSuccessState to PluginEventSource.Event without
    // altering it.
    return authSuccessSubject.map<PluginEventSource.Event> { it }
  }

  sealed class AuthSuccessState : PluginEventSource.Event {
    object Idle : AuthSuccessState()
    data class AuthSuccess(
      val userContext: UserContext,
      val isSignUp: Boolean
    ) : AuthSuccessState()
  }
}
