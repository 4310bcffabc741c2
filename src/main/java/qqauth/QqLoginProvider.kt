/*
 * Implements the QQ OAuth provider. login checks that the QQ app is present, disposes any pending
 * link-token request, and defers the SDK login until subscription. The SDK reports through one
 * lazily built AuthListener, during login or through handleActivityResult. That listener turns the
 * outcome into a SignInResult on resultSubject. A success exchanges the QQ access token for a link
 * token, reported as CodeReceived. A cancel becomes BrowserClosed, and errors become
 * NATIVE_OAUTH_FAILED failures. authFlow and each login Single read the same subject, so an
 * outcome reaches every subscriber present when it is emitted.
 */
package qqauth

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.authn.client.AuthnProto
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.oauth.dto.OauthProto
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import profile.OauthLinkTokenClient
import app.oauth.OauthProvider
import org.json.JSONObject
import opensdk.OpenSdkClient
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.signin.OauthErrorType
import app.signin.SignInResult

class QqLoginProvider(
    val qqWrapper: QqWrapper,
    val loginService: OauthLinkTokenClient,
    val strings: LocalizedStringFormatter
) : OauthProvider {

    /**
     * A PublishSubject keeps no past value, so only subscribers present when a result is emitted
     * receive it.
     */
    val resultSubject: PublishSubject<SignInResult> = PublishSubject.create()
    /**
     * One AuthListener serves both LoginCallable and handleActivityResult. Kotlin's default lazy
     * is synchronized, so concurrent first reads still build a single instance.
     */
    val callbackLazy: Lazy<QqAuthCallback> = lazy { AuthListener(this) }
    /**
     * Holds the subscription to the latest link-token exchange; it is null until the first
     * success.
     */
    var loginDisposable: Disposable? = null


    companion object {
        val LOG: TagLogTree = TagLogTree(QqLoginProvider::class.java.getSimpleName())
    }

    class AuthListener(val provider: QqLoginProvider): QqAuthCallback {
        override fun onSuccess(response: JSONObject) {
            val subject = provider.resultSubject
            // getString throws JSONException when access_token is absent, so that response leaves
            // this method as an exception and no Failure is emitted.
            val token = response.getString("access_token")
            // The QQ token is wrapped as access-token credentials for the QQ platform and
            // exchanged through loginService.
            val credentials = provider.loginService.createOauthLinkToken(
                AuthnProto.OauthCredentials.OauthAccessTokenCredentials.invoke(
                    OauthProto.Platform.QQ,
                    token
                )
            )
            // The link token is the code the page signs in with; a failed exchange is a native failure.
            // Stored so that a later login call can act on this request first.
            provider.loginDisposable = credentials
                .filter { LinkTokenPredicate(it) }
                .map<SignInResult> {
                    // Only link-token credentials reach here, since others are filtered out and
                    // emit nothing. The token is reported with GET_BASIC_PROFILE as the sole
                    // permission, an empty list and null.
                    SignInResult.CodeReceived(it.token, listOf(OauthProto.Permission.GET_BASIC_PROFILE), emptyList(), null)
                }
                .subscribe({ subject.onNext(it) }, { error ->
                    LOG.logError(error, null)
                    // The message nests the localized QQ platform name in the native-failure text,
                    // the same text SpriteExportFunction's kind 0 builds.
                    subject.onNext(SignInResult.Failure(OauthSignInException(OauthErrorType.NATIVE_OAUTH_FAILED,
                        provider.strings.formatString(R.string.login_x_native_oauth_failed_error,
                            provider.strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)), error)))
                })
        }

        override fun onCancel() {
            // A cancel in the QQ flow is reported as BrowserClosed rather than as a Failure.
            this.provider.resultSubject.onNext(SignInResult.BrowserClosed)
        }

        override fun onError() {
            val provider = this.provider
            val subject = provider.resultSubject
            // The callback gets no Throwable from the SDK, so both log arguments are null and the
            // Failure below has no cause.
            LOG.logError(null, null)
            val string2 = provider.strings.formatString(
                R.string.login_x_native_oauth_failed_error,
                provider.strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)
            )
            val errorType = OauthErrorType.NATIVE_OAUTH_FAILED
            subject.onNext(SignInResult.Failure(OauthSignInException(errorType, string2, null)))
        }
    }

    /** The results, read-only (the filter that R8 merged here is in no file: every result passes). */
    override val authFlow: Observable<SignInResult>
        get() = resultSubject.hide()

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The same lazily built AuthListener that login uses receives results delivered here;
        // requestCode and resultCode are not read.
        val callback: QqAuthCallback = callbackLazy.value
        val listener: opensdk.UiListener = ForwardingAuthListener(callback)
        // The trace records only whether data is present, never its contents.
        OpenSdkClient.trace("handleResultData", "data", (data != null).toString())
        OpenSdkClient.handleResultData(data, listener)
    }

    override fun isAvailable(): Boolean {
        // The first call runs the install check, which also creates the SDK client. Later calls
        // reuse that first answer for the life of this wrapper.
        return qqWrapper.availableLazy.value
    }

    override fun isRequestCodeHandled(requestCode: Int): Boolean {
        // Only request code 11101 is claimed; every other code returns false.
        return requestCode == 11101
    }

    override fun login(activity: AppCompatActivity, permissions: List<OauthProto.Permission>): io.reactivex.Single<SignInResult> {
        if (!isAvailable()) {
            val failure = SignInResult.Failure(
                OauthSignInException(
                    OauthErrorType.APP_NOT_INSTALLED,
                    strings.formatString(
                        R.string.login_x_app_not_installed_error,
                        strings.formatString(com.lorretor.tencent.R.string.login_x_platform_qq)
                    ),
                    null
                )
            )
            // When QQ is absent the failure is returned at once as an already-completed Single and
            // no SDK login starts.
            return io.reactivex.Single.just(failure)
        }
        // Any earlier link-token request is disposed before a new login begins.
        val disposable = loginDisposable
        // Disposing the earlier exchange keeps its result from reaching resultSubject during the
        // new attempt.
        disposable?.dispose()
        // defer creates LoginCallable's Single on each subscription, so nothing starts before
        // subscribe and each resubscription starts a fresh SDK login.
        return io.reactivex.Single.defer(LoginCallable(this, activity))
    }
}

/**
 * The app's hold on the QQ SDK: its client for the app id, set up once by the SDK set-up (none when the app declares no
 * QQ callback), and whether the QQ app is on the device.
 */
class QqWrapper(context: android.content.Context, appId: String) {
    /**
     * Built on first read by the deferred initializer; its type allows a null client.
     */
    val sdkLazy: Lazy<OpenSdkClient?> = lazy { app.deferred.StorageSetOrSdkInit(1, appId, context).invoke() as OpenSdkClient? }
    val availableLazy: Lazy<Boolean> = lazy {
        // The SDK client is set up before the install check runs.
        sdkLazy.value
        OpenSdkClient.isQQInstalled(context).also { OpenSdkClient.trace("isQQInstalled", "installed", it.toString()) }
    }
}
