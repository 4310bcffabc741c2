/*
 * Models each outcome of an OAuth sign-in as a sealed hierarchy, so a when over it can cover every
 * case. Failure and the two objects define value equality, while Initial, Success and CodeReceived
 * keep identity equality, so two separately built instances with equal fields are not equal.
 */
package app.signin

import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.oauth.dto.OauthProto.Platform

sealed class SignInResult {
  class Initial : SignInResult()

  class Failure(error: OauthSignInException?) : SignInResult() {
    /**
     * The error is taken as OauthSignInException but exposed as Throwable.
     */
    val error: Throwable? = error

    /**
     * Two Failure results are equal only when their errors are equal, compared with the error's
     * own equals.
     */
    override fun equals(other: Any?): kotlin.Boolean {
      if (this === other) return true
      if (other !is Failure) return false

      return error == other.error
    }

    override fun hashCode(): kotlin.Int {
      // A null error hashes to 0, and two Failures with null errors are equal.
      return error.hashCode()
    }

    override fun toString(): kotlin.String {
      return "Failure(error=$error)"
    }
  }

  class Success(
      val idToken: String,
      val platform: Platform,
      val permissionsGranted: ArrayList<Permission>,
      val permissionsDenied: ArrayList<Permission>,
      val errorMessage: String?
  ) : SignInResult()

  class CodeReceived(
      val code: String,
      val permissionsGranted: List<Permission>,
      val permissionsDenied: List<Permission>,
      val errorMessage: String?
  ) : SignInResult()

  object BrowserClosed : SignInResult() {
    override fun equals(other: Any?): kotlin.Boolean {
      if (this === other) return true
      return other is BrowserClosed
    }

    /**
     * A fixed constant stays consistent with equals, since only this one instance is equal to it.
     */
    override fun hashCode(): kotlin.Int = 914500835

    override fun toString(): kotlin.String {
      return "BrowserClosed"
    }
  }

  object NoNetworkConnection : SignInResult() {
    override fun equals(other: Any?): kotlin.Boolean {
      if (this === other) return true
      return other is NoNetworkConnection
    }

    override fun hashCode(): kotlin.Int = -1135267110

    override fun toString(): kotlin.String {
      return "NoNetworkConnection"
    }
  }
}
