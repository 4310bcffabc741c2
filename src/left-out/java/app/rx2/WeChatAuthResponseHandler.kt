package app.rx2

import app.blobstorage.ActionHandler
import app.blobstorage.FunctionAdapter
import app.blobstorage.TaskMapper
import app.oauth.WeChatLoginCallback
import app.signin.SignInResult
import wechat.WeChatEventHandler
import wechat.WeChatLoginErrorHandler
import wechat.WeChatOauthProvider
import com.lorretor.authn.client.AuthnProto
import com.lorretor.oauth.dto.OauthProto
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * One class serves two roles: apply needs a ComposedVideoMapper target, and onResponse needs a
 * WeChatLoginCallback target.
 */
class WeChatAuthResponseHandler(
        val target: Any,
        val kind: Int
) : io.reactivex.functions.Function<Any, Any>, WeChatEventHandler.ResponseListener {

    override fun apply(p0: Any): Any = (target as ComposedVideoMapper).invoke(p0)

    override fun onResponse(response: BaseResp) {
        val callback = target as WeChatLoginCallback
        @Suppress("UNCHECKED_CAST")
        val emitter = callback.emitter as io.reactivex.SingleEmitter<Any>
        // Only ERR_OK with a SendAuth.Resp starts a login; cancel succeeds with BrowserClosed, and
        // every other case calls fail.
        when (response.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (response is SendAuth.Resp) {
                    val code = response.code
                    if (!emitter.b()) {
                        val provider = callback.provider as WeChatOauthProvider
                        val credentials = provider.authService.login(
                                AuthnProto.OauthCredentials.OauthCodeCredentials.invoke(
                                        code,
                                        OauthProto.Platform.WECHAT,
                                        OauthProto.OauthOrigin.ANDROID
                                )
                        )
                        // OauthLinkTokenFilter accepts only OauthLinkTokenCredentials results from
                        // the login.
                        val linkTokens = st.j_2(credentials, OauthLinkTokenFilter())
                        val result = st.t_2(linkTokens, FunctionAdapter(ActionHandler(provider, 3), 6))
                        provider.loginDisposable = du.d_2.j(
                                result,
                                WeChatLoginErrorHandler(emitter, provider),
                                TaskMapper(emitter, 2),
                                2
                        )
                    }
                } else {
                    callback.fail()
                }
            }
            // Cancelling is reported as a successful BrowserClosed result rather than through
            // fail, which keeps it apart from real errors.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (!emitter.b()) {
                    emitter.onSuccess(SignInResult.BrowserClosed)
                }
            }
            else -> {
                callback.fail()
            }
        }
    }
}
