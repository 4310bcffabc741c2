package login

import app.oauth.OauthProvider
import app.signin.SignInResult
import app.wechat.WechatListener
import io.reactivex.SingleEmitter

/** A WeChat sign-in waiting for its answer: the wrapper ends [emitter] through [provider]. */
class LoginCallback(val emitter: SingleEmitter<SignInResult>, val provider: OauthProvider) : WechatListener
