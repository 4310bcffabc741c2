package app.rx2

import com.lorretor.authn.client.AuthnCredentialsProto
import lt.h_2

class OauthLinkTokenFilter : h_2<Any> {
    /**
     * Same test as OauthLinkTokenMatcher; the WeChat login uses this one.
     */
    override fun test(it: Any): Boolean = it is AuthnCredentialsProto.OauthLinkTokenCredentials
}
