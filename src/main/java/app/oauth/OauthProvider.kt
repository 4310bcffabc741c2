/*
 * Describes an OAuth authenticator that signs in from an activity with requested permissions and
 * yields a single SignInResult, while authFlow streams results. Activity results come back through
 * isRequestCodeHandled and handleActivityResult, which are inherited from the authenticator
 * contract.
 */
package app.oauth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.auth.AuthenticatorsProvider
import app.signin.SignInResult
import com.lorretor.oauth.dto.OauthProto
import io.reactivex.Observable
import io.reactivex.Single

interface OauthProvider : AuthenticatorsProvider.Authenticator {
  override val authFlow: Observable<SignInResult>
  fun login(activity: AppCompatActivity, permissions: List<OauthProto.Permission>): Single<SignInResult>
  /**
   * Lets callers check whether this provider can be used before calling login.
   */
  fun isAvailable(): Boolean
  override fun isRequestCodeHandled(requestCode: Int): Boolean
  override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
