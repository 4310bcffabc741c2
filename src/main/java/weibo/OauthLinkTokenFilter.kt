/*
 * Predicate that is true only for OauthLinkTokenCredentials instances.
 */
package weibo

import com.lorretor.authn.client.AuthnCredentialsProto

object OauthLinkTokenFilter : Function1<Any, Boolean> {
    override operator fun invoke(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
