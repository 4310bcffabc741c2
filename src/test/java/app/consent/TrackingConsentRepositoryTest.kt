package app.consent

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingConsentRepositoryTest {

  private val store = SharedPreferencesTrackingConsentStore(
      ObjectMapper(), RuntimeEnvironment.getApplication().getSharedPreferences("consent_repo", Context.MODE_PRIVATE))
  private var posts = 0

  /** Stands in for the privacypreference endpoint, whose answer sets the CTC cookie that stores the token. */
  private val client = object : TrackingConsentClient {
    override fun addTrackingConsent(): Single<Any> = Single.fromCallable {
      posts++
      val bits = (1 shl ConsentType.TARGETING.bit) or (1 shl ConsentType.PERFORMANCE.bit)
      store.setToken(TrackingConsentToken.fromJson(1, 2, true, listOf(bits), listOf(bits), null))
    }
  }

  private fun repository() = TrackingConsentRepository(store, TrackingConsentService(client), PublishSubject.create())

  @Test
  fun withoutATokenOneIsFetchedThenTheStoredConsentIsDecoded() {
    val settings = repository().settingsFlow().test()
    settings.assertValue(setOf(ConsentType.PERFORMANCE, ConsentType.TARGETING))
    assertEquals(1, posts)

    // the token is stored now: the next reader follows it without asking the server again
    val again = repository()
    again.targetingConsentFlow().test().assertValue(true)
    again.getuiConsentFlow().test().assertValue(false)
    // TrackingConsentUpdater's view of the same consent
    again.settingsFlow.test().assertValue(true)
    again.countryCodesFlow.test().assertValue(listOf((1 shl ConsentType.TARGETING.bit) or (1 shl ConsentType.PERFORMANCE.bit)))
    assertEquals(1, posts)

    // a withdrawn token reads as no consent at all
    store.setToken(null)
    settings.assertValueAt(1, emptySet())
  }
}
