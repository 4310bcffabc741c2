/*
 * Two callable mappers: one checks whether a Uri is an external app config deep link, and the
 * other turns OAuth link-token credentials into a sign-in result.
 */
package localexport

import android.net.Uri
import app.signin.SignInResult
import com.lorretor.authn.client.AuthnCredentialsProto.OauthLinkTokenCredentials
import com.lorretor.oauth.dto.OauthProto.Permission
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import weibo.WeiboSignInProvider

data class ExternalAppConfigUriFilter(private val deepLinkParser: ExternalAppConfigDeepLinkParser) {
  /**
   * The custom scheme matches on its host alone, with any path; every other scheme except https,
   * such as http, is rejected.
   */
  operator fun invoke(uri: Uri): Boolean =
    if (uri.scheme == "com.lorretor.editor" && uri.host == "external-app-config") {
      true
    } else if (uri.scheme == "https") {
      // https links must point at a known host and a supported path
      deepLinkParser.apiHostMatcher.matches(uri.toString().toHttpUrlOrNull()) &&
        uri.path in ExternalAppConfigDeepLinkParser.SUPPORTED_PATHS
    } else {
      false
    }
}

data class ResultMapper(private val weiboSignInProvider: WeiboSignInProvider)  {
  /**
   * Only the token is read, and the required permission is always basic profile alone.
   */
  operator fun invoke(
    credentials: OauthLinkTokenCredentials,
  ) = SignInResult.CodeReceived(
    token = credentials.token,
    requiredPermissions = listOf(Permission.GET_BASIC_PROFILE),
    optionalPermissions = emptyList(),
    externalSignInProvider = null,
  )
}
