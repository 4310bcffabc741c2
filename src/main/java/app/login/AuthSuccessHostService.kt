/*
 * Hosts the auth-success cross-platform service. Each notifyAuthSuccess request becomes a deferred
 * Single that runs a NotifyAuthSuccessCall with this service as its context. That call reads the
 * constructor dependencies and pushes its outcome into resultSubject. observeErrors re-exposes
 * resultSubject as a stream of capability events.
 */
package app.login

import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import capabilities.wrapSingle
import app.logging.TagLogTree
import app.login2.PostLoginHandler
import app.network2.OriginUrls
import app.preferences.UserContext
import app.preferences.UserContextManager
import app.signin.LogoutSession
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceClientProto.AuthSuccessService
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import app.pipeline.Processor as Capability
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class AuthSuccessHostService(
    val userContextManager: UserContextManager,
    val postLoginHandler: PostLoginHandler,
    val loginPreferences: LoginPreferences,
    val logoutSession: LogoutSession,
    val apiEndPoints: OriginUrls,
    options: BaseCrossplatformService.Options,
) :
    BaseCrossplatformService(options),
    AuthSuccessService,
    CapabilityEvents {

  companion object {
    /**
     * The tag is the class's simple name, and NotifyAuthSuccessCall also logs through this
     * instance.
     */
    val logger = TagLogTree(AuthSuccessHostService::class.java.simpleName)
  }

  /**
   * A PublishSubject replays nothing, so an observer only receives results emitted after it
   * subscribes.
   */
  val resultSubject: PublishSubject<AuthSuccessResult> = PublishSubject.create()

  /**
   * Single.defer runs the call body on each subscription, not when the capability is built.
   */
  override val notifyAuthSuccess: Capability<NotifyAuthSuccessRequest, NotifyAuthSuccessResponse> by
      wrapSingle { request: NotifyAuthSuccessRequest ->
        Single.defer(NotifyAuthSuccessCall(request, this))
      }

  /**
   * NoUserContext is emitted when no user context is stored; AuthSuccess carries the stored
   * context.
   */
  sealed class AuthSuccessResult : CapabilityEvents.Event {
    object NoUserContext : AuthSuccessResult()
    data class AuthSuccess(
        val userContext: UserContext,
        val isSignUp: Boolean,
        val suggestedRedirectUrl: String?
    ) : AuthSuccessResult()
  }

  // Exposes every auth success result as a capability event.
  override fun observeErrors(): Observable<CapabilityEvents.Event> {
    // The identity map only widens the element type, since Observable<AuthSuccessResult> is not an
    // Observable<Event>.
    return resultSubject.map<CapabilityEvents.Event> { it }
  }
}
