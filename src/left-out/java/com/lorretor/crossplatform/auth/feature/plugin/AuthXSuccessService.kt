/*
 * Connects cross-platform auth success calls to native observers. notifyAuthSuccess builds a
 * handler-backed source for each request. states() exposes authSuccessSubject mapped to provider
 * statuses. That subject is the one piece of shared state, and any AuthState emitted into it
 * reaches every current states() subscriber.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import a8.AuthStateMapper
import ai.unaryServiceRequest
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceClientProto
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto
import ed.UserContextManager
import ed.UserInfo
import h9.AuthSuccessProvider
import app.pipeline.Processor as Capability
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import q8.NotifyAuthSuccessHandler
import zn.NotifyAuthSuccessObservable

class AuthXSuccessService(
    private val userContextManager: UserContextManager,
    options: CrossplatformGeneratedService.ServiceOptions,
) : AuthSuccessHostServiceClientProto.AuthSuccessService(options), AuthSuccessProvider {

  /**
   * A PublishSubject replays nothing, so subscribers miss any state emitted before they subscribe.
   * It is public, so code outside this class can emit into it.
   */
  val authSuccessSubject: PublishSubject<AuthState> = PublishSubject.create()

  /**
   * Each call returns a new mapped stream over the same subject, and AuthStateMapper converts
   * every emission.
   */
  override fun states(): Observable<AuthSuccessProvider.Status> =
      authSuccessSubject.map(AuthStateMapper.INSTANCE)

  override val notifyAuthSuccess: Capability<AuthSuccessServiceProto.NotifyAuthSuccessRequest, AuthSuccessServiceProto.NotifyAuthSuccessResponse> by
      unaryServiceRequest { request ->
        // The handler does the work once the returned source is subscribed to
        NotifyAuthSuccessObservable(NotifyAuthSuccessHandler(this, request, 0))
      }

  /**
   * Sealed, so the set of states is closed: Idle, or a success that carries the user.
   */
  sealed class AuthState : AuthSuccessProvider.Status {
    object Idle : AuthState()
    /**
     * isSignUp tells a sign-up apart from a login. Data-class equality compares both fields.
     */
    data class AuthSuccess(val userInfo: UserInfo, val isSignUp: Boolean) : AuthState()
  }
}
