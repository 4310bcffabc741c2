/*
 * Handles a failed WeChat login by logging the error and completing the sign-in Single
 * successfully with a NATIVE_OAUTH_FAILED failure whose message names WeChat. The caller therefore
 * receives a Failure value rather than an Rx error, and the original throwable is not attached to
 * the exception.
 */
package wechat

import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.wechat.R as WechatR
import app.signin.OauthErrorType
import app.signin.SignInResult

class LoginErrorHandler(
    private val emitter: io.reactivex.SingleEmitter<SignInResult>,
    private val wechatLogin: WeChatOauthProvider
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        WeChatOauthProvider.LOG.logError(error)
        val result =
                SignInResult.Failure(
                        OauthSignInException(
                                OauthErrorType.NATIVE_OAUTH_FAILED,
                                wechatLogin.strings.formatString(
                                        R.string.login_x_native_oauth_failed_error,
                                        wechatLogin.strings.formatString(
                                                WechatR.string.login_x_platform_wechat)),
                                null))
        // RxJava ignores onSuccess on an emitter that is already disposed or terminated, so a late
        // error has no effect.
        emitter.onSuccess(result)
    }
}
