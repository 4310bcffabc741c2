/*
 * Provides WeChat as an OAuth sign-in option. login returns an immediate APP_NOT_INSTALLED failure
 * when WeChat is unavailable. Otherwise it creates a Single whose emitter is handed to the wrapper
 * inside a LoginCallback, and the wrapper's login handler or emitLoginResult completes it later.
 * emitLoginResult pushes each result both to resultSubject, which authFlow exposes, and to the
 * waiting emitter. The not-available branch of login returns its failure directly and bypasses
 * resultSubject.
 */
package wechat

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.common.wechat.WeChatNotInstalledException
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.wechat.R as WechatR
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.oauth.OauthProvider
import profile.OauthLinkTokenClient
import app.share2.WechatWrapper
import app.signin.OauthErrorType
import app.signin.SignInResult
import login.LoginCallback

class WeChatOauthProvider(
    val weChatWrapper: WechatWrapper,
    val loginService: OauthLinkTokenClient,
    val strings: LocalizedStringFormatter
) : OauthProvider {

    val resultSubject: PublishSubject<SignInResult> = PublishSubject.create()
    var disposable: Disposable? = null

    /**
     * Both wrapper checks must pass. In WeChatWrapperImpl the first is the WeChat install check
     * and the second is the result of registering appId.
     */
    override fun isAvailable(): Boolean = weChatWrapper.isSupported() && weChatWrapper.isAppInstalled()

    override fun login(activity: AppCompatActivity, permissions: List<Permission>): Single<SignInResult> =
        if (isAvailable().not()) {
            // The message is the localized not-installed text with the localized WeChat platform
            // name formatted into it.
            Single.just(
                SignInResult.Failure(OauthSignInException(OauthErrorType.APP_NOT_INSTALLED,
                        strings.formatString(
                                R.string.login_x_app_not_installed_error,
                                strings.formatString(WechatR.string.login_x_platform_wechat)), null)))
        } else {
            disposable?.dispose()
            // WeChat answers through the wrapper's listener, which ends the single.
            io.reactivex.Single.create<SignInResult> { weChatWrapper.setListener(LoginCallback(it, this)) }
        }

    /**
     * Returns false for every request code, because WeChat answers reach this provider through the
     * wrapper's listener and not through activity results.
     */
    override fun isRequestCodeHandled(requestCode: Int): Boolean = false

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * The results, read-only (the filter that R8 merged here is in no file: every result passes).
     */
    override val authFlow: Observable<SignInResult> get() = resultSubject.hide()

    /**
     * Completes a pending login when the wrapper cannot send the auth request. A non-null
     * exception selects APP_NOT_INSTALLED and a null one selects NATIVE_OAUTH_FAILED. For example,
     * setListener passes WeChatNotInstalledException, which gives APP_NOT_INSTALLED.
     */
    fun emitLoginResult(
            it: io.reactivex.SingleEmitter<SignInResult>,
            e: WeChatNotInstalledException?
    ) {
        LOG.logError(e, null)
        val res: SignInResult = if (e != null) {
            SignInResult.Failure(
                    OauthSignInException(
                            OauthErrorType.APP_NOT_INSTALLED,
                            strings.formatString(
                                    R.string.login_x_app_not_installed_error,
                                    strings.formatString(WechatR.string.login_x_platform_wechat)),
                            e))
        } else {
            SignInResult.Failure(
                    OauthSignInException(
                            OauthErrorType.NATIVE_OAUTH_FAILED,
                            strings.formatString(
                                    R.string.login_x_native_oauth_failed_error,
                                    strings.formatString(WechatR.string.login_x_platform_wechat)),
                            e))
        }
        // authFlow observers are notified first, and then the login Single completes with the same
        // result.
        resultSubject.onNext(res)
        it.onSuccess(res)
    }

    companion object {
        /**
         * Shared with LoginErrorHandler, which logs through WeChatOauthProvider.LOG.
         */
        val LOG = TagLogTree(WeChatOauthProvider::class.java.simpleName)
    }
}
