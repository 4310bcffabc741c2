/*
 * Rx predicate matching only OAuth link-token credentials, dropping any other value.
 */
package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import io.reactivex.functions.Predicate

class OauthLinkTokenMatcher : Predicate<Any> {
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
