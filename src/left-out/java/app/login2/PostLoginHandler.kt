package app.login2

import advertising.AdvertisingIdRefresher
import app.cookies.CookiePreferences
import app.flags.remote.RemoteFlagsService
import app.services.BrazeTracker
import dispatchers.DispatchersProvider
import featureflags.FlagUpdater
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
)
