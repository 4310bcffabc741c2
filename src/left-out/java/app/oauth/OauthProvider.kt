package app.oauth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.signin.SignInResult
import auth.AuthFlow
import com.lorretor.oauth.dto.OauthProto
import reactive.Observables

/**
 * Contract for one sign-in provider that runs its flow through an activity result.
 */
interface OauthProvider {
  fun getAuthFlow(): AuthFlow
  fun login(activity: AppCompatActivity, permissions: List<OauthProto.Permission>): Observables<SignInResult>
  fun isAvailable(): Boolean
  /**
   * Lets a caller route an activity result only to the provider that owns its request code.
   */
  fun isRequestCodeHandled(requestCode: Int): Boolean
  fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
