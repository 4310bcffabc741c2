/*
 * Checks that SharedPreferencesTrackingConsentStore writes a token to its preferences so that a
 * second store on the same preferences reads it back, and that setting null removes it. Each
 * change is reported on tokenFlow as an Optional. A token with a list but only one of its two
 * timestamps reads back as no token.
 */
package app.consent

import android.content.Context
import app.media4.Optional
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingConsentStoreTest {

  private val preferences = RuntimeEnvironment.getApplication()
      .getSharedPreferences("tracking_consent", Context.MODE_PRIVATE)

  @Test
  fun savedTokenComesBackAndGrantsWhatItsBitsSay() {
    val store = SharedPreferencesTrackingConsentStore(ObjectMapper(), preferences)
    val emitted = mutableListOf<Optional<TrackingConsentToken>>()
    // Collects every emission. The expected list shows that subscribing delivers the current,
    // absent token first, and that each setToken then adds one value.
    store.tokenFlow.subscribe { emitted += it }

    val targeting = 1 shl ConsentType.TARGETING.bit
    store.setToken(TrackingConsentToken.fromJson(100, 200, true, listOf(targeting), listOf(targeting), null))

    // a fresh store reads it back from the preferences
    val read = SharedPreferencesTrackingConsentStore(ObjectMapper(), preferences).getToken()!!
    assertEquals(listOf(targeting), read.consented)
    // The stored bits still decode to a set that the selector accepts, so the token round trip
    // keeps its meaning as well as its ints.
    assertEquals(true, ConsentSelector(0).invoke(ConsentBitsDecoder(0).invoke(read.consented)!!))

    store.setToken(null)
    assertNull(store.getToken())
    assertEquals(listOf(Optional.Absent, Optional.Present(read), Optional.Absent), emitted)
  }

  @Test
  fun listsWithoutBothTimestampsAreNoToken() {
    // Writes a consented list with only one timestamp key, and commit applies it before the store
    // is built. The store must return null rather than a partial token.
    preferences.edit().putString("consented", "[4]").putLong("consent_timestamp", 1).commit()
    assertNull(SharedPreferencesTrackingConsentStore(ObjectMapper(), preferences).getToken())
  }
}
