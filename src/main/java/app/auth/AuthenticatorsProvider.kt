package app.auth

import android.content.Intent
import app.signin.SignInResult
import com.lorretor.oauth.dto.OauthProto
import io.reactivex.Observable

/** The sign-in providers (Google, WeChat, QQ...) by platform, as the OAuth host service reads them. */
fun interface AuthenticatorsProvider {
  fun get(): Map<OauthProto.Platform, Authenticator>

  /** One provider: its sign-in results, and the activity results of its own request codes. */
  interface Authenticator {
    val authFlow: Observable<SignInResult>
    fun isRequestCodeHandled(requestCode: Int): Boolean
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
  }
}
