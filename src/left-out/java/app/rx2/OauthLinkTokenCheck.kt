package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import lt.h_2

class OauthLinkTokenCheck : h_2<Any> {
    /**
     * Returns false for every value that is not OauthLinkTokenCredentials or a subtype.
     */
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
