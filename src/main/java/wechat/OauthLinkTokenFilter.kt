/*
 * A predicate that is true only for OauthLinkTokenCredentials instances and false for any other
 * value.
 */
package wechat

import com.lorretor.authn.client.AuthnCredentialsProto.OauthLinkTokenCredentials

object OauthLinkTokenFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = it is OauthLinkTokenCredentials
}
