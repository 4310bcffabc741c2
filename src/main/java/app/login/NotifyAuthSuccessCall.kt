/*
 * Handles one notifyAuthSuccess request when the deferred Single is subscribed. With a stored user
 * context, it builds an AuthSuccess result and lets the post-login handler process it, then
 * replies success and publishes the result. Without one, it logs out, publishes NoUserContext and
 * replies with an error.
 */
package app.login

import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.AuthSuccessReason
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import io.reactivex.Single
import java.util.concurrent.Callable

class NotifyAuthSuccessCall(
    private val request: NotifyAuthSuccessRequest,
    private val service: AuthSuccessHostService,
) : Callable<Single<NotifyAuthSuccessResponse>> {

  override fun call(): Single<NotifyAuthSuccessResponse> {
    AuthSuccessHostService.logger.debug("[DebugLogin] notifyAuthSuccess($request)")
    val db = service.userContextManager.getUserContext()

    if (db != null) {
      // Any reason other than SIGNUP counts as a plain sign-in.
      val isSignUp = request.authReason == AuthSuccessReason.SIGNUP
      val suggestedRedirectUrl = request.suggestedRedirectUrl?.let {
        // Normalize the suggestedRedirectUrl to be a full URL on the site if it is relative.
        if (it.isNotEmpty() && it.startsWith("/")) {
          // Trimming avoids a double slash: an origin ending in "/" joined with "/home" yields the
          // origin followed by a single "/home".
          val baseUrl = service.apiEndPoints.siteOrigin.trimEnd('/')
          AuthSuccessHostService.logger.debug("[DebugLogin] normalizing relative URL: $it -> $baseUrl$it")
          baseUrl + it
        } else {
          // Empty and non-relative values pass through unchanged, and a null value stays null
          // through ?.let.
          it
        }
      }
      val result = AuthSuccessHostService.AuthSuccessResult.AuthSuccess(
          userContext = db,
          isSignUp = isSignUp,
          suggestedRedirectUrl = suggestedRedirectUrl
      )
      // onErrorComplete turns a handler failure into completion, so the reply is still a success
      // either way.
      return service.postLoginHandler
          .handleAuthSuccess(result)
          .onErrorComplete()
          .andThen(
              Single.just<NotifyAuthSuccessResponse>(
                  NotifyAuthSuccessResponse.NotifyAuthSuccessResult
              )
          )
          .doOnSuccess { service.resultSubject.onNext(result) }
    } else {
      AuthSuccessHostService.logger.debug("[DebugLogin] notifyAuthSuccess failed due to missing user context")
      // Logout runs before NoUserContext is published, so observers see the session already
      // cleared.
      service.logoutSession.logout()
      service.resultSubject
          .onNext(AuthSuccessHostService.AuthSuccessResult.NoUserContext)
      return Single.just<NotifyAuthSuccessResponse>(
          NotifyAuthSuccessResponse.NotifyAuthSuccessError.invoke(
              "user context was not set on native side"
          )
      )
    }
  }
}
