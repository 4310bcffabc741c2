package profile

import com.lorretor.authn.client.AuthnCredentialsProto
import com.lorretor.authn.client.AuthnProto
import io.reactivex.Single
import retrofit2.HttpException

public final class OauthLinkTokenClient constructor(
      private val profileClient: app.profile.ProfileApi,
) {
      /**
       * Builds the request from the credentials and maps the profile call's response to the link token credentials;
       * a response that is no success fails with its HTTP error.
       */
      public fun createOauthLinkToken(
            credentials: com.lorretor.authn.client.AuthnProto.OauthCredentials,
      ): Single<AuthnCredentialsProto.OauthLinkTokenCredentials> {
            val requestBody = AuthnProto.CreateOauthLinkTokenRequest.invoke(
                  credentials = credentials,
            )
            return profileClient.createOauthLinkToken(requestBody).map {
                  if (it.isSuccessful) it.body()!!.credentials else throw HttpException(it)
            }
      }
}
