package qqauth

import app.media.ApplyAdapter
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.blobstorage.ActionFunction
import com.lorretor.authn.client.AuthnProto
import com.lorretor.crossplatform.common.plugin.IndexedPredicate
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.oauth.dto.OauthProto
import publish.ResultMapper
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import profile.OauthLinkTokenClient
import app.oauth.OauthProvider
import org.json.JSONObject
import rxutil.RxFilters
import app.signin.OauthErrorType
import app.signin.SignInResult

/**
 * OauthProvider for QQ. Every login attempt reports its outcome through the one shared
 * resultSubject.
 */
class QqLoginProvider(
    val qqWrapper: QqWrapper,
    val loginService: OauthLinkTokenClient,
    val strings: LocalizedStringFormatter
) : OauthProvider {

    val resultSubject: io.reactivex.subjects.PublishSubject<SignInResult> = aa.g_2.a("create(...)")
    /**
     * Lazy, so login and handleActivityResult share a single AuthListener.
     */
    val callbackLazy: Lazy<QqAuthCallback> = lazy { AuthListener(this) }
    var loginDisposable: st.c_2? = null


    companion object {
        val LOG: TagLogTree = TagLogTree(QqLoginProvider::class.java.getSimpleName())
    }

    class AuthListener(val provider: QqLoginProvider): QqAuthCallback {
        override fun onSuccess(response: JSONObject) {
            val subject = provider.resultSubject
            // getString throws JSONException if access_token is missing.
            val token = response.getString("access_token")
            val credentials = provider.loginService.createOauthLinkToken(
                AuthnProto.OauthCredentials.OauthAccessTokenCredentials.invoke(
                    OauthProto.Platform.QQ,
                    token
                )
            )
            val linkTokens = st.j_2(credentials, RxFilters.OauthLinkTokenMatcher())
            val results = st.t_2(
                linkTokens,
                androidx.credentials.playservices.s_2(ResultMapper(provider, 1), 2)
            )
            // Stored so that a later login call can act on this request first.
            provider.loginDisposable = du.d_2.j(
                results,
                SpriteExportFunction(0, subject, provider),
                ActionFunction(subject, 1),
                2
            )
        }

        /**
         * Cancel maps to BrowserClosed, not to a Failure.
         */
        override fun onCancel() {
            this.provider.resultSubject.onNext(SignInResult.BrowserClosed)
        }

        override fun onError() {
            val provider = this.provider
            val subject = provider.resultSubject
            // No throwable is available here, so both the log call and the exception get null.
            LOG.d(null as? Throwable)
            val string2 = provider.strings.formatString(
                R.string.login_x_native_oauth_failed_error,
                provider.strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)
            )
            val errorType = OauthErrorType.NATIVE_OAUTH_FAILED
            subject.onNext(SignInResult.Failure(OauthSignInException(errorType, string2, null as? Throwable)))
        }
    }

    override fun getAuthFlow(): ut.z_2<SignInResult> {
        val flow = ut.p_2(
            resultSubject,
            ApplyAdapter(IndexedPredicate(2), 6)
        )
        return ut.z_2(flow)
    }

    /**
     * Every result is routed to the same shared callback, whatever the requestCode.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback: QqAuthCallback = callbackLazy.value
        val listener: ir.b_2 = ForwardingAuthListener(callback)
        er.a_2.g(
            "openSDK_LOG.Tencent",
            "handleResultData() data = null ? " + (data == null).toString() + ", listener = null ? false".toString()
        )
        ir.c_2.a("handleResultData")
        ar.c_2.a()
        ar.c_2.c(data, listener)
    }

    override fun isAvailable(): Boolean {
        return qqWrapper.availableLazy.value as Boolean
    }

    /**
     * Only request code 11101 is claimed by this provider.
     */
    override fun isRequestCodeHandled(requestCode: Int): Boolean {
        return requestCode == 11101
    }

    override fun login(activity: AppCompatActivity, permissions: List<OauthProto.Permission>): io.reactivex.Single<SignInResult> {
        // When QQ is unavailable, the failure is returned at once, before any SDK login starts.
        if (!isAvailable()) {
            val failure = SignInResult.Failure(
                OauthSignInException(
                    OauthErrorType.APP_NOT_INSTALLED,
                    strings.formatString(
                        R.string.login_x_app_not_installed_error,
                        strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)
                    ),
                    null as? Throwable
                )
            )
            return io.reactivex.Single.just(failure)
        }
        // Any earlier link-token request is passed to mt.c_2.b before a new login begins.
        val disposable = loginDisposable
        if (disposable != null) {
            mt.c_2.b(disposable)
        }
        return vt.c_2(LoginCallable(this, activity))
    }
}
