/*
 * Gathers the cookie jars the HTTP client shares into one list: six single jars in a fixed order,
 * followed by whatever the dev set holds. Each get() asks every provider afresh, so the list
 * reflects what those providers return at that moment. Two of the providers are kept as their
 * concrete factory types, and their results are cast to the jar types.
 */
package app.injection

import analyticssession.AnalyticsSessionIdCookieJarFactory
import cookiejars.AnalyticsSessionIdCookieJar
import cookiejars.DeviceCookiesJar
import cookiejars.LocaleCookieJar
import cookiejars.OverrideLocationCookiesJar
import cookiejars.PersistedCookieJar
import cookiejars.TrackingConsentCookiesJar
import cookiejars.TrackingConsentCookiesJarFactory
import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.CookieJar

class CookieJarListFactory(
  devCookieJarsProvider: Provider<CookieJar>,
  persistedCookieJarProvider: Provider<PersistedCookieJar>,
  deviceCookiesJarProvider: DeviceCookiesJarFactory,
  overrideLocationCookiesJarProvider: OverrideLocationCookiesJarFactory,
  localeCookieJarProvider: LocaleCookieJarFactory,
  @JvmField val trackingConsentCookiesJar: TrackingConsentCookiesJarFactory,
  @JvmField val analyticsSessionIdCookieJar: AnalyticsSessionIdCookieJarFactory
) : Factory<List<CookieJar>> {
  /**
   * This is a set, so its jars have no guaranteed order among themselves and cannot contain
   * duplicates.
   */
  @JvmField val devCookieJarsProvider: Provider<Set<CookieJar>> = devCookieJarsProvider
  @JvmField val persistedCookieJarProvider: Provider<PersistedCookieJar> = persistedCookieJarProvider
  @JvmField val deviceCookiesJarProvider: Provider<DeviceCookiesJar> = deviceCookiesJarProvider
  @JvmField val overrideLocationCookiesJarProvider: Provider<OverrideLocationCookiesJar> = overrideLocationCookiesJarProvider
  @JvmField val localeCookieJarProvider: Provider<LocaleCookieJar> = localeCookieJarProvider

  override fun get(): List<CookieJar> {
    val devCookieJars: Set<CookieJar> = devCookieJarsProvider.get()
    val persistedCookieJars: CookieJar = persistedCookieJarProvider.get()
    val deviceCookieJar: CookieJar = deviceCookiesJarProvider.get()
    val overrideLocation: CookieJar = overrideLocationCookiesJarProvider.get()
    val localeCookieJar: CookieJar = localeCookieJarProvider.get()
    // The results of these two factories are cast to the concrete jar types; a mismatched binding
    // throws ClassCastException.
    val trackingConsentCookiesJar = this.trackingConsentCookiesJar.get() as TrackingConsentCookiesJar
    val analyticsSessionIdCookieJar = this.analyticsSessionIdCookieJar.get() as AnalyticsSessionIdCookieJar
    // The six fixed jars always come first and the dev jars are appended, so an empty dev set
    // gives six entries and two dev jars give eight. The override-location jar sits fifth even
    // though it is fetched second.
    return (listOf(
        persistedCookieJars,
        deviceCookieJar,
        localeCookieJar,
        trackingConsentCookiesJar,
        overrideLocation,
        analyticsSessionIdCookieJar) + devCookieJars.toList()
      )
  }
}
