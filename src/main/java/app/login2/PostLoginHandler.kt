package app.login2

import profile2.AdvertisingIdRefresher
import app.login.AuthSuccessHostService.AuthSuccessResult.AuthSuccess
import app.cookies.CookiePreferences
import app.flags.remote.RemoteFlagsService
import app.preferences.UserContext
import app.services.BrazeTracker
import dispatchers.DispatchersProvider
import featureflags.FlagUpdater
import io.reactivex.Completable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import locale.LocaleManager
import locale.LocaleSource
import okhttp3.HttpUrl
import scheduling.Schedulers

/**
 * Holds the shared dependencies used by the post-login tasks, each of which reads only the fields
 * it needs.
 */
class PostLoginHandler(
  val flagsService: RemoteFlagsService,
  val delayedBrazeTracker: BrazeTracker,
  val partnershipFeatureEnroller: FlagUpdater,
  val advertisingIdRefresher: AdvertisingIdRefresher,
  val localeConfig: LocaleSource,
  val localeHelper: LocaleManager,
  val cookiePreferences: CookiePreferences,
  val cookieUrl: HttpUrl,
  val schedulersProvider: Schedulers,
  val dispatchersProvider: DispatchersProvider
) {
  /** The post-login tasks of one sign-in: flags, partnership enrolment, the Braze user and the user's locale. */
  fun handleAuthSuccess(result: AuthSuccess): Completable = rxCompletable(dispatchersProvider.io()) {
    PostLoginFlagsFetch(this@PostLoginHandler).invoke()
    PostLoginPartnershipEnroll(this@PostLoginHandler, result).invoke()
  }.observeOn(schedulersProvider.mainThread())
    .doOnComplete { BrazeUserIdTracker(this, result).run(); LocaleUpdateTask(this).run() }

  /**
   * For the native sign-in screens, once a sign-in or sign-up has stored the user's cookie: waits for its user context
   * and runs the post-login tasks for it; their failure does not undo the sign-in.
   */
  fun afterSignIn(userContext: StateFlow<UserContext?>, isSignUp: Boolean): Completable =
    rxSingle { userContext.filterNotNull().first() }
      .flatMapCompletable { handleAuthSuccess(AuthSuccess(it, isSignUp = isSignUp, suggestedRedirectUrl = null)).onErrorComplete() }
}
