package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import io.reactivex.functions.Predicate

/**
 * Rx predicate passing only OAuth link-token credentials and rejecting every other value.
 */
class OauthLinkTokenCheck : Predicate<Any> {
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
