package profile

import app.media.ConvertingFunction
import com.lorretor.authn.client.AuthnProto
import functions.IndexedFunction
import vt.s_2

public final class OauthLinkTokenClient constructor(
      private val profileClient: app.profile.ProfileApi,
) {
      /**
       * Builds the request from the credentials and wraps the profile call in s_2 with a
       * converting function.
       */
      public fun createOauthLinkToken(
            credentials: com.lorretor.authn.client.AuthnProto.OauthCredentials,
      ): s_2<*, *> {
            val requestBody = AuthnProto.CreateOauthLinkTokenRequest.invoke(
                  oauthCredentials = credentials,
            )
            // The arguments to ConvertingFunction and IndexedFunction are passed through as they
            // stand.
            return s_2(
                  profileClient.createOauthLinkToken(requestBody),
                  ConvertingFunction(IndexedFunction(1), 2),
            )
      }
}
