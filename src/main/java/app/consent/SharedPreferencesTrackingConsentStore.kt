/*
 * Persists a single tracking consent token in SharedPreferences as two long timestamps and two
 * JSON-encoded integer lists, and publishes the current value as a stream. Every read rebuilds the
 * token from preferences. setToken writes or clears the keys, reads them back and pushes the
 * result into a BehaviorSubject that was seeded at construction. getToken and setToken are
 * synchronized on the instance.
 */
package app.consent

import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorretor.trackingconsent.TrackingConsentToken
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.logging.TagLogTree
import tracking.consent.TrackingConsentTokenStore
import app.media4.Optional

public class SharedPreferencesTrackingConsentStore(
  val objectMapper: ObjectMapper,
  val preferences: SharedPreferences
) : TrackingConsentTokenStore {

  /**
   * Seeded from storage at construction, so a new subscriber gets the stored token, or Absent, at
   * once.
   */
  val tokenSubject: BehaviorSubject<Optional<TrackingConsentToken>> = BehaviorSubject.createDefault(readStoredToken()?.let { Optional.Present(it) } ?: Optional.Absent)

  @Synchronized
  public override fun getToken(): TrackingConsentToken? = readStoredToken()

  public override val tokenFlow: Observable<Optional<TrackingConsentToken>>
    get() = tokenSubject.hide().distinctUntilChanged()

  @Synchronized
  public override fun setToken(token: TrackingConsentToken?): Unit {
    val currentToken = readStoredToken()
    // A null token clears all four keys; readStoredToken then returns null because both timestamps
    // are gone.
    if (token == null) {
      LOG.d("delete user consent (%s)", currentToken)
      preferences.edit {
        remove(CONSENT_TIMESTAMP_KEY)
        remove(TOKEN_TIMESTAMP_KEY)
        remove(INFORMED_KEY)
        remove(CONSENTED_KEY)
      }
    } else {
      LOG.d("save user consent (%s)", token)
      writeStoredToken(token)
    }
    // Publishes the value read back from preferences rather than the argument, so the subject
    // matches what getToken would return.
    tokenSubject.onNext(readStoredToken()?.let { Optional.Present(it) } ?: Optional.Absent)
  }

  fun readStoredToken(): TrackingConsentToken? {
    val preferences = preferences
    // Both timestamps must be present, while missing lists fall back to empty. Because contains is
    // checked first, the -2 defaults are never returned.
    if (preferences.contains(CONSENT_TIMESTAMP_KEY) && preferences.contains(TOKEN_TIMESTAMP_KEY)) {
      val consentTimestamp = preferences.getLong(CONSENT_TIMESTAMP_KEY, -2L)
      val tokenTimestamp = preferences.getLong(TOKEN_TIMESTAMP_KEY, -2L)
      val informed = readStoredList(INFORMED_KEY)
      val consented = readStoredList(CONSENTED_KEY)
      // The token is rebuilt from the four stored values only; false and null fill the third and
      // sixth arguments.
      return TrackingConsentToken.fromJson(consentTimestamp, tokenTimestamp, false, informed, consented, null)
    }
    return null
  }

  fun readStoredList(key: String): kotlin.collections.List<Int> {
    val consentedString = preferences.getString(key, null)
    if (consentedString == null) {
      return kotlin.collections.emptyList()
    }

    try {
      // Deserializes into an ArrayList, so the string "[1,3]" yields [1, 3]; malformed JSON is
      // logged and treated as an empty list.
      return objectMapper.readValue(consentedString, arrayListOf<Int>()::class.java)!!
    } catch (e: Exception) {
      LOG.e(e, "Error reading list (%s)", key)
      return kotlin.collections.emptyList()
    }

  }

  fun writeStoredToken(token: TrackingConsentToken): Unit {
    val objectMapper = objectMapper
    preferences.edit {
      putLong(CONSENT_TIMESTAMP_KEY, token.consentTimestamp)
      putLong(TOKEN_TIMESTAMP_KEY, token.tokenTimestamp)
      try {
        // An encoding failure skips the remaining list writes, but the catch sits inside the edit
        // block, so the timestamps are still committed.
        putString(INFORMED_KEY, objectMapper.writeValueAsString(token.informed))
        putString(CONSENTED_KEY, objectMapper.writeValueAsString(token.consented))
      } catch (ex: Exception) {
        LOG.e(ex, "Error writing informed or consented list")
      }

    }
  }

  public companion object {

    val LOG: TagLogTree = TagLogTree(SharedPreferencesTrackingConsentStore::class.java.simpleName)

    private const val CONSENT_TIMESTAMP_KEY = "consent_timestamp"
    private const val TOKEN_TIMESTAMP_KEY = "token_timestamp"
    private const val INFORMED_KEY = "informed"
    private const val CONSENTED_KEY = "consented"
  }
}
