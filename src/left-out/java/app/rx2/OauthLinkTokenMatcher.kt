package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import lt.h_2

class OauthLinkTokenMatcher : h_2<Any> {
    /**
     * True for OauthLinkTokenCredentials and its subtypes; every other value fails.
     */
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
