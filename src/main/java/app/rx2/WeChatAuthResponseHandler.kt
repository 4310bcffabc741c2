/*
 * Finishes a WeChat sign-in from WeChat's reply by completing the callback's emitter. For a
 * successful auth reply, the provider's login service exchanges the reply's code for credentials.
 * Those credentials are narrowed to OAuth link tokens and mapped to a code-received result, and
 * the subscription is kept on the provider. A cancel completes with a browser-closed result. Any
 * other error code, or a success reply that is not an auth reply, goes to the provider's
 * emitLoginResult with null.
 */
package app.rx2

import app.signin.SignInResult
import login.LoginCallback
import wechat.LoginErrorHandler
import wechat.WeChatEventHandler
import wechat.WeChatOauthProvider
import com.lorretor.authn.client.AuthnProto
import com.lorretor.oauth.dto.OauthProto
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Ends a WeChat sign-in with WeChat's answer (the wrapper sets it for a sign-in). Its other role, an R8-merged
 * mapper of the left-out ComposedVideoMapper, is not built.
 */
class WeChatAuthResponseHandler(
        val target: LoginCallback
) : WeChatEventHandler.ResponseListener {

    override fun onResponse(response: BaseResp) {
        val callback = target
        val emitter = callback.emitter
        when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (response is SendAuth.Resp) {
                    val code = response.code
                    // Skips the token exchange once the sign-in is disposed, so no subscription is
                    // made for an abandoned request.
                    if (!emitter.isDisposed) {
                        val provider = callback.provider as WeChatOauthProvider
                        val credentials = provider.loginService.createOauthLinkToken(
                                AuthnProto.OauthCredentials.OauthCodeCredentials.invoke(
                                        code,
                                        OauthProto.Platform.WECHAT,
                                        OauthProto.OauthOrigin.ANDROID
                                )
                        )
                        val linkTokens = credentials.filter(OauthLinkTokenFilter())
                        // The link token is the code the page signs in with.
                        val result = linkTokens.map<SignInResult> {
                            SignInResult.CodeReceived(it.token,
                                    listOf(OauthProto.Permission.GET_BASIC_PROFILE), emptyList(), null)
                        }
                        // Stored on the provider; service errors go to LoginErrorHandler with the
                        // same emitter and provider.
                        provider.disposable = result.subscribe(
                                { emitter.onSuccess(it) },
                                LoginErrorHandler(emitter, provider)
                        )
                    }
                } else {
                    callback.fail()
                }
            }
            // User cancel counts as an outcome, not a failure: it succeeds with BrowserClosed.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(SignInResult.BrowserClosed)
                }
            }
            else -> {
                callback.fail()
            }
        }
    }

    /** A native failure: the provider ends the sign-in with it. */
    private fun LoginCallback.fail() = (provider as WeChatOauthProvider).emitLoginResult(emitter, null)
}
