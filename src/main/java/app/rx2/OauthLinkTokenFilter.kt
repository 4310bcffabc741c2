/*
 * Rx predicate that keeps only OAuth link-token credentials; the WeChat response handler filters
 * with it.
 */
package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import io.reactivex.functions.Predicate

class OauthLinkTokenFilter : Predicate<Any> {
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
