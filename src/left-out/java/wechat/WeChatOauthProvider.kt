package wechat

import actions.OnSubscribeAction
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.common.wechat.WeChatNotInstalledException
import com.lorretor.crossplatform.common.plugin.PredicateAdapter
import com.lorretor.crossplatform.common.plugin.ResultFilter
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.wechat.R as WechatR
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.oauth.OauthProvider
import profile.OauthLinkTokenClient
import app.share2.WechatWrapper
import app.signin.OauthErrorType
import app.signin.SignInResult
import subjects.Subjects
import ut.p_2
import ut.z_2

class WeChatOauthProvider(
    val weChatWrapper: WechatWrapper,
    val loginService: OauthLinkTokenClient,
    val strings: LocalizedStringFormatter
) : OauthProvider {

    val resultSubject: PublishSubject<SignInResult> = Subjects.create("create(...)")
    var disposable: st.c_2? = null

    /**
     * Both checks must pass, so a supported wrapper without the app installed still counts as
     * unavailable.
     */
    override fun isAvailable(): Boolean = weChatWrapper.isSupported() && weChatWrapper.isAppInstalled()

    /**
     * If WeChat is missing, the result is an immediate Failure value, not an error, so callers
     * handle both cases on the same success path.
     */
    override fun login(activity: AppCompatActivity, permissions: List<Permission>): Single<SignInResult> =
        if (isAvailable().not()) {
            Single.just(
                SignInResult.Failure(OauthSignInException(OauthErrorType.APP_NOT_INSTALLED,
                        strings.formatString(
                                R.string.login_x_app_not_installed_error,
                                strings.formatString(WechatR.string.login_x_platform_wechat)), null)))
        } else {
            // Any earlier login subscription is disposed before a new one is created, so only one
            // request stays in flight.
            disposable?.let { mt.c_2.b(it) }
            io.reactivex.Single.create<SignInResult>(OnSubscribeAction(this, 6))
        }

    override fun discardRequest(requestCode: Int): Boolean = false

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Emits only the resultSubject values that pass ResultFilter.
     */
    override fun getAuthFlow(): z_2<SignInResult> =
        z_2(p_2(resultSubject, PredicateAdapter(ResultFilter(1), 4)))

    /**
     * A non-null e means WeChat is not installed. Null means the native OAuth failed for another
     * reason. The result goes both to resultSubject and to the emitter.
     */
    fun emitLoginResult(
            it: io.reactivex.SingleEmitter<SignInResult>,
            e: WeChatNotInstalledException?
    ) {
        LOG.logError(e)
        val res: SignInResult = if (e != null) {
            SignInResult.Failure(
                    OauthSignInException(
                            OauthErrorType.APP_NOT_INSTALLED,
                            strings.formatString(
                                    R.string.login_x_app_not_installed_error,
                                    strings.getString(WechatR.string.login_x_platform_wechat)),
                            e))
        } else {
            SignInResult.Failure(
                    OauthSignInException(
                            OauthErrorType.NATIVE_OAUTH_FAILED,
                            strings.formatString(
                                    R.string.login_x_native_oauth_failed_error,
                                    strings.getString(WechatR.string.login_x_platform_wechat)),
                            e))
        }
        // Publishing before completing the emitter lets getAuthFlow observers see the result even
        // after the single has finished.
        resultSubject.onNext(res)
        it.onSuccess(res)
    }

    companion object {
        val LOG = TagLogTree(WeChatOauthProvider::class.java.simpleName)
    }
}
