/*
 * Provides Weibo sign-in as an OauthProvider and publishes every outcome as a SignInResult on one
 * subject. login returns an APP_NOT_INSTALLED failure when the Weibo app is missing; otherwise it
 * disposes any earlier credential subscription and defers to an activity action. Activity results
 * are pushed into the wrapper's subject, and the Weibo callback turns the SDK outcome into a
 * link-token request, a failure or a BrowserClosed result.
 */
package weibo

import localexport.ActivityAction
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.authn.client.AuthnProto
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.R
import com.lorretor.oauth.dto.OauthProto
import com.lorretor.weibo.R as WeiboR
import completion.CompletionView
import completion.EventCompletion
import disposables.Disposables
import handlers.CompletionMapper
import handlers.MapperAdapter
import handlers.ResultForwarder
import localexport.ResultMapper
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import profile.OauthLinkTokenClient
import app.oauth.OauthProvider
import observable.DeferredObservable
import predicates.Predicates
import reactive.Observables
import app.video.data.ResponseHandler
import app.signin.OauthErrorType
import app.signin.SignInResult
import single.FilterOperation
import single.MapOperation
import single.ResultObserver
import subjects.EventSubject
import subscribe.CompletableSubscribeHelper
import tuples.ErrorInfo

class WeiboSignInProvider(
    val weiboWrapper: WeiboWrapper,
    val loginService: OauthLinkTokenClient,
    val strings: LocalizedStringFormatter
) : OauthProvider {

    companion object {
        val LOG = TagLogTree(WeiboSignInProvider::class.java.simpleName)
    }

    /**
     * Shared sink for all outcomes: the callback, the credential subscription's handlers and
     * authFlow all use this one subject.
     */
    val resultSubject = EventSubject<SignInResult>()

    val callback = object : WeiboAuthCallback {
        override fun onSuccess(token: WeiboAccessToken?) {
            if (token != null) {
                // With a token, the Weibo credentials are exchanged through loginService; the
                // result is filtered by an instance check, mapped through a kind-0 MappingFunction
                // and subscribed with handlers that emit into resultSubject.
                val credentialsResult = loginService.createOauthLinkToken(
                    AuthnProto.OauthCredentials.OauthAccessTokenCredentials.invoke(
                        OauthProto.Platform.WEIBO,
                        token.token,
                        token.refreshToken,
                        token.uid
                    )
                )
                val filtered = FilterOperation(credentialsResult, Predicates.InstanceCheck())
                val mapped = MapOperation(filtered, MappingFunction(ResultMapper(this@WeiboSignInProvider, 1), 0))
                // Kept so that the next login call can dispose a still-running exchange before
                // starting over.
                activeSubscription = CompletableSubscribeHelper.subscribe(
                    mapped,
                    ResponseHandler(1, resultSubject, this@WeiboSignInProvider),
                    ResultForwarder(resultSubject, 1),
                    2
                )
                return
            }
            // A completed authorization that carries no token is reported as an UNKNOWN error.
            resultSubject.onNext(SignInResult.Failure(OauthSignInException(
                OauthErrorType.UNKNOWN,
                strings.formatString(R.string.login_x_unknown_error),
                null
            )))
        }

        override fun onFailure() {
            LOG.error(null)
            resultSubject.onNext(SignInResult.Failure(OauthSignInException(
                OauthErrorType.NATIVE_OAUTH_FAILED,
                strings.formatString(R.string.login_x_native_oauth_failed_error, strings.formatString(WeiboR.string.login_x_platform_weibo)),
                null
            )))
        }

        override fun cancel() {
            resultSubject.onNext(SignInResult.BrowserClosed)
        }
    }

    var activeSubscription: ResultObserver? = null

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards request code, result code and data unchanged as one tuple to the wrapper's
        // subject.
        weiboWrapper.resultSubject.onNext(ErrorInfo(requestCode, resultCode, data))
    }

    override val authFlow: CompletionView
        get() = CompletionView(EventCompletion(resultSubject, MapperAdapter(CompletionMapper(2), 5)))

    override fun login(
        activity: AppCompatActivity,
        permissions: List<OauthProto.Permission>
    ): Observables<SignInResult> {
        if (!isAvailable()) {
            return Observables.just(SignInResult.Failure(OauthSignInException(
                OauthErrorType.APP_NOT_INSTALLED,
                strings.formatString(
                    R.string.login_x_app_not_installed_error,
                    strings.formatString(WeiboR.string.login_x_platform_weibo)
                ),
                null
            )))
        }

        // Cancels the previous token exchange, if any, before a new attempt starts.
        activeSubscription?.let { Disposables.dispose(it) }

        return DeferredObservable(ActivityAction(1, this, activity))
    }

    /**
     * Only request code 32973 is claimed as this provider's.
     */
    override fun isRequestCodeHandled(requestCode: Int): Boolean = requestCode == 32973

    override fun isAvailable(): Boolean {
        return weiboWrapper.api.isWBAppInstalled
    }
}
