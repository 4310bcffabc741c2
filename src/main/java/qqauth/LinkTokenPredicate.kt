/*
 * Tests credentials and is true only for OAuth link-token credentials; every other kind gives
 * false.
 */
package qqauth

import com.lorretor.authn.client.AuthnCredentialsProto

object LinkTokenPredicate : (Any) -> Boolean {

    override fun invoke(credentials: Any): Boolean {
        return credentials is AuthnCredentialsProto.OauthLinkTokenCredentials
    }
}
