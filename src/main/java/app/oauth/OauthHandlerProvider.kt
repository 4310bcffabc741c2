package app.oauth

import app.signin.SignInResult
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import io.reactivex.Single

/** Gives the OAuth host service its handler: it runs the sign-in (with the permissions) the page asks for. */
fun interface OauthHandlerProvider {
  fun get(): OauthHandler

  fun interface OauthHandler {
    fun requestPermissions(request: RequestPermissionsRequest): Single<SignInResult>
  }
}
