/*
 * Turns a browser navigation action into a sign-in result for one platform, by returning a lambda
 * that maps a NavigationAction to a SignInResult. A redirect URI is read through its query
 * parameters, and permission names are converted to Permission values with valueOf. A dismissal
 * counts as the browser being closed, and an ignored action counts as a failure with no cause.
 */
package app.media

import app.provider2.NavigationAction
import app.signin.BrowserAuthDependencies
import app.signin.SignInResult
import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.oauth.dto.OauthProto.Platform

internal fun BrowserAuthDependencies.parseSignInResult(platform: Platform) =
  { navigationAction: NavigationAction ->
    when (navigationAction) {
      is NavigationAction.OpenUri -> {
        val uri = navigationAction.uri

        when {
          // The code is checked before the idToken, so a URI that carries both becomes
          // CodeReceived. In either branch, a permission name that matches no Permission constant
          // makes valueOf throw instead of returning a result.
          uri.queryParameterNames.contains("code") -> {
            SignInResult.CodeReceived(
              code = uri.getQueryParameter("code")!!,
              grantedPermissions = uri.getQueryParameters("grantedPermissions")
                .map { permission -> Permission.valueOf(permission) },
              deniedPermissions = uri.getQueryParameters("deniedPermissions")
                .map { permission -> Permission.valueOf(permission) },
              hashedUserId = uri.getQueryParameter("hashedUserId")
            )
          }
          uri.queryParameterNames.contains("idToken") -> {
            // Only this branch records the platform; the code branch leaves it out.
            SignInResult.Success(
              idToken = uri.getQueryParameter("idToken")!!,
              platformType = platform,
              grantedPermissions = uri.getQueryParameters("grantedPermissions")
                .map { permission -> Permission.valueOf(permission) },
              deniedPermissions = uri.getQueryParameters("deniedPermissions")
                .map { permission -> Permission.valueOf(permission) },
              hashedUserId = uri.getQueryParameter("hashedUserId")
            )
          }
          else -> {
            // A redirect with neither a code nor an idToken is reported the same way as the user
            // closing the browser, not as a failure.
            SignInResult.BrowserClosed
          }
        }
      }
      NavigationAction.Dismiss -> {
        SignInResult.BrowserClosed
      }
      NavigationAction.Ignore -> {
        // An ignored action has no exception to pass along, so the failure's throwable is null.
        SignInResult.Failure(
          throwable = null
        )
      }
    }
  }
